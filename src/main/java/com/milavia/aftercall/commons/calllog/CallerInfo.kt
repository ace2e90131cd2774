/*
 * Holds the current call's log entry and the VoIP app seen during it, and copies the app's name,
 * caller, icon and package onto the log. Either update may come first: a stored app is applied to
 * the log that exists now and reapplied to each later log.
 */
package com.milavia.aftercall.commons.calllog

import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.models.ACCallLog

class CallerInfo {
    var currentCallLog: ACCallLog? = null
        private set
    var currentCallApp: ACCallApp? = null
        private set

    fun updateCallApp(app: ACCallApp?) {
        currentCallApp = app

        currentCallApp?.let {
            currentCallLog = currentCallLog?.copy(
                voipAppName = it.appName,
                voipCaller = it.currentCaller,
                voipAppIcon = it.appIcon,
                voipAppPackageName = it.packageName
            )
        }
    }

    fun updateCallDetail(call: ACCallLog?) {
        call?.let {
            currentCallLog = currentCallLog?.let { current ->
                it.copy(
                    phoneNumber = current.phoneNumber ?: it.phoneNumber
                )
            } ?: run {
                it.copy()
            }
        }

        currentCallApp?.let {
            currentCallLog = currentCallLog?.copy(
                voipAppName = it.appName,
                voipCaller = it.currentCaller,
                voipAppIcon = it.appIcon,
                voipAppPackageName = it.packageName
            )
        }
    }

    fun clear() {
        currentCallLog = null
        currentCallApp = null
    }
}
