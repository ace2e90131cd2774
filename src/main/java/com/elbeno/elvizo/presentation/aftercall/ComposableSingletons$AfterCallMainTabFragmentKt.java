/*
 * Holds one shared composable block wrapping
 * ComposableSingletons$AfterCallMainTabFragmentKt$1.INSTANCE. The static initializer creates it
 * once, and the preview reads it through the getter.
 */
package com.elbeno.elvizo.presentation.aftercall;

import composable.ComposableBlock;

import function.TwoArgFunction;

public final class ComposableSingletons$AfterCallMainTabFragmentKt {
    public static final ComposableSingletons$AfterCallMainTabFragmentKt INSTANCE = new ComposableSingletons$AfterCallMainTabFragmentKt();
    public static TwoArgFunction lambda_1 = new ComposableBlock(-645413395, false, ComposableSingletons$AfterCallMainTabFragmentKt$1.INSTANCE);

    /**
     * This returns the field's current value; since lambda_1 is public and not final, reassigning
     * it changes what later callers receive.
     */
    public final TwoArgFunction getLambda_1$presentation_release() {
        return lambda_1;
    }
}
