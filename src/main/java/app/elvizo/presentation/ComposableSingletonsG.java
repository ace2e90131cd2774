/*
 * Keeps a single untracked composable lambda, wrapping SingletonContentLambda 2, built once at
 * class initialization.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletonsG {
   public static final ComposableSingletonsG INSTANCE = new ComposableSingletonsG();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-513333310, false, new SingletonContentLambda(2));
}
