/*
 * Decides whether a package looks able to make VoIP calls. The device must report telephony, and
 * the package must request all five of a fixed set of audio, network, call and
 * foreground-microphone permissions. isDialerApp is a separate check for whether the package has
 * an activity that handles ACTION_DIAL.
 */
package com.milavia.aftercall.commons.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayList

private fun isDeviceVoipCapable(context: Context): Boolean {
    return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}

/**
 * Checks permissions the package requests, not ones it has been granted. The result is false when
 * the package is missing, requests no permissions, or lacks any one of the five.
 */
private fun doesAppSupportVoip(context: Context, packageName: String): Boolean {
    try {
        val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val requestedPermissions = packageInfo.requestedPermissions
        if (requestedPermissions != null) {
            return (
                    requestedPermissions.contains(Manifest.permission.RECORD_AUDIO) &&
                            requestedPermissions.contains(Manifest.permission.MODIFY_AUDIO_SETTINGS) &&
                            requestedPermissions.contains(Manifest.permission.ACCESS_NETWORK_STATE) &&
                            requestedPermissions.contains(Manifest.permission.CALL_PHONE) &&
                            requestedPermissions.contains(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
                    )
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return false
}

fun isVoipSupported(context: Context, packageName: String): Boolean {
    return isDeviceVoipCapable(context) && doesAppSupportVoip(context, packageName)
}

/**
 * Returns true on the first activity whose app package equals packageName; a null packageName
 * matches nothing, so the result is false.
 */
internal fun isDialerApp(context: Context, packageName: String?): Boolean {
    val dialers = ArrayList<String>()
    val intent = Intent()
    intent.action = Intent.ACTION_DIAL
    val pkgManager = context.packageManager
    // The intent carries only the ACTION_DIAL action, with no data, so every activity that
    // resolves that bare action is checked.
    val activities = pkgManager.queryIntentActivities(intent, 0)
    for (ri in activities) {
        if (packageName == ri.activityInfo.applicationInfo.packageName) {
            return true
        }
    }
    return false
}
