/*
 * Wraps a data byte array and an optional metadata array with value semantics: equals, hashCode
 * and toString all work on array contents, not on references.
 */
package storage

import java.util.Arrays

class RawBatchEvent(
    val data: ByteArray,
    val metadata: ByteArray = EMPTY,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (RawBatchEvent::class.java != other?.javaClass) {
            return false
        }
        other as RawBatchEvent
        if (!Arrays.equals(data, other.data)) {
            return false
        }
        if (!Arrays.equals(metadata, other.metadata)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 * hash(data) + hash(metadata); for two empty arrays that is 31 * 1 + 1 =
        // 32.
        val result = Arrays.hashCode(data) * 31
        return Arrays.hashCode(metadata) + result
    }

    override fun toString(): String {
        return "RawBatchEvent(data=" + Arrays.toString(data) + ", metadata=" + Arrays.toString(metadata) + ")"
    }

    companion object {
        /**
         * A shared zero-length default; omitted metadata still equals any other empty array by
         * content.
         */
        @JvmField
        val EMPTY: ByteArray = ByteArray(0)
    }
}
