/*
 * Keeps three untracked composable lambdas, each built once at class initialization with its own
 * group key. All three wrap ComposableLambdaImpl2, so the constructor arguments 6, 7 and 8 are the
 * only difference between their bodies as seen here.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsC {
   public static final ComposableSingletonsC INSTANCE = new ComposableSingletonsC();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(961200230, false, new ComposableLambdaImpl2(6));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1899213469, false, new ComposableLambdaImpl2(7));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1790546328, false, new ComposableLambdaImpl2(8));
}
