/*
 * Provides the current reminders as a one-shot Flow: it reads the stored list on the main
 * dispatcher, drops expired entries, writes the shortened list back when something was dropped,
 * and emits the result once.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.extensions.isOneHourOrMoreBeforeNow
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACGetRemindersUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class ACDefaultGetRemindersUseCase(
    private val logger: ACLogger,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
    private val updatePreferencesUseCase: ACUpdatePreferencesUseCase
) : ACGetRemindersUseCase {

    override operator fun invoke(): Flow<List<ACReminder>> {
        return flow {
            // Any exception from reading or filtering is swallowed here, so collectors always
            // receive exactly one list, empty on failure.
            val reminders = try {
                val prevReminders = withContext(Dispatchers.Main) { getPreferencesUseCase.reminders }
                filterAvailableReminders(prevReminders)
            } catch (e: Exception) {
                e.printStackTrace()
                logger.logWarning("error fetching current reminders: $Unit", this.getTagName())
                emptyList()
            }
            // emit runs outside withContext because a flow must emit in its collector's context;
            // emitting inside the Main block would break that rule.
            emit(reminders)
        }
    }

    // Drops reminders dated an hour or more ago and stores the remaining list if anything was removed.
    private suspend fun filterAvailableReminders(prevReminders: List<ACReminder>): List<ACReminder> {
        val newReminders = arrayListOf<ACReminder>()
        prevReminders.forEach {
            if (!it.date.isOneHourOrMoreBeforeNow()) {
                newReminders.add(it)
            }
        }
        // Write back only when a reminder was removed: three stored reminders with one dated two
        // hours ago leave two, so the sizes differ and the list is saved, while three future ones
        // cause no write.
        if (newReminders.size != prevReminders.size) {
            withContext(Dispatchers.Main) {
                updatePreferencesUseCase.updateReminders(newReminders)
            }
        }
        return newReminders
    }
}
