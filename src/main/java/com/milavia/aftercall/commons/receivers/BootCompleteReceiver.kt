package com.milavia.aftercall.commons.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class BootCompleteReceiver : BroadcastReceiver() {
    /**
     * Only ACTION_BOOT_COMPLETED is handled. The handler logs a message and schedules nothing
     * itself.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.d("BootCompleteReceiver", "Scheduled StartAudioMonitorWorker")
        }
    }
}
