/*
 * Analytics event recording a dropped resource by its view id.
 */
package app.events

import app.time.EventTime

data class ResourceDropped(
    val viewId: String,
    override val eventTime: EventTime = EventTime()
) : AnalyticsEvent()
