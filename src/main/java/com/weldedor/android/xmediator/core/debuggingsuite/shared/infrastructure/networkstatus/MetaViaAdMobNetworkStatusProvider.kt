/*
 * Reports the MetaViaAdMob adapter as an extra network status when a debug toggle is on, reading
 * the SDK and adapter versions from BuildConfig classes by reflection. provideFor checks the
 * toggle on the IO dispatcher and returns either a single status or none. The version readers fall
 * back to "Unknown" on their own, and the status builder turns a thrown exception into a
 * MissingAdapter status.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class MetaViaAdMobNetworkStatusProvider(
    private val coroutineDispatchers: LazyDependencies,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean = { XMediatorToggles.isMetaViaAdMobDebugEnabled },
) : NetworkStatusProvider {

    // The partner list is not consulted here; the toggle alone decides between one status and an
    // empty list.
    override suspend fun provideFor(appConfigurations: List<Partner>): List<NetworkStatus> {
        return withContext(coroutineDispatchers.ioLazy.value) {
            if (isMetaViaAdMobDebugEnabled()) {
                listOf(addMetaViaAdMobAdapter())
            } else {
                emptyList()
            }
        }
    }

    private fun addMetaViaAdMobAdapter(): NetworkStatus {
        return try {
            // Id and name are both NETWORK_NAME. The SDK version is read before the adapter
            // version, so an SDK lookup failure is logged first.
            NetworkStatus.Successful(
                NETWORK_NAME,
                NETWORK_NAME,
                getSdkVersion(),
                getAdapterVersion(),
            )
        } catch (classNotFound: ClassNotFoundException) {
            // A missing class is logged at debug level and yields MissingAdapter with no error
            // text, while any other exception is logged as a warning and carries an error message.
            XMediatorLogger.debug(Category.debuggingSuite) {
                "MetaViaAdMob adapter not found. Message: ${classNotFound.message}"
            }
            NetworkStatus.MissingAdapter(
                id = NETWORK_NAME,
                name = NETWORK_NAME,
            )
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "MetaViaAdMob adapter retrieval error. Message: ${exception.message}"
            }
            NetworkStatus.MissingAdapter(
                id = NETWORK_NAME,
                name = NETWORK_NAME,
                error = "Failed to retrieve adapter info.",
            )
        }
    }

    private fun getAdapterVersion(): String {
        return try {
            val adapterVersionField = Class.forName("com.google.ads.mediation.facebook.BuildConfig").getField("ADAPTER_VERSION")
            // get(null) reads a static field. A missing class, a missing field or a non-String
            // value all end in the catch below and give "Unknown".
            val adapterVersion = adapterVersionField.get(null) as String
            adapterVersion
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Failed to retrieve MetaViaAdMob adapter version. Message: ${exception.message}"
            }
            "Unknown"
        }
    }

    private fun getSdkVersion(): String {
        return try {
            // Same reflective read as getAdapterVersion, but on the SDK's own BuildConfig and its
            // VERSION_NAME field.
            val sdkVersionField = Class.forName("com.facebook.ads.BuildConfig").getField("VERSION_NAME")
            val sdkVersion = sdkVersionField.get(null) as String
            sdkVersion
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Failed to retrieve MetaViaAdMob SDK version. Message: ${exception.message}"
            }
            "Unknown"
        }
    }

    private companion object {
        const val NETWORK_NAME = "MetaViaAdMob"
    }
}
