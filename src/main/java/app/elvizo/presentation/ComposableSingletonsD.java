/*
 * Keeps four composable lambdas as static finals, created once at class initialization and reused
 * by every caller. Lambdas 1 and 4 wrap ComposableLambdaImpl2 (9 and 10), while lambdas 2 and 3
 * wrap ComposableLambdaHolder (25 and 26). Every one has a distinct group key and tracking off.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.transfer.ComposableLambdaHolder;
import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsD {
   public static final ComposableSingletonsD INSTANCE = new ComposableSingletonsD();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(676759919, false, new ComposableLambdaImpl2(9));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1843438145, false, new ComposableLambdaHolder(25));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-195519943, false, new ComposableLambdaHolder(26));
   public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-783232506, false, new ComposableLambdaImpl2(10));
}
