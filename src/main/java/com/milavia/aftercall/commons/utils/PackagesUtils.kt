/*
 * Looks up an installed package's label and icon through PackageManager. If the package is not
 * found, both functions print the stack trace and return null instead of throwing.
 */
package com.milavia.aftercall.commons.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

internal fun getAppName(context: Context, packageName: String): String? {
    var appName: String? = null
    try {
        val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
        // getApplicationLabel returns a CharSequence, so it is converted to a String here.
        appName = context.packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return appName
}

internal fun getAppIcon(context: Context, packageName: String): Drawable? {
    return try {
        context.packageManager.getApplicationInfo(packageName, 0)
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
}
