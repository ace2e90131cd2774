/*
 * Contract for checking and asking for two groups of runtime permissions: a required set chosen by
 * the implementation and an optional set chosen by the caller.
 */
package com.milavia.aftercall.configuration.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

@Keep
interface ACPermissionsManager {

    val areRequiredPermissionsGranted: Boolean

    /**
     * Returns nothing; any result comes back through the launcher's registered callback, so check
     * areRequiredPermissionsGranted again from there.
     */
    fun requestRequiredPermissions(requestPermissionLauncher: ActivityResultLauncher<Array<String>>)

    val areOptionalsPermissionsGranted: Boolean

    /**
     * Takes its own permission list, while required permissions are fixed by the implementation.
     */
    fun requestOptionalsPermissions(
        optionalsPermissions: List<String>,
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    )
}
