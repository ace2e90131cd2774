/*
 * An open event with a required eventType and four optional ordered maps, each null until
 * assigned.
 */
package events

open class TrackingEvent : BaseEvent() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var eventType: String
    var fields: LinkedHashMap<String, Any?>? = null
    var tags: LinkedHashMap<String, Any?>? = null
    var metrics: LinkedHashMap<String, Any?>? = null
    var extras: LinkedHashMap<String, Any?>? = null

    /**
     * True when the inherited payload or attributes is set; the four maps declared here are not
     * checked.
     */
    fun hasData(): Boolean {
        return payload != null || attributes != null
    }
}
