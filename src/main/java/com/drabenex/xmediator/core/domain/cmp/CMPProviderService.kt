/*
 * Gives callers a plain, callback-based front to whichever consent provider the loader finds, with
 * no coroutines or Either results to handle. Each method looks the provider up afresh, delegates
 * to it when one exists, and logs the outcome under the CMP category. When no provider is found,
 * it logs an error and falls back: form availability reports false, reset does nothing, and
 * showing the form reports a ShowPrivacyFormFailed error. The form is shown from a coroutine on
 * the lazily resolved main dispatcher, so on that path the callback arrives later rather than
 * during the call.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.content.Context

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.CmpProviderLoader
import com.drabenex.xmediator.core.utils.logging.Category
import com.weldedor.android.xmediator.core.internal.LazyDependencies

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CMPProviderService internal constructor(
    factory: CmpProviderLoader,
    private val dispatchers: LazyDependencies
) {

    fun isPrivacyFormAvailable(context: Context): Boolean {
        // The provider is fetched again on every call rather than kept in a field, so a provider
        // that becomes available later is picked up.
        val provider = CmpProviderLoader.findProvider()
        if (provider != null) {
            val isPrivacyFormAvailable = provider.isPrivacyFormAvailable(context)
            XMediatorLogger.info(TAG) { privacyFormAvailableMessage(isPrivacyFormAvailable) }
            return isPrivacyFormAvailable
        } else {
            XMediatorLogger.error(TAG, ::isPrivacyFormAvailableFailureMessage)
            return false
        }
    }

    fun reset(context: Context) {
        val provider = CmpProviderLoader.findProvider()
        if (provider != null) {
            XMediatorLogger.info(TAG, ::resetCalledMessage)
            provider.reset(context)
        } else {
            XMediatorLogger.error(TAG, ::resetFailureMessage)
        }
    }

    fun showPrivacyForm(activity: Activity, onComplete: (error: CMPError?) -> Unit) {
        val provider = CmpProviderLoader.findProvider()
        if (provider != null) {
            XMediatorLogger.info(TAG, ::showPrivacyFormCalledMessage)
            // A fresh scope is built for each call and the launched job is not kept, so nothing
            // here can cancel the form once it starts.
            CoroutineScope(dispatchers.mainLazy.value).launch {
                // On success the callback gets null, and on failure it gets the provider's own
                // error unchanged.
                when (val response = provider.showPrivacyOptionsForm(WeakReference(activity), activity.application)) {
                    is Either.Error -> onComplete(response.error)
                    is Either.Success -> onComplete(null)
                }
            }
        } else {
            XMediatorLogger.error(TAG, ::showPrivacyFormFailureMessage)
            // Unlike the success path, this callback runs synchronously on the caller's thread
            // before showPrivacyForm returns.
            onComplete(CMPError.ShowPrivacyFormFailed(reason = "CMP Provider not found."))
        }
    }

    companion object {

        private val TAG = Category.cmp

        private fun isPrivacyFormAvailableFailureMessage() = "isPrivacyFormAvailable() failed. Reason: CMP Provider not found."

        private fun resetFailureMessage() = "reset() failed. Reason: CMP Provider not found."

        private fun resetCalledMessage() = "reset() called."

        private fun showPrivacyFormCalledMessage() = "presentPrivacyForm() called."

        private fun showPrivacyFormFailureMessage() = "presentPrivacyForm() failed. Reason: CMP Provider not found."

        private fun privacyFormAvailableMessage(value: Boolean) = "isPrivacyFormAvailable() -> ${value}"
    }
}
