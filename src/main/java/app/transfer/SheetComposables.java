/*
 * Holds three composable lambdas, one wrapping OfferPaywallContent(8) and two wrapping
 * ComposableLambdas. Each is created once with its own fixed key, untracked, and shared through
 * Instance.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class SheetComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1119229912, false, new OfferPaywallContent(8));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(1848268973, false, new ComposableLambdas(20));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-392055063, false, new ComposableLambdas(21));

    public static final SheetComposables Instance = new SheetComposables();
}
