/*
 * Builds a Gson-serializable summary of adapter status for sharing, with integrated adapters and
 * missing integrations under fixed JSON keys. Both factories split statuses into successful and
 * missing-adapter entries. Each entry keeps the partner name, plus adapter and SDK versions for
 * successful ones only.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal class ShareInfo private constructor(
    @SerializedName("integratedAdapters")
    val integratedAdapters: List<AdapterShareInfo>?,
    @SerializedName("missingIntegration")
    val missingIntegration: List<AdapterShareInfo>?
) {
    companion object {
        fun from(networkInfo: NetworkInfo): ShareInfo {
            // Failed and SdkNotInitialized give null lists rather than empty ones, so with Gson's
            // default settings both keys are left out of the JSON.
            return if (networkInfo is NetworkInfo.Success) {
                ShareInfo(
                    networkInfo.successAdapters.map { AdapterShareInfo.from(it) },
                    networkInfo.missingAdapters.map { AdapterShareInfo.from(it) }
                )
            } else ShareInfo(null, null)
        }
        /**
         * Statuses that are neither Successful nor MissingAdapter are dropped; both lists are
         * always non-null and keep the input order.
         */
        fun from(networkInfo: List<NetworkStatus>): ShareInfo {
            return ShareInfo(
                networkInfo.filterIsInstance<NetworkStatus.Successful>().map { AdapterShareInfo.from(it) },
                networkInfo.filterIsInstance<NetworkStatus.MissingAdapter>().map { AdapterShareInfo.from(it) }
            )
        }
    }
    class AdapterShareInfo private constructor(
        @SerializedName("partnerName")
        val partnerName: String?,
        @SerializedName("adapterVersion")
        val adapterVersion: String? = null,
        @SerializedName("sdkVersion")
        val sdkVersion: String? = null
    ) {
        companion object {
            fun from(adapter: NetworkStatus.Successful): AdapterShareInfo {
                return AdapterShareInfo(adapter.name, adapter.adapterVersion, adapter.sdkVersion)
            }
            fun from(adapter: NetworkStatus.MissingAdapter): AdapterShareInfo {
                // Versions stay null for a missing adapter, so only partnerName is serialized.
                return AdapterShareInfo(adapter.name)
            }
        }
    }
}
