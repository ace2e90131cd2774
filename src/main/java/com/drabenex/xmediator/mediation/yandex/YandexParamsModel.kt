/*
 * Turns the raw params map into typed Yandex settings; absent or mistyped keys give null for the
 * nullable fields.
 */
package com.drabenex.xmediator.mediation.yandex

internal class YandexParamsModel(
    val verbose: Boolean,
    val acVendorId: Int?,
    val ageRestrictedUser: Boolean?,
    val locationConsent: Boolean?,
    val adUnitId: String?,
    val signalData: String?
) {

    companion object {
        /**
         * verbose goes through toString, so Boolean true or the text "true" give true and a
         * missing key gives false; ac_vendor_id must be a String, e.g. "42" gives 42 and "x" gives
         * null.
         */
        fun fromParams(params: Map<String, Any?>): YandexParamsModel {
            return params.run {
                YandexParamsModel(
                    verbose = this["verbose"].toString().toBoolean(),
                    acVendorId = (this["ac_vendor_id"] as? String)?.toIntOrNull(),
                    ageRestrictedUser = this["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                    locationConsent = null,
                    adUnitId = this["ad_unit_id"] as? String,
                    signalData = this["signaldata"] as? String
                )
            }
        }
    }
}
