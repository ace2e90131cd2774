/*
 * Native.bind looks up each of these in the layout's id map, and an Unavailable option names one
 * of them to act on.
 */
package com.drabenex.xmediator.core.domain.native_

/**
 * The parts a native ad layout can hold; a layout maps each one it has to a view id.
 */
enum class NativeComponent {
    TITLE_LABEL,
    BODY_LABEL,
    ADVERTISER_LABEL,
    ICON_IMAGE_VIEW,
    OPTIONS_VIEW,
    MEDIA_VIEW,
    CALL_TO_ACTION_BUTTON,
    STAR_RATING_VIEW,
    STORE_LABEL,
    PRICE_LABEL,
    AD_BADGE,
}
