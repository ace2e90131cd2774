/*
 * Holds one placement's viewer events; the name getters rescan them on each access and return the
 * first non-null value found.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

internal class PlacementDetails(
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val events: List<ViewerEvent>
) {

    val adNetworkName: String?
        get() = events.firstNotNullOfOrNull { it.loadResult?.findNetworkInstance()?.resolveSubNetwork() }

    val mediationName: String?
        get() = events.firstNotNullOfOrNull { it.loadResult?.findNetworkInstance()?.mapping?.name }

    /**
     * Evaluated at construction, so an empty events list throws here.
     */
    val mostRecentEvent: ViewerEvent = events.last()
}
