/*
 * Builds lists of required and optional Android permissions for the device's API level, reports
 * whether every permission in each list is granted, and asks for them through a launcher that the
 * caller supplies. The init block extends both lists once, at construction. On API 26 and above it
 * adds call answering and call managing to the required list and phone numbers to the optional
 * list; on API 33 and above it adds notifications to the optional list. A call to
 * requestOptionalsPermissions may replace the optional list, and later reads of
 * areOptionalsPermissionsGranted check the replaced list.
 */
package com.milavia.aftercall.configuration.permissions.defaultImplementation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.milavia.aftercall.configuration.permissions.ACPermissionsManager

@Keep
class ACDefaultPermissionsManager(
    private val context: Context
) : ACPermissionsManager {

    /**
     * Holds two entries below API 26 and four from API 26 on, after init runs.
     */
    private val requiredPermissions = mutableListOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
    )

    /**
     * Declared var because requestOptionalsPermissions can swap in the caller's list.
     */
    private var optionalsPermissions = mutableListOf(
        Manifest.permission.READ_CONTACTS
    )

    init {
        if (FROM_VERSION_OREO) {
            requiredPermissions.addAll(
                listOf(
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.MANAGE_OWN_CALLS
                )
            )

            optionalsPermissions.addAll(listOf(Manifest.permission.READ_PHONE_NUMBERS))
        }

        if (FROM_VERSION_TIRAMISU) {
            optionalsPermissions.addAll(listOf(Manifest.permission.POST_NOTIFICATIONS))
        }
    }

    /**
     * Checks each entry of the current optional list, so the result changes after
     * requestOptionalsPermissions replaces that list.
     */
    override val areOptionalsPermissionsGranted: Boolean
        get() = optionalsPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    override fun requestOptionalsPermissions(
        optionalsPermissions: List<String>,
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    ) {
        // An empty request keeps the current optional permissions
        this.optionalsPermissions = optionalsPermissions.toMutableList().ifEmpty { this.optionalsPermissions }
        if (this.optionalsPermissions.isNotEmpty()) {
            // This class never stores the grant results; the caller's launcher callback gets them,
            // and the getters ask the system again on each read.
            requestPermissionLauncher.launch(this.optionalsPermissions.toTypedArray())
        }
    }

    override val areRequiredPermissionsGranted: Boolean
        get() = requiredPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    override fun requestRequiredPermissions(
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    ) {
        if (requiredPermissions.isNotEmpty()) {
            requestPermissionLauncher.launch(requiredPermissions.toTypedArray())
        }
    }

    private companion object {
        /**
         * Both flags are computed once, when the companion is first used, from the running
         * device's SDK level.
         */
        private val FROM_VERSION_OREO: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        private val FROM_VERSION_TIRAMISU: Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
