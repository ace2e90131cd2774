/*
 * Gson-mapped ad count, read from the JSON key "co".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class AdTypeStatusDto(
	@SerializedName("co")
	val adCount: Int
)
