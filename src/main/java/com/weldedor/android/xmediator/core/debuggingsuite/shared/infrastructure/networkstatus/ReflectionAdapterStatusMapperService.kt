/*
 * Resolves one adapter's status by trying three sources in order. It first checks the version map
 * from AdapterVersionReader, keyed by the adapter's classnames, then reads a BuildConfig class
 * under each classname by reflection, and finally falls back to a MissingAdapter status. Both
 * forFirst helpers stop at the first classname that gives a result, so the order of classnames
 * decides which entry wins. All of this work runs on the IO dispatcher.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.internal.AdapterVersionReader
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class ReflectionAdapterStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionReader,
    private val coroutineDispatchers: LazyDependencies,
) : AdapterStatusMapperService {

    override suspend fun mapStatus(
        adapterInformation: AdapterInformation,
    ): AdapterStatus =
        withContext(coroutineDispatchers.ioLazy.value) {
            val versions = adapterVersionsProvider.getVersions()
            // The lambda receives the map's value, a version string, which becomes adapterVersion
            // and, once trimmed, sdkVersion.
            versions.forFirst(adapterInformation.classnames) { classname ->
                AdapterStatus.Successful(
                    id = adapterInformation.id,
                    sdkVersion = classname.getClientVersion(),
                    adapterVersion = classname,
                )
            } ?: adapterInformation.classnames.forFirst { classname ->
                adapterInformation.tryCheckStatusByClassname(classname)
            } ?: AdapterStatus.MissingAdapter(adapterInformation.id)
        }

    private fun AdapterInformation.tryCheckStatusByClassname(buildConfigClassname: String): AdapterStatus? {
        return try {
            // Each classname is treated as a package prefix: "a.b" loads "a.b.BuildConfig".
            val buildConfig = Class.forName("$buildConfigClassname.BuildConfig")
            val adapterVersion = getVersion(buildConfig)
            val adapterClientVersion = adapterVersion.getClientVersion()
            AdapterStatus.Successful(
                id = id,
                sdkVersion = adapterClientVersion,
                adapterVersion = adapterVersion,
            )
        } catch (_: Throwable) {
            null // It could be more BuildConfigs, so return not found now.
        }
    }

    private fun getVersion(buildConfig: Class<*>): String {
        return try {
            // VERSION_NAME is tried first and ADAPTER_VERSION second. A failure on the second
            // escapes to tryCheckStatusByClassname, which turns it into null.
            val versionName = buildConfig.getField("VERSION_NAME")
            versionName.get(null) as String
        } catch (_: Throwable) {
            val versionName = buildConfig.getField("ADAPTER_VERSION")
            versionName.get(null) as String
        }
    }

    private fun String.getClientVersion(): String {
        return substringBeforeLast(delimiter = ".", missingDelimiterValue = this)
    }

    private fun <K, V> Map<K, V>.forFirst(keys: List<K>, operation: (V) -> AdapterStatus): AdapterStatus? {
        keys.forEach { key ->
            val value = this[key]
            if (value != null) {
                return operation(value)
            }
        }
        return null
    }

    private fun List<String>.forFirst(operation: (String) -> AdapterStatus?): AdapterStatus? {
        forEach { value ->
            val status = operation(value)
            if (status != null) {
                return status
            }
        }
        return null
    }
}
