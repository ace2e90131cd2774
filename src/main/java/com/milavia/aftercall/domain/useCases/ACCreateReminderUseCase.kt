/*
 * Domain contract for scheduling a reminder's alarm; ACDeleteReminderUseCase is its counterpart.
 */
package com.milavia.aftercall.domain.useCases

import android.content.Context
import com.milavia.aftercall.domain.models.ACReminder

/**
 * Schedules an alarm for the given reminder using the supplied context.
 */
interface ACCreateReminderUseCase {
    fun createReminderAlarm(context: Context, reminder: ACReminder)
}
