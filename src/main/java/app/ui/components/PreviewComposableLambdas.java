/*
 * Holds two composable lambdas created once at class load, each with a fixed key, tracking
 * switched off and its own content object. Callers use the static fields; the INSTANCE singleton
 * has no state.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.di.DefinitionLambda;
import app.transfer.ComposableLambdaHolder;

public final class PreviewComposableLambdas {
    public static final PreviewComposableLambdas INSTANCE = new PreviewComposableLambdas();
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(1706422269, false, new ComposableLambdaHolder(21));
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-1972223133, false, new DefinitionLambda(22));
}
