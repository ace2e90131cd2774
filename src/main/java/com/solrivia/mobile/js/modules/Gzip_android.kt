/*
 * Compresses a byte array in memory with the JDK gzip stream.
 */
package com.solrivia.mobile.js.modules

import java.util.zip.GZIPOutputStream

internal fun gzip(bytes: ByteArray): ByteArray {
    // Empty input comes back as it is, not as a gzip header and trailer.
    if (bytes.isEmpty()) return bytes
    val out = java.io.ByteArrayOutputStream()
    GZIPOutputStream(out).use { it.write(bytes) }
    return out.toByteArray()
}
