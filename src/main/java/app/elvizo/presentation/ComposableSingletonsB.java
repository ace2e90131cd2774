/*
 * Keeps three shared composable lambdas that are created a single time during class
 * initialization. Two wrap ComposableLambdaImpl2 instances, numbered 4 and 5, and one wraps a
 * ComposableLambdaHolder, numbered 24. Each is given a distinct group key and is untracked.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.transfer.ComposableLambdaHolder;
import app.compose.singletons.ComposableLambdaImpl2;

public final class ComposableSingletonsB {
   public static final ComposableSingletonsB INSTANCE = new ComposableSingletonsB();
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1123935290, false, new ComposableLambdaImpl2(4));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-2110261298, false, new ComposableLambdaHolder(24));
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1589919780, false, new ComposableLambdaImpl2(5));
}
