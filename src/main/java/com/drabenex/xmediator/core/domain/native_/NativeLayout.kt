/*
 * Describes a native layout as a layout resource id plus view ids per component; toString lists
 * only the mapped components.
 */
package com.drabenex.xmediator.core.domain.native_

sealed class NativeLayout {
    data class LayoutResource(
        val layoutResId: Int,
        val componentsResId: Map<NativeComponent, Int>,
    ) : NativeLayout() {

        override fun toString(): String =
            "LayoutResource(setup_components=${componentsResId.keys.map { it }})"
    }
}
