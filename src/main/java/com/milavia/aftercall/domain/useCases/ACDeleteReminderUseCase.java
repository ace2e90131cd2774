package com.milavia.aftercall.domain.useCases;

import android.content.Context;

import com.milavia.aftercall.domain.models.ACReminder;

/**
 * Cancels the alarm that was scheduled for the given reminder.
 */
public interface ACDeleteReminderUseCase {
    void cancelReminderAlarm(
        Context context,
        ACReminder reminder
    );
}
