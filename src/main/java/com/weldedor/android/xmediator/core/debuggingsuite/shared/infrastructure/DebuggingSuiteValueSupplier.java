/*
 * Supplies one of thirty values on demand as a no-argument Kotlin function, with the index fixed
 * at construction picking which. Two indices return literal strings; the others call static
 * helpers across the debugging suite, dependency injection, settings, configuration cache,
 * callback mapping and orientation code. Nothing is computed at construction: each invoke calls
 * the selected helper afresh, and the supplier holds no state besides the index.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity;
import com.weldedor.android.xmediator.core.di.DIComponent;
import com.weldedor.android.xmediator.core.internal.AdExpirationService;
import com.weldedor.android.xmediator.core.internal.DefaultSettingsService;
import com.weldedor.android.xmediator.core.internal.LogRequestDTO;
import com.weldedor.android.xmediator.core.internal.NeverConfigurationCacheService;
import com.weldedor.android.xmediator.core.internal.QkCallbackMapper;
import com.weldedor.android.xmediator.core.internal.OrientationTracker;

import kotlin.jvm.functions.Function0;

public final class DebuggingSuiteValueSupplier implements Function0 {
    // Selects which value is supplied.
    public final int handlerIndex;

    public DebuggingSuiteValueSupplier(int i) {
        this.handlerIndex = i;
    }

    @Override
    public final Object invoke() {
        // Every case returns at once, so there is no fall-through between indices; the results
        // share only the Object return type.
        switch (this.handlerIndex) {
            case 0:
                return DebuggingSuiteRepositoryDefault.initSettingsSetMessage();
            case 1:
                // Indices 1 and 2 return fixed literals and are the only cases that call nothing.
                return "Debugging suite initialized";
            case 2:
                return "Debugging suite opened flag persisted";
            case 3:
                return OneShakeDetector.initializedMessage();
            case 4:
                return OneShakeDetector.gestureDetectedMessage();
            case 5:
                // Index 5 reads a status from the network status provider rather than a log
                // helper, so callers must cast the Object to whatever that provider returns.
                return MetaViaAdMobNetworkStatusProvider.isMetaViaAdMobDebugEnabled();
            case 6:
                return TestingTool.GoogleTestingTool.fallbackMessage();
            case 7:
                return TestingTool.GoogleTestingTool.closedMessage();
            case 8:
                return ((TestingToolsActivity.Companion) null).creationMessage();
            case 9:
                return ((IntegrationReportActivity.Companion) null).creationMessage();
            case 10:
                // Results pass through untouched; the supplier never checks or converts what a
                // helper returns.
                return DIComponent.newCmpDependency();
            case 11:
                return AdExpirationService.nullObservationMessage();
            case 12:
                return AdExpirationService.skippedCallbackMessage();
            case 13:
                return DefaultSettingsService.logSettingsAlreadyFetched();
            case 14:
                return DefaultSettingsService.logSettingsFetched();
            case 15:
                return DefaultSettingsService.logSavingSessionConfig();
            case 16:
                return LogRequestDTO.logListSerializer();
            case 17:
                // Indices 17 to 23 all draw from NeverConfigurationCacheService, one helper per
                // index.
                return NeverConfigurationCacheService.popBestTag();
            case 18:
                return NeverConfigurationCacheService.addTag();
            case 19:
                return NeverConfigurationCacheService.discardToggleOffMessage();
            case 20:
                return NeverConfigurationCacheService.getAllTag();
            case 21:
                return NeverConfigurationCacheService.reportDiscardedTag();
            case 22:
                return NeverConfigurationCacheService.reportToggleOffMessage();
            case 23:
                return NeverConfigurationCacheService.reportNullEcpmMessage();
            case 24:
                return QkCallbackMapper.mapperLogMessage();
            case 25:
                return QkCallbackMapper.mapperWarningMessage();
            case 26:
                return QkCallbackMapper.mapperErrorMessage();
            case 27:
                return QkCallbackMapper.Entry.logMessage();
            case 28:
                return OrientationTracker.trackerLogMessage();
            // Index 29 and every value outside 0 to 28, such as -1 or 40, reach this branch, so an
            // unknown index yields the tracker's warning helper result instead of an exception.
            default:
                return OrientationTracker.trackerWarningMessage();
        }
    }
}
