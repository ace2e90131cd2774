/*
 * Gson-mapped cache snapshot: size under key "s", instance list under key "i".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CacheStateDTO(
	@SerializedName("s")
	val size: Int,
	@SerializedName("i")
	val instances: List<CacheInstanceDTO>
)
