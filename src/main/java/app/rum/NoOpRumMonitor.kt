/*
 * Ignores every call it overrides, so code given this fallback monitor can report actions,
 * resources, scrolls and ANRs without any null checks.
 */
package app.rum

/**
 * Monitor RUM no-op. Se usa cuando `getOrCreateMonitor(sdkCore)` no tiene registro previo.
 */
class NoOpRumMonitor : RumMonitor {
    override fun addAction(type: RumActionType, name: String, attributes: Map<String, Any?>) {}
    override fun startResource(key: Any, attributes: Map<String, Any?>) {}
    override fun stopResource(name: String, key: Any, attributes: Map<String, Any?>) {}
    override fun addUserAction(type: RumActionType, attributes: LinkedHashMap<String, Any?>) {}
    override fun addScrollEvent(attributes: LinkedHashMap<String, Any?>) {}
    override fun reportAnr(
        message: String,
        sourceType: RumErrorSource,
        exception: Throwable?,
        attributes: Map<String, Any?>,
    ) {}
    /**
     * Always reports no global attributes, and the map returned by emptyMap() is read-only.
     */
    override fun getGlobalAttributes(): Map<String, Any?> = emptyMap()
}
