/*
 * Downloads images with OkHttp and exposes them as Flows of bitmaps, with two caches: finished
 * bitmaps in InMemoryImagesRepository and in-flight downloads in ongoingDownloads. getImage
 * returns a cached bitmap at once. Otherwise it shares one download per URL among callers through
 * shareIn with replay, and a background collector moves each decoded bitmap into the image
 * repository. The await extension turns OkHttp's callback API into a suspending call that cancels
 * the HTTP call when the coroutine is cancelled.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class OkHttpImageDownloader(
    private val client: OkHttpClient,
    private val imageRepository: InMemoryImagesRepository,
    private val context: CoroutineContext = LazyDependencies().ioLazy.value
): ImageDownloader {

    private val ongoingDownloads = ConcurrentHashMap<String, Flow<Bitmap?>>()
    private val scope = CoroutineScope(context)

    /**
     * Builds each drawable with the given context's resources; null bitmaps stay null.
     */
    fun bitmapToDrawableFlow(
        bitmaps: Flow<Bitmap?>,
        context: Context
    ): Flow<BitmapDrawable?> {
        return bitmaps.map { bitmap ->
            bitmap?.let { BitmapDrawable(context.resources, it) }
        }
    }

    /**
     * A cached bitmap comes first. Otherwise every caller for a URL with an entry in
     * ongoingDownloads gets the same shared flow, so the request runs once. A shared flow never
     * completes, so collectors must take the first value or cancel.
     */
    override fun getImage(url: String): Flow<Bitmap?> {

        val storedImage = imageRepository.get(url)
        if(storedImage != null) return flowOf(storedImage)

        return ongoingDownloads.getOrPut(url) {
            flow<Bitmap?> {
                val request = Request.Builder().url(url).build()
                val response = client.newCall(request).await()
                // A non-successful response emits null instead of throwing; decodeByteArray also
                // yields null for bytes it cannot decode.
                if (response.isSuccessful) {
                    val bytes = response.body!!.bytes()
                    emit(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                } else {
                    emit(null)
                }
            }.flowOn(context)
                .catch {  }
                .shareIn(
                    scope = scope,
                    started = SharingStarted.Lazily,
                    replay = 1
                )
                .also {
                    // Caches the downloaded bitmap and drops the finished download
                    scope.launch {
                        it.collect { bitmap ->
                            if(bitmap != null) {
                                imageRepository.save(url, bitmap)
                                // Removal happens only for non-null bitmaps; a null result stays
                                // in ongoingDownloads, and later calls replay that null.
                                ongoingDownloads.remove(url)
                            }
                        }
                    }
                }
        }
    }

    override fun getImageDrawable(
        url: String,
        context: Context
    ): Flow<BitmapDrawable?> {
        return bitmapToDrawableFlow(getImage(url), context)
    }
}

/**
 * Suspends until OkHttp's callback fires: a response resumes with that response, and an
 * IOException resumes with the exception.
 */
private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    enqueue(
        object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The coroutine has already ended with a cancellation, so this failure is dropped.
                if (cont.isCancelled) return
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                cont.resume(response)
            }
        }
    )

    // Cancelling the coroutine cancels the HTTP call; exceptions from cancel are ignored so the
    // handler cannot throw.
    cont.invokeOnCancellation {
        try {
            cancel()
        } catch (_: Throwable) {
        }
    }
}
