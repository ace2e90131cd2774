package com.drabenex.xmediator.core.api.entities

/**
 * App generated and propagated event.
 *
 * @property name The name of event.
 * @property properties The properties of event.
 * @property custom True if custom event, otherwise it's standard event.
 */
@ConsistentCopyVisibility
data class AppEvent internal constructor(
    val name: String,
    val properties: CustomProperties?,
    internal val custom: Boolean?
) {

    /**
     * Custom events set custom to true. Standard events leave it null rather than false, so code
     * reading this flag must treat null as standard.
     */
    public companion object {

        /**
         * The custom method is used to create custom AppEvent.
         *
         * @property name The name of event.
         */
        @JvmStatic
        public fun custom(name: String): AppEvent = custom(name, properties = null)

        /**
         * The custom method is used to create custom AppEvent.
         *
         * @property name The name of event.
         * @property properties The properties of event.
         */
        @JvmStatic
        public fun custom(name: String, properties: CustomProperties?): AppEvent =
            AppEvent(name = name, properties = properties, custom = true)

        /**
         * The custom method is used to create standard AppEvent.
         *
         * @property name The AppEventName value of event.
         */
        @JvmStatic
        public fun standard(name: AppEventName): AppEvent = standard(name, properties = null)

        /**
         * The custom method is used to create standard AppEvent.
         *
         * @property name The AppEventName value of event.
         * @property properties The properties of event.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        public fun standard(name: AppEventName, properties: CustomProperties?): AppEvent =
            AppEvent(name = name.value, properties = properties, custom = null)
    }

    /**
     * Overridden by hand so properties print through CustomProperties.toString and a null custom
     * flag shows as "null".
     */
    override fun toString(): String {
        return "AppEvent(name=$name, properties=$properties, custom=$custom)"
    }
}
