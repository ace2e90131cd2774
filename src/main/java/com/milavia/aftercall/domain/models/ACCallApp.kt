/*
 * Serializable record of a calling app and its current caller. The icon is transient, so it is not
 * serialized and is null after deserialization.
 */
package com.milavia.aftercall.domain.models

import android.graphics.drawable.Drawable
import java.io.Serializable

data class ACCallApp (
    var packageName: String?,
    var appName: String?= null,
    @Transient var appIcon: Drawable? = null,
    var currentCaller: String? = null,
) : Serializable {
    /**
     * The output includes the icon but leaves out currentCaller.
     */
    override fun toString(): String {
        return """
            ACCallApp {
                packageName = $packageName,
                appName = $appName,
                appIcon = $appIcon, 
               
            }
        """.trimIndent()
    }
}
