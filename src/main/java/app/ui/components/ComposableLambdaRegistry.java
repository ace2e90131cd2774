/*
 * Holds three composable lambdas, each created once when the class loads, with a fixed key,
 * tracking switched off and a content object as its body. Callers read the static fields directly;
 * the INSTANCE singleton carries no state of its own.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.di.DefinitionLambda;

public final class ComposableLambdaRegistry {

    public static final ComposableLambdaRegistry INSTANCE = new ComposableLambdaRegistry();
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-26820359, false, new DefinitionLambda(20));
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(393497506, false, new DefinitionLambda(21));
    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(-80728278, false, new androidx.compose.foundation.text.selection.g(1));
}
