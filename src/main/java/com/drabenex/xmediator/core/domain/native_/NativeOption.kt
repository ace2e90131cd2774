/*
 * Models native rendering options; Unavailable pairs a component with an action.
 */
package com.drabenex.xmediator.core.domain.native_

sealed class NativeOption {
    class Unavailable(
        val component: NativeComponent,
        val action: NativeComponentAction
    ) : NativeOption()
}
