/*
 * Holds three composable lambdas built once with fixed keys and no tracking: one wraps
 * OfferPaywallContent(6) and two wrap ComposableLambdas objects with distinct integer arguments.
 * They are shared through Instance.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class ScreenComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-1445478894, false, new OfferPaywallContent(6));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-151765055, false, new ComposableLambdas(14));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(2047091709, false, new ComposableLambdas(15));

    public static final ScreenComposables Instance = new ScreenComposables();
}
