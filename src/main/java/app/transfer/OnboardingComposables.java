/*
 * Holds three composable lambdas created once at class initialisation with fixed keys and tracked
 * set to false: one wraps OfferPaywallContent(5) and two wrap ComposableLambdas objects. They are
 * shared through a single Instance.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class OnboardingComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-343539427, false, new OfferPaywallContent(5));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-388345375, false, new ComposableLambdas(12));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(2143302173, false, new ComposableLambdas(13));

    public static final OnboardingComposables Instance = new OnboardingComposables();
}
