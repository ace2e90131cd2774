/*
 * Gson-filled lists of ad types and ad spaces; either stays null when its JSON key is absent.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AdTypeTargetDefinition {
    @SerializedName("ad_types")
    var adTypes: List<String>? = null
        private set

    @SerializedName("ad_spaces")
    var adSpaces: List<String>? = null
        private set
}
