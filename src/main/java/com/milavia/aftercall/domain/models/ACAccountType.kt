/*
 * Maps each raw account type string to its display name, icon and optional tint resources.
 */
package com.milavia.aftercall.domain.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.milavia.aftercall.R as AppResources

enum class ACAccountType(
    val value: String,
    @StringRes val publicNameResourceId: Int,
    @DrawableRes val iconResourceId: Int,
    @ColorRes val iconTintColorResourceId: Int?,
) {
    PHONE_STORAGE(
        "Phone Storage",
        AppResources.string.ac_phone_storage,
        AppResources.drawable.ac_ic_phone_android,
        AppResources.color.ac_text_dark_color
    ),
    SIM1(
        "SIM1",
        AppResources.string.ac_sim_1,
        AppResources.drawable.ac_ic_sim_card,
        AppResources.color.ac_text_dark_color
    ),
    SIM2(
        "SIM2",
        AppResources.string.ac_sim_2,
        AppResources.drawable.ac_ic_sim_card,
        AppResources.color.ac_text_dark_color
    ),
    /**
     * WhatsApp is the only entry with no tint resource, so its iconTintColorResourceId is null.
     */
    WHATSAPP(
        "WhatsApp",
        AppResources.string.ac_whatsapp,
        AppResources.drawable.ac_ic_logo_whatsapp,
        null
    );

    companion object {
        /**
         * Each call builds a new map from value to entry. An unknown string, or one with different
         * casing such as "sim1", returns null.
         */
        fun accountBy(rawValue: String): ACAccountType? {
            return entries.associateBy { it.value }[rawValue]
        }
    }
}
