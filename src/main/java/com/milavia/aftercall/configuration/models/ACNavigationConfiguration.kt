/*
 * Describes navigation targets as Java-serializable values with Gson field names. The outer
 * configuration holds an optional activity class for contact details and optional home and more
 * tabs. Each tab pairs a fragment class with a title and an icon. Every outer field defaults to
 * null, so a no-argument construction is valid and means nothing is set.
 */
package com.milavia.aftercall.configuration.models

import android.app.Activity

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ACNavigationConfiguration(
    @field:SerializedName("application_contact_detail_activity")
    val applicationContactDetailActivity: Class<out Activity>? = null,
    @field:SerializedName("home_tab_configuration")
    val homeTabConfiguration: TabConfiguration? = null,
    @field:SerializedName("more_tab_configuration")
    val moreTabConfiguration: TabConfiguration? = null,
) : Serializable {

    /**
     * trimIndent strips the shared leading indentation, so the printed block starts at the left
     * margin.
     */
    override fun toString(): String = """
            ACNavigationConfiguration {
                applicationContactDetailActivity = $applicationContactDetailActivity,
                homeTabConfiguration = $homeTabConfiguration,
                moreTabConfiguration = $moreTabConfiguration
            }
        """.trimIndent()

    /**
     * Unlike the outer fields, all three tab fields have no defaults and must be supplied when a
     * tab is built.
     */
    data class TabConfiguration(
        @field:SerializedName("fragment")
        val fragment: Class<out Fragment>,
        @field:SerializedName("title")
        val title: String,
        @field:SerializedName("icon")
        val icon: Int,
    ) : Serializable {

        override fun toString(): String = """
                TabConfiguration {
                    fragment = $fragment,
                    title = $title,
                    icon = $icon
                }
            """.trimIndent()
    }
}
