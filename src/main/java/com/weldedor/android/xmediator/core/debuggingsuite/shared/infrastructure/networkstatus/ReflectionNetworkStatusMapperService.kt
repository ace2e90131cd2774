/*
 * Maps each configured partner to a network status, one output per input in the same order. A
 * partner whose classname appears in the AdapterVersionReader map is reported from that version.
 * Otherwise its BuildConfig is read by reflection, and any failure there gives MissingAdapter. All
 * of this work runs on the IO dispatcher.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import com.weldedor.android.xmediator.core.internal.AdapterVersionReader
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionReader,
    private val coroutineDispatchers: LazyDependencies,
) : NetworkStatusMapperService {

    override suspend fun toNetworksStatus(
        appConfigurations: List<Partner>,
    ): List<NetworkStatus> =
        withContext(coroutineDispatchers.ioLazy.value) {
            val versions = adapterVersionsProvider.getVersions()
            appConfigurations.toNetworkStatus(versions)
        }

    private fun List<Partner>.toNetworkStatus(
        versions: Map<String, String>,
    ): List<NetworkStatus> {
        return map {
            // Here the key is the partner's full classname and the value is the adapter version
            // string.
            val classname = versions[it.classname]
            if (classname == null) {
                it.tryToGetVersion()
            } else {
                NetworkStatus.Successful(
                    id = it.id,
                    name = it.name,
                    sdkVersion = classname.getClientVersion(),
                    adapterVersion = classname,
                )
            }
        }
    }

    private fun Partner.tryToGetVersion(): NetworkStatus {
        return try {
            // The BuildConfig sits in the classname's package: "a.b.Adapter" loads
            // "a.b.BuildConfig", and a classname without a dot is used whole. Unlike the adapter
            // service, only VERSION_NAME is tried.
            val buildConfig = Class.forName("${classname.substringBeforeLast(".")}.BuildConfig")
            val adapterVersion = buildConfig.getField("VERSION_NAME").get(null) as String
            val adapterClientVersion = adapterVersion.getClientVersion()
            NetworkStatus.Successful(
                id = id,
                name = name,
                sdkVersion = adapterClientVersion,
                adapterVersion = adapterVersion,
            )
        } catch (_: Throwable) {
            NetworkStatus.MissingAdapter(id, name)
        }
    }

    private fun String.getClientVersion(): String {
        return substringBeforeLast(delimiter = ".", missingDelimiterValue = this)
    }
}
