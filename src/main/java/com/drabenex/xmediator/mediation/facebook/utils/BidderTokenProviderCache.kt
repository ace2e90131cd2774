package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.atomic.AtomicReference

class BidderTokenProviderCache(
    private val getBidderToken: (Context) -> (String) = BidderTokenProvider::getBidderToken
) {
    private var appContext: Context? = null
    private val cachedToken = AtomicReference<String?>(null)
}
