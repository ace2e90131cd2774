/*
 * Initializes the Google Mobile Ads SDK at most once per process. It keeps the application context
 * only through a weak reference. The mutex stays held while waiting for the SDK callback, so
 * concurrent callers queue up, and later callers return success at once.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.MobileAds
import java.lang.ref.WeakReference
import kotlinx.coroutines.sync.Mutex

internal object GoogleAdsInitializer {
    var isInitialized = false
        private set
    private val initMutex = Mutex()
    var appContext = WeakReference<Context?>(null)
        private set

    suspend fun initialize(context: Context, request: GoogleInitParams): Either<AdapterLoadError, Unit> {
        initMutex.lock()
        try {
            if (isInitialized) return Unit.success()
            appContext = WeakReference(context.applicationContext)
            return wrapCallback { continuation ->
                MobileAds.initialize(context) {
                    // The flag flips only inside the completion callback.
                    isInitialized = true
                    continuation.resume(Unit.success())
                }
            }
        } finally {
            initMutex.unlock()
        }
    }

}
