/*
 * Holds six composable lambdas, each created once when the class is initialised and each wrapping
 * an OfferPaywallContent or ComposableLambdas object built with its own integer argument, so
 * callers share one instance of each rather than building one per composition.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class BannerComposables {

    /**
     * The first argument is the fixed key Compose uses to identify this lambda, and false creates
     * it untracked; every field here follows the same pattern with a different key.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-290579155, false, new OfferPaywallContent(9));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(798944742, false, new OfferPaywallContent(10));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-265816485, false, new OfferPaywallContent(11));

    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(-870602320, false, new OfferPaywallContent(12));

    public static final ComposableLambda fifthLambda = ComposableLambdaKt.composableLambdaInstance(-363618053, false, new ComposableLambdas(22));

    public static final ComposableLambda sixthLambda = ComposableLambdaKt.composableLambdaInstance(-1706729929, false, new ComposableLambdas(23));

    public static final BannerComposables Instance = new BannerComposables();
}
