package com.milavia.aftercall.domain.useCases;

import android.content.Context;

import com.milavia.aftercall.domain.models.ACReminder;

/**
 * Schedules an alarm for the given reminder using the supplied context.
 */
public interface ACCreateReminderUseCase {
    void createReminderAlarm(
        Context context,
        ACReminder reminder
    );
}
