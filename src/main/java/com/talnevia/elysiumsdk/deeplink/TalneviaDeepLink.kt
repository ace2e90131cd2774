/*
 * Carries a deep link's value, deferred flag, parameters and optional web URL, with parameter
 * lookups that give null for blank or missing values.
 */
package com.talnevia.elysiumsdk.deeplink

data class TalneviaDeepLink(
    val deepLinkValue: String?,
    val isDeferred: Boolean,
    val parameters: Map<String, String>,
    val webUrl: String? = null
) {
    fun value(key: String): String? = parameters[key]?.takeIf { it.isNotBlank() }

    /**
     * sub(2) looks up deep_link_sub2 via subKey, so a blank entry there also yields null.
     */
    fun sub(index: Int): String? = value(subKey(index))

    companion object {
        const val DEEP_LINK_VALUE_KEY = "deep_link_value"

        const val HOST_KEY = "host"
        const val SCREEN_KEY = "screen"
        const val LINK_KEY = "link"
        const val SCHEME_KEY = "scheme"
        const val SUB_PREFIX = "deep_link_sub"

        // Parameter key of the sub value at the given index.
        fun subKey(index: Int): String = "$SUB_PREFIX$index"
    }
}
