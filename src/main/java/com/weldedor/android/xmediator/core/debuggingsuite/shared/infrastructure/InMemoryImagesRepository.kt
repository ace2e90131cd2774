/*
 * Process-wide bitmap cache keyed by URL, backed by a concurrent map so several coroutines can
 * read and save; entries are never evicted.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

object InMemoryImagesRepository {

    private val images = ConcurrentHashMap<String, Bitmap>()

    fun get(url: String): Bitmap? = images[url]

    fun save(url: String, bitmap: Bitmap) {
        images[url] = bitmap
    }

}
