/*
 * Holds five composable lambdas, one wrapping OfferPaywallContent(7) and four wrapping
 * ComposableLambdas with distinct integer arguments. Each is created once at class initialisation
 * and shared, along with a single Instance.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class DialogComposables {

    /**
     * Each lambda gets its own fixed key and is created untracked (false).
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(57215841, false, new OfferPaywallContent(7));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1270929606, false, new ComposableLambdas(16));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1016540199, false, new ComposableLambdas(17));

    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(-1365178559, false, new ComposableLambdas(18));

    public static final ComposableLambda fifthLambda = ComposableLambdaKt.composableLambdaInstance(833678205, false, new ComposableLambdas(19));

    public static final DialogComposables Instance = new DialogComposables();
}
