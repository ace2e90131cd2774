package com.milavia.aftercall.domain.useCases;

import com.milavia.aftercall.configuration.logger.ACLoggerLevel;
import com.milavia.aftercall.configuration.session.ACSessionConfiguration;
import com.milavia.aftercall.domain.models.ACReminder;

import java.util.List;

/**
 * Read side of stored preferences; each getter pairs with a setter in ACUpdatePreferencesUseCase.
 */
public interface ACGetPreferencesUseCase {

    long getFirstOpenTime();

    boolean isFirstOpenAfter7days();

    /**
     * Despite the name, this only reads the stored flag.
     */
    boolean getUpdateIsFirstOpenAfter14days();

    boolean getUpdateIsFirstOpenAfter30days();

    ACSessionConfiguration getSessionConfiguration();

    ACLoggerLevel getLoggerLevel();

    String getPhoneNumber();

    List<ACReminder> getReminders();

}
