/*
 * Gson target for the "x3m-response" JSON string; reading it before it is set throws.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

class ServerResponse {
    @SerializedName("x3m-response")
    lateinit var x3mResponse: String
        private set
}
