// Stand-in for the Pangle SDK's start-up (outside code, not served by the registry): starts
// without a network and keeps the consent it is given.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper

class PAGConfig private constructor(val appId: String?, val debugLog: Boolean) {
    class Builder {
        private var appId: String? = null
        private var debugLog = false

        fun appId(appId: String) = apply { this.appId = appId }

        fun debugLog(debugLog: Boolean) = apply { this.debugLog = debugLog }

        fun build() = PAGConfig(appId, debugLog)
    }

    companion object {
        /** 0 allows personalized ads, 1 refuses them, -1 is unset. */
        @JvmStatic
        @Volatile
        var paConsent: Int = -1
            private set

        @JvmStatic
        fun setPAConsent(consent: Int) {
            paConsent = consent
        }
    }
}

object PAGSdk {
    interface PAGInitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    @Volatile
    private var started = false

    @JvmStatic
    fun isInitSuccess(): Boolean = started

    /** A config without an app id fails with code 4000. */
    @JvmStatic
    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback?) {
        val main = Handler(Looper.getMainLooper())
        if (config.appId.isNullOrBlank()) {
            main.post { callback?.fail(4000, "App id is missing") }
        } else {
            started = true
            main.post { callback?.success() }
        }
    }
}
