/*
 * Records at construction which views of the NativeView are non-null, so a later change to that
 * NativeView does not show up in the report.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import com.drabenex.xmediator.core.api.NativeView

/**
 * Which views of a native ad the app bound in its NativeView, as the test native ad's help dialog
 * lists them.
 */
internal class NativeIntegrationReport(nativeView: NativeView) {

    /**
     * One pair per view, in a fixed order that both missing and toString follow.
     */
    val views: List<Pair<String, Boolean>> = with(nativeView) {
        listOf(
            "title" to (title != null),
            "body" to (body != null),
            "advertiser" to (advertiser != null),
            "icon" to (icon != null),
            "media" to (media != null),
            "callToAction" to (callToAction != null),
            "starRating" to (starRating != null),
            "store" to (store != null),
            "price" to (price != null),
            "adBadge" to (adBadge != null),
            "options" to (options != null),
        )
    }

    /**
     * Recomputed on each read. For example, with only title and icon bound it lists the other nine
     * names.
     */
    val missing: List<String> get() = views.filterNot { it.second }.map { it.first }

    override fun toString(): String =
        views.joinToString("\n") { (name, bound) -> "$name: ${if (bound) "bound" else "missing"}" }
}
