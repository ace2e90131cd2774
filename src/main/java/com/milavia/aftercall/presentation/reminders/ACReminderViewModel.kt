/*
 * Holds the reminder list as a read-only StateFlow for the screen and refreshes it from the
 * get-reminders use case. The screen starts the first load with onViewLoaded. Adding and deleting
 * each call their use case inside viewModelScope and then reload the list, so the flow reflects
 * the change. Creating a reminder requires the POST_NOTIFICATIONS permission and is skipped with a
 * warning otherwise.
 */
package com.milavia.aftercall.presentation.reminders

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACCreateReminderUseCase
import com.milavia.aftercall.domain.useCases.ACDeleteReminderUseCase
import com.milavia.aftercall.domain.useCases.ACGetRemindersUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ACReminderViewModel(
    private val logger: ACLogger,
    private val getRemindersUseCase: ACGetRemindersUseCase,
    private val createReminderUseCase: ACCreateReminderUseCase,
    private val deleteReminderUseCase: ACDeleteReminderUseCase
): ViewModel() {

    /**
     * Mutable backing state that starts as an empty list. Only this class writes to it; outside
     * code sees it through reminders.
     */
    private val _reminders: MutableStateFlow<List<ACReminder>> = MutableStateFlow(listOf())

    val reminders: StateFlow<List<ACReminder>>
        get() = _reminders

    private fun fetchReminders() {
        // The flowOn call moves the use case flow's upstream work to the IO dispatcher, while
        // collect runs in viewModelScope. Each emitted list replaces the current value.
        viewModelScope.launch {
            getRemindersUseCase
                .invoke()
                .flowOn(Dispatchers.IO)
                .collect {
                    _reminders.value = it
                }
        }
    }

    fun addReminder(
        context: Context,
        reminder: ACReminder
    ) {
        viewModelScope.launch {
            // If the permission is missing, no alarm is created and the list is not reloaded; the
            // only effect is the warning.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                createReminderUseCase
                    .createReminderAlarm(
                        context = context,
                        reminder = reminder
                    )

                // The reload runs after createReminderAlarm returns, so the new reminder can
                // appear in reminders.
                fetchReminders()

            } else {
                logger.logWarning(
                    "Required permissions no granted Manifest.permission.POST_NOTIFICATIONS",
                    this.getTagName()
                )
            }
        }
    }

    fun onReminderDeletePressed(
        context: Context,
        reminder: ACReminder
    ) {
        viewModelScope.launch {
            // Cancel first, then reload, so the list no longer holds the deleted reminder.
            deleteReminderUseCase.cancelReminderAlarm(context = context, reminder = reminder)

            fetchReminders()
        }
    }

    /**
     * Until this is called, reminders stays the empty initial list.
     */
    fun onViewLoaded() {
        fetchReminders()
    }
}
