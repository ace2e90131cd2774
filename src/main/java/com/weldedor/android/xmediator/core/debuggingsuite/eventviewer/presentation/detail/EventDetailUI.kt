package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

/**
 * A row of the event detail list: a placement header or one of its events.
 */
internal sealed class EventDetailUI
