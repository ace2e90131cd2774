/*
 * Domain contract that undoes the alarm ACCreateReminderUseCase schedules for a reminder, using
 * the given context.
 */
package com.milavia.aftercall.domain.useCases

import android.content.Context
import com.milavia.aftercall.domain.models.ACReminder

/**
 * Cancels the alarm that was scheduled for the given reminder.
 */
interface ACDeleteReminderUseCase {
    fun cancelReminderAlarm(context: Context, reminder: ACReminder)
}
