/*
 * Turns viewer events into UI models for the event viewer's list and detail screens. toUI maps
 * each enriched event to one row. toDetails builds one flat list in which each placement gets a
 * header describing its most recent event, followed by one history row per event. Both methods
 * share the private companion helpers, which pick a label string, chip text style, chip background
 * and ad-type icon from the event type and ad type.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.internal.AdapterRegistry2
import com.weldedor.android.xmediator.core.internal.Instance
import com.weldedor.android.xmediator.core.internal.Mapping

/**
 * Network mappings are looked up through AdapterRegistry2.
 */
internal class ViewerEventMapper {
    companion object {
        /**
         * Some types share a label: MatchedRequest and AdReceivedFromBuffer both use the
         * matched-request string, and StartedBuffering and Loading both use the loading string.
         * The when has no else branch, so a new Type value will not compile until it is mapped
         * here.
         */
        private fun getEventTypeLabelRes(type: ViewerEvent.Type): Int {
            return when (type) {
                ViewerEvent.Type.Created -> R.string.com_weldedor_string_event_type_created
                ViewerEvent.Type.MatchedRequest, ViewerEvent.Type.AdReceivedFromBuffer -> R.string.com_weldedor_string_event_type_matched_request
                ViewerEvent.Type.Impression -> R.string.com_weldedor_string_event_type_impression
                ViewerEvent.Type.Clicked -> R.string.com_weldedor_string_event_type_clicked
                ViewerEvent.Type.EarnedReward -> R.string.com_weldedor_string_event_type_earned_reward
                ViewerEvent.Type.StartedBuffering, ViewerEvent.Type.Loading -> R.string.com_weldedor_string_event_type_loading
                ViewerEvent.Type.FailedRequest -> R.string.com_weldedor_string_event_type_failed_request
                ViewerEvent.Type.UnmatchedRequest -> R.string.com_weldedor_string_event_type_unmatched_request
                ViewerEvent.Type.ImpressionError -> R.string.com_weldedor_string_event_type_impression_error
                ViewerEvent.Type.Closed -> R.string.com_weldedor_string_event_type_closed
                ViewerEvent.Type.Destroyed -> R.string.com_weldedor_string_event_type_destroyed
            }
        }

        /**
         * Splits the types into four colour groups (green, yellow, red, gray), each with a
         * matching text style and background drawable. Both vals are declared without values, and
         * Kotlin's definite-assignment check makes every branch of the exhaustive when set both of
         * them.
         */
        private fun getChipStyleAndBackground(type: ViewerEvent.Type): Pair<Int, Int> {
            @StyleRes val chipTextRes: Int
            @DrawableRes val chipBackgroundRes: Int
            when (type) {
                ViewerEvent.Type.Created,
                ViewerEvent.Type.MatchedRequest,
                ViewerEvent.Type.Impression,
                ViewerEvent.Type.Clicked,
                ViewerEvent.Type.AdReceivedFromBuffer,
                ViewerEvent.Type.EarnedReward,
                -> {
                    chipTextRes = R.style.DebuggingSuiteTheme_Text_Chip_Green
                    chipBackgroundRes = R.drawable.com_weldedor_drawable_chip_background_green
                }

                ViewerEvent.Type.StartedBuffering,
                ViewerEvent.Type.Loading,
                -> {
                    chipTextRes = R.style.DebuggingSuiteTheme_Text_Chip_Yellow
                    chipBackgroundRes = R.drawable.com_weldedor_drawable_chip_background_yellow
                }

                ViewerEvent.Type.FailedRequest,
                ViewerEvent.Type.UnmatchedRequest,
                ViewerEvent.Type.ImpressionError,
                -> {
                    chipTextRes = R.style.DebuggingSuiteTheme_Text_Chip_Red
                    chipBackgroundRes = R.drawable.com_weldedor_drawable_chip_background_red
                }

                ViewerEvent.Type.Closed,
                ViewerEvent.Type.Destroyed,
                -> {
                    chipTextRes = R.style.DebuggingSuiteTheme_Text_Chip_Gray
                    chipBackgroundRes = R.drawable.com_weldedor_drawable_chip_background_gray
                }
            }
            // The style comes first and the drawable second, and both callers destructure the pair
            // in that order.
            return chipTextRes to chipBackgroundRes
        }

        /**
         * Maps each of the five AdType values to its icon. Like the other helpers, the when has no
         * else, so a new ad type must be added here.
         */
        @DrawableRes
        private fun AdType.toIconRes(): Int {
            return when (this) {
                AdType.APP_OPEN -> R.drawable.com_weldedor_drawable_icon_ad_type_apo
                AdType.BANNER -> R.drawable.com_weldedor_drawable_icon_ad_type_ban
                AdType.INTERSTITIAL -> R.drawable.com_weldedor_drawable_icon_ad_type_itt
                AdType.REWARDED -> R.drawable.com_weldedor_drawable_icon_ad_type_rew
                AdType.NATIVE -> R.drawable.com_weldedor_drawable_icon_ad_type_nat
            }
        }
    }

    /**
     * Returns one flat list rather than nested groups. For each placement, in input order, it adds
     * that placement's header and then its history rows.
     */
    fun toDetails(list: List<EnrichedPlacementDetails>): EventDetailsUI {
        val groups = buildList {
            for (details in list) {
                val placementDetails = details.placementDetails
                // The event number counts down from the list size: with 3 events, indices 0, 1 and
                // 2 get numbers 3, 2 and 1. Only index 0 shows the top divider. The row numbered
                // 1, which is the last one, gets the rounded-bottom background and the bottom
                // divider, and it has no dashed line.
                val eventItems = placementDetails.events.mapIndexed { index, event ->
                    val remaining = placementDetails.events.size - index
                    // Only Instance.TimedResult instances are listed, and a null loadResult or
                    // null instances gives an empty list. An instance whose mediation key name has
                    // no entry in the registry gets a Mapping with that name and an empty map, so
                    // the lookup never yields null.
                    EventDetailHistoryUI(
                        eventNumber = remaining,
                        eventName = event.type.name,
                        instancesDetail = event.loadResult?.instances?.filterIsInstance<Instance.TimedResult>()?.map { timed ->
                            ViewerEventInstanceUI.from(
                                timed,
                                AdapterRegistry2.adapters[timed.information.mediationKey.name]
                                    ?: Mapping(timed.information.mediationKey.name, emptyMap())
                            )
                        } ?: emptyList(),
                        topDividerVisibility = if (index == 0) View.VISIBLE else View.GONE,
                        backgroundResId = if (remaining == 1) {
                            R.drawable.com_weldedor_drawable_background_event_rounded_white_bottom
                        } else {
                            R.drawable.com_weldedor_drawable_background_event_white
                        },
                        showDashedLine = remaining != 1,
                        bottomDividerVisibility = if (remaining == 1) View.VISIBLE else View.GONE
                    )
                }.toMutableList<EventDetailUI>()

                // The header's chip colour, label and icon come from mostRecentEvent, not from any
                // entry in the events list.
                val (chipTextRes, chipBackgroundRes) = getChipStyleAndBackground(placementDetails.mostRecentEvent.type)

                // The header goes in at index 0 only after the history rows are built, so the
                // index-based numbering and divider rules above are not shifted by it. The
                // mediation and network fields are hidden when their names are null.
                eventItems.add(
                    0, EventDetailHeaderUI(
                        uuid = placementDetails.uuid,
                        lifecycleId = placementDetails.lifecycleId,
                        iconResId = placementDetails.mostRecentEvent.adType.toIconRes(),
                        placementId = placementDetails.placementId,
                        placementName = details.placementName,
                        timestamp = placementDetails.mostRecentEvent.timestamp,
                        chipText = getEventTypeLabelRes(placementDetails.mostRecentEvent.type),
                        chipTextStyle = chipTextRes,
                        mediationName = placementDetails.mediationName,
                        mediationNameVisibility = if (placementDetails.mediationName != null) View.VISIBLE else View.GONE,
                        adNetworkName = placementDetails.adNetworkName,
                        adNetworkNameVisibility = if (placementDetails.adNetworkName != null) View.VISIBLE else View.GONE,
                        chipBackground = chipBackgroundRes
                    )
                )

                // This adds to the buildList receiver, so each placement's header and rows follow
                // the previous placement's.
                addAll(eventItems)
            }
        }

        // The result of toDetails, wrapped in EventDetailsUI.
        return EventDetailsUI(detailEvents = groups)
    }

    /**
     * Each event becomes one row, its placement id on one line.
     */
    fun toUI(events: List<EnrichedViewerEvent>): List<ViewerEventUI> = events.map { enriched ->
        val event = enriched.event
        // The placement name comes from the enrichment, not from the event itself.
        val placementName = enriched.placementName

        val (chipTextStyle, chipBackgroundResource) = getChipStyleAndBackground(event.type)
        // findNetworkInstance is called once for the mediation name and once again for the
        // sub-network. With a null loadResult, or no network instance, both values are null and
        // both fields are hidden.
        val mediationName = event.loadResult?.findNetworkInstance()?.mapping?.name
        val adNetwork = event.loadResult?.findNetworkInstance()?.resolveSubNetwork()

        // mediationName falls back to an empty string for display, but its visibility still
        // follows whether the original value was null.
        ViewerEventUI(
            uuid = event.uuid,
            lifecycleId = event.lifecycleId,
            placementId = event.placementId,
            placementName = placementName,
            placementIdMaxLines = 1,
            timestamp = event.timestamp,
            drawableResId = event.adType.toIconRes(),
            nameResourceId = getEventTypeLabelRes(event.type),
            mediationName = mediationName ?: "",
            mediationNameVisibility = if (mediationName != null) View.VISIBLE else View.GONE,
            adNetworkName = adNetwork,
            adNetworkNameVisibility = if (adNetwork != null) View.VISIBLE else View.GONE,
            style = chipTextStyle,
            chipBackground = chipBackgroundResource,
        )
    }
}
