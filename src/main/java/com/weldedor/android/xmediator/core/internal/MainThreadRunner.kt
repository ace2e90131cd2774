/*
 * Function object that passes each block to `runOnMainThread`, so it can be supplied wherever a
 * `(() -> Unit) -> Unit` runner is expected.
 */
package com.weldedor.android.xmediator.core.internal

internal object MainThreadRunner : (() -> Unit) -> Unit {
    override fun invoke(block: () -> Unit) {
        runOnMainThread(block)
    }
}
