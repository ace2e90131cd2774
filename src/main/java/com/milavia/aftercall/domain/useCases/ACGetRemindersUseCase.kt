package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.domain.models.ACReminder
import kotlinx.coroutines.flow.Flow

/**
 * Reminders exposed as a flow instead of a one-shot list.
 */
interface ACGetRemindersUseCase {
    operator fun invoke(): Flow<List<ACReminder>>
}
