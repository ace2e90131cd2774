/*
 * Holds a string-keyed map of mixed-type values that the Builder assembles and the typed getters
 * read back. Each Builder add method overwrites any earlier value under the same key, and build
 * wraps the accumulated map. Every getter casts the stored value with as?, so a missing key and a
 * value of another type both yield null. Equality and hash code depend only on the map.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Class that contains set of key values. It can be used for overriding waterfalls properties that are enabled.
 */
class CustomProperties(
    private val properties: Map<String, Any> = mapOf(),
) {

    val all: Map<String, Any> get() = properties

    /**
     * There is no numeric widening: a value stored with addLong under this key gives null here.
     */
    fun getInt(key: String): Int? {
        return properties[key] as? Int
    }

    fun getLong(key: String): Long? {
        return properties[key] as? Long
    }

    fun getFloat(key: String): Float? {
        // Only Float values match here. addFloat stores a Double, so values added that way are
        // read with getDouble.
        return properties[key] as? Float
    }

    fun getDouble(key: String): Double? {
        return properties[key] as? Double
    }

    fun getString(key: String): String? {
        return properties[key] as? String
    }

    fun getBoolean(key: String): Boolean? {
        return properties[key] as? Boolean
    }

    fun getStringSet(key: String): Set<String>? {
        return properties[key] as? Set<String>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomProperties

        if (properties != other.properties) return false

        return true
    }

    /**
     * This agrees with equals, which also compares only the map.
     */
    override fun hashCode(): Int {
        return properties.hashCode()
    }

    override fun toString(): String {
        return "CustomProperties[$properties]"
    }

    class Builder {
        private val entries: MutableMap<String, Any>

        constructor() {
            entries = mutableMapOf()
        }

        /**
         * The given map is copied, so later builder edits leave the caller's map unchanged.
         */
        constructor(properties: Map<String, Any>) {
            entries = properties.toMutableMap()
        }

        /**
         * Adding an existing key replaces its value, whatever its previous type. Each add method
         * returns this for chaining.
         */
        fun addInt(key: String, value: Int): Builder {
            entries[key] = value
            return this
        }

        fun addLong(key: String, value: Long): Builder {
            entries[key] = value
            return this
        }

        /** The value is stored as a Double. */
        @Deprecated(message = "Float values are stored as Double; use addDouble instead")
        fun addFloat(key: String, value: Float): Builder {
            entries[key] = value.toDouble()
            return this
        }

        fun addDouble(key: String, value: Double): Builder {
            entries[key] = value
            return this
        }

        fun addString(key: String, value: String): Builder {
            entries[key] = value
            return this
        }

        fun addBoolean(key: String, value: Boolean): Builder {
            entries[key] = value
            return this
        }

        fun addStringSet(key: String, value: Set<String>): Builder {
            entries[key] = value
            return this
        }

        /**
         * Removing a key that is absent changes nothing.
         */
        fun remove(key: String): Builder {
            entries.remove(key)
            return this
        }

        fun build() = CustomProperties(entries)
    }
}
