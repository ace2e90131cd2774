/*
 * Holds an optional integer tag for each native ad view component, where null means that component
 * is not configured. toString turns the non-null tags into a one-line summary of their names, in
 * declaration order.
 */
package com.drabenex.xmediator.core.domain.native_

data class NativeViewTags(
    val titleLabelTag: Int? = null,
    val bodyLabelTag: Int? = null,
    val advertiserLabelTag: Int? = null,
    val iconImageViewTag: Int? = null,
    val optionsContentViewTag: Int? = null,
    val mediaContentViewTag: Int? = null,
    val callToActionButtonTag: Int? = null,
    val starRatingContentViewTag: Int? = null,
    val storeLabelTag: Int? = null,
    val priceLabelTag: Int? = null
) {
    // Lists only the components that have a tag set
    override fun toString(): String = buildString {
        // The header is always written, so with no tags set the result is "# Native View
        // Components configured #  #" (two spaces before the closing #).
        append("# Native View Components configured # ")
        val configuredComponents = mutableListOf<String>()

        // The checks run in field order, so with only the title and price tags set the output
        // lists "title_label, price_label".
        if (titleLabelTag != null) configuredComponents.add("title_label")
        if (bodyLabelTag != null) configuredComponents.add("body_label")
        if (advertiserLabelTag != null) configuredComponents.add("advertiser_label")
        if (iconImageViewTag != null) configuredComponents.add("icon_image_view")
        if (optionsContentViewTag != null) configuredComponents.add("options_content_view")
        if (mediaContentViewTag != null) configuredComponents.add("media_content_view")
        if (callToActionButtonTag != null) configuredComponents.add("call_to_action_button")
        if (starRatingContentViewTag != null) configuredComponents.add("star_rating_content_view")
        if (storeLabelTag != null) configuredComponents.add("store_label")
        if (priceLabelTag != null) configuredComponents.add("price_label")

        append(configuredComponents.joinToString(", "))
        append(" #")
    }
}
