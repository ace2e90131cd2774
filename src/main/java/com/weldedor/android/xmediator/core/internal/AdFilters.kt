/*
 * Holds ad-type, ad-space and SKU filter lists read by Gson from JSON; an absent key leaves its
 * list null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

class AdFilters {
    @SerializedName("ad_types") var adTypes: List<String>? = null
        private set

    @SerializedName("ad_spaces") var adSpaces: List<String>? = null
        private set

    @SerializedName("skus") var skus: List<String>? = null
        private set
}
