package com.milavia.aftercall.commons.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.milavia.aftercall.commons.worker.StartAudioMonitorWorker

class BootCompleteReceiver : BroadcastReceiver() {
    /**
     * Only ACTION_BOOT_COMPLETED is handled: it schedules StartAudioMonitorWorker, whose
     * notification lets the user start the audio monitor again after the restart.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(StartAudioMonitorWorker::class.java))
            Log.d("BootCompleteReceiver", "Scheduled StartAudioMonitorWorker")
        }
    }
}
