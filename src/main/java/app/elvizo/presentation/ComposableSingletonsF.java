/*
 * Keeps three untracked composable lambdas, each built once at class initialization under its own
 * group key. The first two wrap SingletonContentLambda with 0 and 1, and the third wraps
 * ComposableLambdaImpl2 with 14.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsF {
   public static final ComposableSingletonsF INSTANCE = new ComposableSingletonsF();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-766577016, false, new SingletonContentLambda(0));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-682516821, false, new SingletonContentLambda(1));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(443364028, false, new ComposableLambdaImpl2(14));
}
