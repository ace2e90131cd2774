package com.milavia.aftercall.domain.useCases;

import flow.Flow;

/**
 * Reminders exposed as a flow instead of a one-shot list.
 */
public interface ACGetRemindersUseCase {
    Flow invoke();
}
