/*
 * Analytics event recording a sent resource by its view id.
 */
package app.events

import app.time.EventTime

data class ResourceSent(
    val viewId: String,
    override val eventTime: EventTime = EventTime()
) : AnalyticsEvent()
