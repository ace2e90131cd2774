/*
 * Keeps six composable lambdas that are created once when the class initializes and then shared by
 * every caller. Lambdas 1 to 3 wrap ComposableLambdaHolder instances numbered 27 to 29.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.transfer.ComposableLambdaHolder;
import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsE {
   public static final ComposableSingletonsE INSTANCE = new ComposableSingletonsE();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-47736550, false, new ComposableLambdaHolder(27));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1580670488, false, new ComposableLambdaHolder(28));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(225068771, false, new ComposableLambdaHolder(29));
   /**
    * Lambdas 4 to 6 wrap ComposableLambdaImpl2 instances numbered 11 to 13. All six are untracked
    * and use group keys that differ from one another, so swapping a key or a number changes which
    * body a caller receives.
    */
   public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-262070584, false, new ComposableLambdaImpl2(11));
   public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-618692693, false, new ComposableLambdaImpl2(12));
   public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(501234610, false, new ComposableLambdaImpl2(13));
}
