/*
 * Cancels a reminder's pending alarm and removes the reminder from the list kept in preferences.
 * The public cancelReminderAlarm resolves the AlarmManager and delegates to a private overload.
 * That overload rebuilds the PendingIntent exactly as the create use case does, so the system
 * recognises it as the one set earlier. Afterwards the stored list is read, the reminder removed
 * and the list written back.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.receivers.ACReminderReceiver
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACDeleteReminderUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.tagName
import com.milavia.aftercall.presentation.commons.models.ACIntents

class ACDefaultDeleteReminderUseCase(
    private val logger: ACLogger,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
    private val updatePreferencesUseCase: ACUpdatePreferencesUseCase,
) : ACDeleteReminderUseCase {
    /**
     * To match the scheduled alarm, the intent needs the same receiver class, and the request code
     * below must be the same reminder id.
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
        // cancel removes alarms whose PendingIntent matches this one. If no alarm was set for this
        // id, cancel has no effect.
        return PendingIntent.getBroadcast(
            context,
            reminder.id,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun cancelReminderAlarm(context: Context, reminder: ACReminder) {
        try {
            "cancel reminder alarm for: $reminder".let { logger.logDebug(it, tagName) }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.let {
                cancelReminderAlarm(context, alarmManager, reminder)
                val reminders = getPreferencesUseCase.reminders.toMutableList()
                // remove drops only the first element equal to reminder, so it depends on
                // ACReminder's equality. If nothing matches, the list is saved unchanged.
                reminders.remove(reminder)
                updatePreferencesUseCase.updateReminders(reminders)
            }
        } catch (e: Exception) {
            logger.logError("error cancel reminder alarm: ${e.printStackTrace()}", tagName)
        }
    }

    private fun cancelReminderAlarm(
        context: Context,
        alarmManager: AlarmManager,
        reminder: ACReminder
    ) {
        try {
            val intent = getIntent(context, reminder)
            val pendingIntent = getPendingIntent(context, intent, reminder)
            alarmManager.cancel(pendingIntent)
        } catch (e: Exception) {
            // This exception is logged and not rethrown, so the reminder is still removed from
            // preferences when cancel throws.
            logger.logWarning("error cancel reminder alarm alarmManager cancel: ${e.printStackTrace()}", tagName)
        }
    }
}
