// Stand-in for the Singular attribution SDK (outside code, not served by the registry): it keeps
// what it is given and sends nothing.
package com.singular.sdk

import android.content.Context

class SingularConfig(val apiKey: String, val secret: String) {
    var loggingEnabled: Boolean = false
        private set

    fun withLoggingEnabled(): SingularConfig = apply { loggingEnabled = true }
}

object Singular {
    @Volatile var config: SingularConfig? = null
        private set
    @Volatile var customUserId: String? = null
        private set

    /** Refuses a config without key or secret, as the SDK can do nothing with it. */
    @JvmStatic
    fun init(context: Context, config: SingularConfig): Boolean {
        if (config.apiKey.isBlank() || config.secret.isBlank()) return false
        this.config = config
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String) {
        this.customUserId = customUserId
    }
}
