/*
 * Maps integer codes to click browser choices, serialized through ClickBrowserSerializer.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

/**
 * 点击过程打开浏览器
 */
@Serializable(with = ClickBrowserSerializer::class)
enum class BidExtClickBrowser(val value: Int) {
    /**
     * 默认
     */
    DEFAULT(0),

    /**
     * 本机浏览器
     */
    NATIVE(1),

    /**
     * 嵌入式浏览器
     */
    EMBEDDED(2);

    companion object {
        /**
         * Null or unmatched codes, such as 3, yield null; 1 yields NATIVE.
         */
        fun fromValue(value: Int?): BidExtClickBrowser? =
            values().find { value != null && it.value == value }

    }
}
