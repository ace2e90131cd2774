/*
 * Analytics event marking a session reset, with a default EventTime.
 */
package app.events

import app.time.EventTime

data class ResetSession(
    override val eventTime: EventTime = EventTime()
) : AnalyticsEvent()
