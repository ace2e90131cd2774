/*
 * Holds three composable lambdas that wrap ComposableLambdas objects with distinct integer
 * arguments. Each is created once with a fixed key, untracked, and shared through Instance.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.ComposableLambdas;

public final class ErrorComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1087092181, false, new ComposableLambdas(24));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-455897595, false, new ComposableLambdas(25));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1799009471, false, new ComposableLambdas(26));

    public static final ErrorComposables Instance = new ErrorComposables();
}
