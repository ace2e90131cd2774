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
import com.weldedor.android.xmediator.core.internal.AdapterResult.TimedResult
import com.weldedor.android.xmediator.core.internal.MediationNetworkMapping
import com.weldedor.android.xmediator.core.internal.MediationNetworkMappingService

/**
 * The constructor parameter is never read; network mappings are looked up through AdapterRegistry2
 * instead.
 */
internal class ViewerEventMapper(networkMappingService: MediationNetworkMappingService) {
    companion object {
        private fun getEventTypeLabelRes(type: ViewerEvent.Type): Int {
            return when (type) {
                ViewerEvent.Type.Created -> R.string.com_weldedor_string_event_type_created
                // AdReceivedFromBuffer is shown with the same label as MatchedRequest, and
                // StartedBuffering with the same label as Loading.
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
         * Returns (text style, background drawable) in that order; callers destructure by
         * position, so swapping them would pair a drawable with a style slot.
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
            // Both vals are definitely assigned because the when is exhaustive over
            // ViewerEvent.Type.
            return chipTextRes to chipBackgroundRes
        }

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
     * Builds one flat list in which each placement contributes a header followed by its events, so
     * the adapter must render mixed item types.
     */
    fun toDetails(list: List<EnrichedPlacementDetails>): EventDetailsUI {
        val groups = buildList {
            for (details in list) {
                val placementDetails = details.placementDetails
                // Label counts down to 1: with 3 events, indices 0, 1, 2 get labels 3, 2, 1, so
                // the last event is always labeled 1.
                val eventItems = placementDetails.events.mapIndexed { index, event ->
                    val remaining = placementDetails.events.size - index
                    EventDetailHistoryUI(
                        label = remaining,
                        timestamp = event.type.name,
                        instances = event.loadResult?.instances?.filterIsInstance<TimedResult>()?.map { timed ->
                            ViewerEventInstanceUI.from(
                                timed,
                                AdapterRegistry2.networkMappings[timed.information.config.key]
                                    ?: MediationNetworkMapping(timed.information.config.key, emptyMap())
                            )
                        } ?: emptyList(),
                        topLineVisibility = if (index == 0) View.VISIBLE else View.GONE,
                        backgroundResource = if (remaining == 1) {
                            // Only the last event (remaining == 1) gets the rounded bottom,
                            // closing the card, and shows the bottom line with hasNext false.
                            R.drawable.com_weldedor_drawable_background_event_rounded_white_bottom
                        } else {
                            R.drawable.com_weldedor_drawable_background_event_white
                        },
                        hasNext = remaining != 1,
                        bottomLineVisibility = if (remaining == 1) View.VISIBLE else View.GONE
                    )
                }.toMutableList()

                // The header chip reflects only mostRecentEvent, not the event list order.
                val (chipTextRes, chipBackgroundRes) = getChipStyleAndBackground(placementDetails.mostRecentEvent.type)

                // Inserted at index 0 after the events are built so the header sits above them
                // without shifting their computed labels.
                eventItems.add(
                    0, EventDetailHeaderUI(
                        uuid = placementDetails.uuid,
                        lifecycleId = placementDetails.lifecycleId,
                        adTypeIcon = placementDetails.mostRecentEvent.adType.toIconRes(),
                        placementId = placementDetails.placementId,
                        placementName = details.placementName,
                        timestamp = placementDetails.mostRecentEvent.timestamp,
                        eventType = getEventTypeLabelRes(placementDetails.mostRecentEvent.type),
                        chipTextStyle = chipTextRes,
                        mediationNetwork = placementDetails.mediationName,
                        mediationNetworkVisibility = if (placementDetails.mediationName != null) View.VISIBLE else View.GONE,
                        adNetwork = placementDetails.adNetworkName,
                        adNetworkVisibility = if (placementDetails.adNetworkName != null) View.VISIBLE else View.GONE,
                        chipBackgroundDrawableRes = chipBackgroundRes
                    )
                )

                // Groups are appended in input order; nothing here sorts placements.
                addAll(eventItems)
            }
        }

        return EventDetailsUI(items = groups)
    }

    /**
     * Each event becomes one row; instanceCount is always 1 here.
     */
    fun toUI(events: List<EnrichedViewerEvent>): List<ViewerEventUI> = events.map { enriched ->
        val event = enriched.event
        val placementName = enriched.placementName

        val (chipTextStyle, chipBackgroundResource) = getChipStyleAndBackground(event.type)
        // findNetworkInstance is called twice; if it returns null, both the mediation and ad
        // network fields become hidden.
        val mediationName = event.loadResult?.findNetworkInstance()?.mapping?.name
        val adNetwork = event.loadResult?.findNetworkInstance()?.resolveSubNetwork()

        ViewerEventUI(
            uuid = event.uuid,
            lifecycleId = event.lifecycleId,
            placementId = event.placementId,
            placementName = placementName,
            instanceCount = 1,
            timestamp = event.timestamp,
            adTypeIcon = event.adType.toIconRes(),
            eventType = getEventTypeLabelRes(event.type),
            mediationNetwork = mediationName ?: "",
            mediationNetworkVisibility = if (mediationName != null) View.VISIBLE else View.GONE,
            adNetwork = adNetwork,
            adNetworkVisibility = if (adNetwork != null) View.VISIBLE else View.GONE,
            chipTextStyle = chipTextStyle,
            chipBackgroundResource = chipBackgroundResource,
        )
    }
}
