/*
 * Request body for SDK initialization, serialized by Gson under the snake_case keys; every field
 * is private, so Kotlin code only builds it and never reads it back.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SdkInitRequest(
    @SerializedName("app") private val app: AppInfo,
    @SerializedName("sdk") private val sdk: SdkInfo,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean,
    @SerializedName("device") private val device: DeviceDTO,
    @SerializedName("user_properties") private val userProperties: UserPropertiesDto
)
