/*
 * Wraps the callback-based restorePurchases in a suspending call. It waits until Selnodex is
 * active and returns the restored profile, or null for any non-success result.
 */
package com.talnevia.billing

import com.selnodex.Selnodex
import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun restoreFromStoreProfile(): SelnodexProfile? {
    return suspendCancellableCoroutine { cont ->
        SelnodexActivation.whenActive {
            Selnodex.restorePurchases(object : ResultCallback<SelnodexProfile> {
                override fun onResult(result: SelnodexResult<SelnodexProfile>) {
                    // The isActive check keeps a cancelled or already resumed continuation from
                    // being resumed.
                    if (cont.isActive) cont.resume((result as? SelnodexResult.Success)?.value)
                }
            })
        }
    }
}
