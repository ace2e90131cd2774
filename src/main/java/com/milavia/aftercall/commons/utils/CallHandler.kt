/*
 * Answers or ends a ringing call through TelecomManager when this app holds the default dialer
 * role, and otherwise only brings up a system call screen. acceptCall and declineCall both check
 * isDefaultCallerId first, and both use openInCallUI as their shared fallback. Exceptions are
 * logged rather than thrown, so callers learn the outcome only from the Boolean result, which is
 * false on any failure.
 */
package com.milavia.aftercall.commons.utils

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.util.Log
import androidx.core.content.ContextCompat

class CallHandler(private val context: Context) {

    /**
     * Fetched once at construction and shared by the call methods; isDefaultCallerId looks up its
     * own instance on older devices.
     */
    private val telecomManager =
        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    /**
     * With READ_PHONE_STATE granted it shows the system in-call screen; without it, it starts the
     * call-button activity instead. Any exception is logged here and never reaches the caller.
     */
    private fun openInCallUI() {
        try {
            val hasPhoneStatePermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED

            if (hasPhoneStatePermission)
                telecomManager.showInCallScreen(true)
            else {
                val uiIntent = Intent(Intent.ACTION_CALL_BUTTON)
                // NEW_TASK is required because the context held here need not be an Activity.
                uiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(uiIntent)
                Log.d("CallHandler", "Opened default in-call UI.")
            }
        } catch (e: Exception) {
            Log.e("CallHandler", "Failed to open in-call UI", e)
        }
    }

    /**
     * Returns true only when acceptRingingCall ran without throwing. The in-call UI opens whether
     * or not the permission check passed, but it is skipped if acceptRingingCall throws.
     */
    fun acceptCall(): Boolean {
        var success = false
        if (isDefaultCallerId()) {
            try {
                // Below O, or without ANSWER_PHONE_CALLS, success stays false, yet the in-call UI
                // still opens on the next step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ANSWER_PHONE_CALLS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    telecomManager.acceptRingingCall()
                    success = true
                    Log.d("CallHandler", "Accepted call programmatically.")
                }
                openInCallUI()
            } catch (e: Exception) {
                Log.e("CallHandler", "Failed to answer call", e)
            }
        } else openInCallUI()
        return success
    }

    /**
     * Ends the call by looking up endCall through reflection. A true result means only that the
     * invoke did not throw, because the method's return value is not read. When the app is not the
     * default dialer, this opens the in-call UI and returns false.
     */
    fun declineCall(): Boolean {
        var declined = false
        if (isDefaultCallerId()) {
            try {
                // getMethod finds public methods only, so a missing method throws
                // NoSuchMethodException, which is caught below and leaves declined false.
                val method = telecomManager.javaClass.getMethod("endCall")
                method.invoke(telecomManager)
                declined = true
                Log.d("CallHandler", "Call declined programmatically.")
            } catch (e: Exception) {
                Log.e("CallHandler", "Failed to end call", e)
            }
        } else openInCallUI()
        return declined
    }

    fun isDefaultCallerId(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ → use RoleManager
            val roleManager = context.getSystemService(RoleManager::class.java)
            // A null RoleManager counts as not holding the dialer role.
            roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
        } else {
            // Below Android 10 → use TelecomManager
            val telecomManager =
                (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager)
            context.packageName == telecomManager.defaultDialerPackage
        }
    }
}
