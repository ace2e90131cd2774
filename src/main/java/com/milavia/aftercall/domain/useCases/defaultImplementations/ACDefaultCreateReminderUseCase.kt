/*
 * Schedules a wake-up alarm for a reminder and then adds the reminder to the list kept in
 * preferences. createReminderAlarm resolves the AlarmManager and hands off to setReminderAlarm.
 * That method builds a broadcast intent for ACReminderReceiver carrying the reminder's id, title
 * and color, and wraps it in a PendingIntent keyed by the reminder id. It then sets the alarm for
 * the reminder's date. The preferences list is read, extended and written back as a whole.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.receivers.ACReminderReceiver
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACCreateReminderUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.tagName
import com.milavia.aftercall.presentation.commons.models.ACIntents

class ACDefaultCreateReminderUseCase(
    private val logger: ACLogger,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
    private val updatePreferencesUseCase: ACUpdatePreferencesUseCase,
) : ACCreateReminderUseCase {
    /**
     * Extras are what the receiver reads when the alarm fires. PendingIntent matching uses the
     * receiver component and the request code, not the extras.
     */
    private fun getIntent(context: Context, reminder: ACReminder): Intent {
        return Intent(context, ACReminderReceiver::class.java).apply {
            putExtra(ACIntents.EXTRA_ID.getDescription(), reminder.id)
            putExtra(ACIntents.EXTRA_TITLE.getDescription(), reminder.title)
            putExtra(ACIntents.EXTRA_COLOR.getDescription(), reminder.color)
        }
    }

    private fun getPendingIntent(
        context: Context,
        intent: Intent,
        reminder: ACReminder
    ): PendingIntent {
        // The request code is the reminder id, so each id has its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with that id, and
        // FLAG_IMMUTABLE keeps the wrapped intent from being changed when it is sent.
        return PendingIntent.getBroadcast(
            context,
            reminder.id,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun setReminderAlarm(
        context: Context,
        alarmManager: AlarmManager,
        reminder: ACReminder
    ) {
        try {
            val intent = getIntent(context, reminder)
            val broadcastIntent = getPendingIntent(context, intent, reminder)
            // RTC_WAKEUP treats reminder.date as wall-clock epoch milliseconds and wakes the
            // device. set allows the system to deliver the alarm inexactly.
            val type = AlarmManager.RTC_WAKEUP
            val timeMillis = reminder.date
            alarmManager.set(type, timeMillis, broadcastIntent)
        } catch (e: Exception) {
            "error create reminder alarm alarmManager setExact: ${e.printStackTrace()}".let {
                // This exception is logged and not rethrown, so createReminderAlarm still saves
                // the reminder even if scheduling failed.
                logger.logWarning(it, tagName)
            }
        }
    }

    override fun createReminderAlarm(context: Context, reminder: ACReminder) {
        try {
            "create reminder alarm for: $reminder".let { logger.logDebug(it, tagName) }
            // If the service is not an AlarmManager, the safe cast gives null, and nothing is
            // scheduled or saved.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.let {
                setReminderAlarm(context, alarmManager, reminder)
                // Duplicates are not checked, so creating the same reminder twice stores it twice.
                // The alarm, keyed by id, is replaced instead.
                val reminders = getPreferencesUseCase.reminders.toMutableList()
                reminders.add(reminder)
                updatePreferencesUseCase.updateReminders(reminders)
            }
        } catch (e: Exception) {
            "error create reminder alarm: ${e.printStackTrace()}".let { logger.logWarning(it, tagName) }
        }
    }
}
