package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.MobileAds
import java.lang.ref.WeakReference

internal object GoogleAdsInitializer {
    private var initialized = false
    private val initMutex: zc.f = zc.g.a()
    private var appContext = WeakReference<Context?>(null)

    suspend fun initialize(context: Context, request: GoogleInitParams): Either<SimpleCoreError, Unit> {
        // Serialises callers, so only one initialisation runs at a time and later callers wait for
        // it.
        initMutex.lock(null)
        try {
            // After a successful init, later calls return success at once.
            if (initialized) return Unit.success()
            appContext = WeakReference(context.applicationContext)
            return wrapCallback { continuation ->
                MobileAds.initialize(context) {
                    // The flag is set only inside the completion callback, so an init that never
                    // completes leaves it false.
                    initialized = true
                    continuation.resume(Unit.success())
                }
            }
        } finally {
            // Released only after the callback resumes, so waiters see the final flag.
            initMutex.unlock(null)
        }
    }

}
