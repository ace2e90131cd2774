package app.events

import app.time.EventTime

/**
 * Base class of events that carry the time they happened.
 */
sealed class AnalyticsEvent {
    /**
     * Every subclass must supply this; the subclasses shown default it to a fresh EventTime() when
     * none is given.
     */
    abstract val eventTime: EventTime
}
