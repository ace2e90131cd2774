/*
 * Holds the detail event rows shown for one placement.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

internal data class EventDetailsUI(val detailEvents: List<EventDetailUI>)
