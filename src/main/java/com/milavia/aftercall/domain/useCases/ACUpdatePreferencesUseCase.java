package com.milavia.aftercall.domain.useCases;

import com.milavia.aftercall.configuration.logger.ACLoggerLevel;
import com.milavia.aftercall.configuration.session.ACSessionConfiguration;
import com.milavia.aftercall.domain.models.ACReminder;

import java.util.List;

/**
 * Write side of stored preferences, matching the getters in ACGetPreferencesUseCase.
 */
public interface ACUpdatePreferencesUseCase {
    void updateFirstOpenTime(long time);
    void updateIsFirstOpenAfter7days(boolean isFirstOpen);
    void updateIsFirstOpenAfter14days(boolean isFirstOpen);
    void updateIsFirstOpenAfter30days(boolean isFirstOpen);
    void updateSessionConfiguration(ACSessionConfiguration configuration);
    void updateLoggerLevel(ACLoggerLevel level);
    void updatePhoneNumber(String phoneNumber);
    /**
     * Takes the whole reminder list, so callers pass every reminder to keep, not only new ones.
     */
    void updateReminders(List<ACReminder> reminders);
}
