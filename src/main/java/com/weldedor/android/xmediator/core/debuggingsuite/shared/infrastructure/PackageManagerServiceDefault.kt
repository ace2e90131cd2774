/*
 * Reads a string entry from the app's own manifest meta-data and turns every failure into a logged
 * error and a null result, so callers only have to handle null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService

internal class PackageManagerServiceDefault : PackageManagerService {

    /**
     * Returns null without logging when the application has no meta-data bundle or the key is
     * absent. Failures are caught from most to least specific, and each branch logs its own
     * message prefix; the Throwable branch logs the exception's toString rather than only its
     * message.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun getAppInfoMetaDataFrom(context: Context, key: String): String? {
        return try {
            val ai = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            ai.metaData?.getString(key)
        } catch (e: NameNotFoundException) {
            XMediatorLogger.error(Category.debuggingSuite) { nameNotFoundMessage(e) }
            null
        } catch (e: NullPointerException) {
            XMediatorLogger.error(Category.debuggingSuite) { nullPointerMessage(e) }
            null
        } catch (e: Throwable) {
            XMediatorLogger.error(Category.debuggingSuite) { throwableMessage(e) }
            null
        }
    }

    private companion object {
        private fun nameNotFoundMessage(e: NameNotFoundException): String = "Failed to load meta-data, NameNotFound: ${e.message}"
        private fun nullPointerMessage(e: NullPointerException): String = "Failed to load meta-data, NullPointer: ${e.message}"
        private fun throwableMessage(e: Throwable): String = "Failed to load meta-data, Throwable: $e"
    }
}
