/*
 * Gson-mapped holder for one size value that converts into a RetryCounter; equality and hashing
 * depend on size alone.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class InstanceCachingServiceConfigDto {
    /**
     * Stays 0 when the field is absent from the parsed JSON, because the class has a no-argument
     * constructor that runs the initializer.
     */
    @SerializedName("size")
    private var size: Int = 0

    /**
     * Passes size through unchanged, including 0.
     */
    fun toConfig(): RetryCounter {
        return RetryCounter(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstanceCachingServiceConfigDto) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "InstanceCachingServiceConfigDTO(size=$size)"
    }
}
