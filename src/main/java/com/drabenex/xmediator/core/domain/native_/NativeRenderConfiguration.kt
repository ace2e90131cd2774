/*
 * Bundles a native layout with the per-component options used for rendering. Callers that omit
 * options get DEFAULT_OPTIONS. As a data class, equality and copy cover both fields.
 */
package com.drabenex.xmediator.core.domain.native_

data class NativeRenderConfiguration(
    val layout: NativeLayout,
    val options: List<NativeOption> = DEFAULT_OPTIONS,
) {
    companion object {
        /**
         * Seven entries, one per listed component. STAR_RATING_VIEW is the only one paired with
         * HIDE; the other six use CLEAR.
         */
        val DEFAULT_OPTIONS = listOf(
            NativeOption.Unavailable(NativeComponent.TITLE_LABEL, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.BODY_LABEL, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.ADVERTISER_LABEL, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.CALL_TO_ACTION_BUTTON, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.STAR_RATING_VIEW, NativeComponentAction.HIDE),
            NativeOption.Unavailable(NativeComponent.STORE_LABEL, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.PRICE_LABEL, NativeComponentAction.CLEAR)
        )
    }
}
