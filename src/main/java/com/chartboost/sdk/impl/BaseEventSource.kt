package com.chartboost.sdk.impl

import com.chartboost.sdk.impl.SdkEvent.SdkEventType
import java.util.concurrent.atomic.AtomicReference

/**
 * `BaseEventSource` provides a base implementation of the [EventSource] interface,
 * offering utility methods for extracting [EventRecord]s based on [SdkEventType].
 * Subclasses are expected to provide an [SdkConfiguration] via [AtomicReference].
 * @property sdkConfiguration An atomic reference to the SDK configuration containing the event data.
 */
abstract class BaseEventSource(
    private val sdkConfiguration: AtomicReference<SdkConfiguration?>,
) : EventSource {
    /**
     * Retrieves a list of [EventRecord] based on the specified [SdkEventType].
     *
     * Filters the list of [SdkEvent]s to include only those whose type matches
     * [eventType], ignoring case. Excludes any events with a blank `url`.
     * If nothing remains for [SdkEventType.INITIALIZATION], a default record is returned.
     *
     * @param eventType The [SdkEventType] to filter events by.
     * @return A filtered list of [EventRecord] of that type.
     */
    override fun getEventsByType(eventType: SdkEventType): List<EventRecord> {
        // The configuration is read once so the list stays consistent if the reference is swapped
        // concurrently.
        val events = sdkConfiguration.get()?.events
        return (
            if (events.isNullOrEmpty()) {
                emptyList()
            } else {
                events.toEventRecords(eventType)
            }
        )
            .filter { it.url.isNotBlank() }
            .ifEmpty {
                if (eventType ==
                    SdkEventType.INITIALIZATION
                ) {
                    // Only initialization gets a default record; other types may return an empty
                    // list.
                    listOf(CappingConfiguration.defaultEvent())
                } else {
                    emptyList()
                }
            }
    }

    private fun List<SdkEvent>.toEventRecords(eventType: SdkEventType) =
        this
            .filter { it.type.equals(eventType.value, ignoreCase = true) }
            .map { event -> EventRecord(event.name, event.url, event.body?.takeIf { it.isNotEmpty() }, event.mimeType) }
}
