/*
 * Turns a targeting map into a comma-separated key:value keyword string. Values of unsupported
 * types are dropped, and each list value is expanded into repeated pairs under its key.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import kotlin.reflect.KClass

class TargetingParser {

    internal data class Entry(val key: String, val value: Any)

    fun toKeywords(targeting: Map<String, Any>): String =
        joinSupportedEntries(targeting.entries.map { Entry(key = it.key, value = it.value) })

    /**
     * Entries whose value matches none of supportedTypes, such as a Long or a Map, are dropped
     * without notice.
     */
    private fun joinSupportedEntries(list: List<Entry>) =
        list.filter { entry ->
            supportedTypes.any { it.isInstance(entry.value) }
        }.joinToString(",") { entry: Entry -> formatEntry(entry) }

    // A list value expands into one "key:item" pair per element
    private fun formatEntry(entry: Entry): CharSequence {
        val key = entry.key
        val value = entry.value
        return if (value is List<*>) {
            // Each element keeps the key and goes through the same filter, so {"a": [1, "x"]}
            // gives "a:1,a:x". Nested lists flatten recursively, and elements must be non-null.
            joinSupportedEntries(value.map { Entry(key, it!!) })
        } else {
            "$key:${value}"
        }
    }

    companion object {
        private val supportedTypes: List<KClass<out Any>> = listOf(
            Boolean::class,
            Int::class,
            String::class,
            Float::class,
            Double::class,
            List::class
        )
    }
}
