/*
 * A serialized SDK description holding the client version, adapter versions by name and a fixed
 * sdk_version field.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SdkInfo(
    @SerializedName("client_version")
    private val clientVersion: String?,
    @SerializedName("adapter_versions")
    private val adapterVersions: Map<String, String>
) {
    @SerializedName("sdk_version")
    private val sdkVersion = "1.161.0"
}
