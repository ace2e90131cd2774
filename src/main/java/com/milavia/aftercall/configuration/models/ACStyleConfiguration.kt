/*
 * Carries UI style choices as Java-serializable values. The theme and the toolbar close icon
 * default to resources from the library's own R class, so a caller can override one field and keep
 * the rest.
 */
package com.milavia.aftercall.configuration.models

import androidx.annotation.Keep

import com.milavia.aftercall.R as AppResources

import java.io.Serializable

@Keep
data class ACStyleConfiguration(
    val themeResId: Int = AppResources.style.Base_Theme_Library,
    val toolbarStyle: ToolbarStyle = ToolbarStyle(),
) : Serializable {

    override fun toString(): String = """
            ACStyleConfiguration {
                themeResId = $themeResId,
                toolbarStyle = $toolbarStyle
            }
        """.trimIndent()

    data class ToolbarStyle(
        val title: String? = null,
        val closeButtonIconResId: Int = AppResources.drawable.ac_icon_collapse,
    ) : Serializable {

        override fun toString(): String = """
                ToolbarStyle {
                    title = $title,
                    closeButtonIconResId = $closeButtonIconResId
                }
            """.trimIndent()
    }
}
