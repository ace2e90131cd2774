/*
 * Holds three composable lambdas as static finals. They are built once when the class initializes
 * and shared by every caller after that. Each has tracking off and its own group key, and the
 * integer given to each constructor is all that tells instances of one class apart here.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.transfer.ComposableLambdaHolder;
import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsA {
   public static final ComposableSingletonsA INSTANCE = new ComposableSingletonsA();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(867761225, false, new ComposableLambdaImpl2(2));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(805688497, false, new ComposableLambdaHolder(23));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1884843774, false, new ComposableLambdaImpl2(3));
}
