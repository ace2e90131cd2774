/*
 * Looks up the most recent system call-log entry for a phone number, but only when READ_CALL_LOG
 * is granted. It queries the call log newest first and scans rows until PhoneNumberUtils.compare
 * accepts one, returning it as an ACSimpleCallLog with source "system". With no permission, no
 * cursor or no match it returns null.
 */
package com.milavia.aftercall.commons.calllog

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import android.util.Log

import androidx.core.content.ContextCompat

object CallLogUtils {
    fun getLastCallForNumber(
        context: Context,
        phoneNumber: String
    ): ACSimpleCallLog? {

        if (!hasReadCallLogPermission(context)) {
            Log.w("CallLogUtils", "READ_CALL_LOG permission not granted")
            return null
        }

        val projection = arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.TYPE,
            CallLog.Calls.DATE
        )

        val cursor: Cursor? = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            projection,
            null,
            null,
            "${CallLog.Calls.DATE} DESC"
        )

        cursor?.use {
            while (it.moveToNext()) {
                // Indexes 0, 1 and 2 follow the order of projection, so reordering projection
                // breaks these reads.
                val number = it.getString(0)
                // compare matches loosely, so numbers that differ only in formatting still count
                // as the same.
                if (PhoneNumberUtils.compare(number, phoneNumber)) {
                    return ACSimpleCallLog(
                        numberOrName = number,
                        callType = it.getInt(1),
                        timestamp = it.getLong(2),
                        source = "system"
                    )
                }
            }
        }

        return null
    }

    fun hasReadCallLogPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
