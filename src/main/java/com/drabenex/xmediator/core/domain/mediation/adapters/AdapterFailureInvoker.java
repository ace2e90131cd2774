/*
 * Holds an exception and a case number as a Kotlin Function0, so choosing and building a message
 * waits until invoke is called. Each case passes the stored exception to one static builder. The
 * builders are spread across adapter, testing-tool, debugging and internal service classes, so the
 * case number alone decides which failure text is produced.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters;

import androidx.core.content.b;

import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;
import com.weldedor.android.xmediator.core.internal.AppExitInfoMapper;
import com.weldedor.android.xmediator.core.internal.AppExitReporter;
import com.weldedor.android.xmediator.core.internal.DefaultSettingsService;
import com.weldedor.android.xmediator.core.internal.MmpEventFilter;
import com.weldedor.android.xmediator.core.internal.NativeCrashReporter;
import com.weldedor.android.xmediator.core.internal.RemoteConfigRepository;
import com.weldedor.android.xmediator.core.internal.RoomImpressionRepository;
import com.weldedor.android.xmediator.core.internal.SaveSessionConfigAction;
import com.weldedor.android.xmediator.core.internal.SegmentationSessionConfigStore;
import com.weldedor.android.xmediator.core.internal.WebViewInfoProvider;

import kotlin.jvm.functions.Function0;

/**
 * Builds a failure log message from an exception; caseIndex selects
 * which message builder is used.
 */
public final class AdapterFailureInvoker implements Function0 {
    /**
     * Selects the builder in invoke. Values 0 to 28 are listed cases; any other value, such as -1
     * or 29, reaches the WebViewInfoProvider default.
     */
    public final int caseIndex;
    /**
     * Passed unchanged to whichever builder caseIndex selects. invoke does no null check of its
     * own, so null handling is left to that builder.
     */
    public final Exception cause;


    public AdapterFailureInvoker(Exception cause, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cause = cause;
    }


    @Override
    public final Object invoke() {
        Exception cause = this.cause;

        // Example: caseIndex 15 routes to RoomImpressionRepository.sumEcpmErrorMessage, while 30
        // routes to the default.
        switch (caseIndex) {
            case 0:
                return InterstitialAdapter.showExceptionMessage(cause);
            // Cases 1 to 3 have no dedicated builder. They pass a StringBuilder already holding a
            // fixed prefix, together with the exception, to the same call.
            case 1: {
                Object obj = AdapterInitializer.INSTANCE;
                return b.k(cause, new StringBuilder("Intercept failed: "));
            }
            // Cases 2 and 3 start from the identical prefix, so the resulting text alone does not
            // reveal which of the two cases produced it.
            case 2:
                return b.k(cause, new StringBuilder("Could not estimate ecpm. Error: "));
            case 3:
                return b.k(cause, new StringBuilder("Could not estimate ecpm. Error: "));
            case 4:
                // Cases 4 to 6 share one status provider class, with separate builders for SDK
                // version, adapter and adapter version failures.
                return MetaViaAdMobNetworkStatusProvider.describeSdkVersionError(cause);
            case 5:
                return MetaViaAdMobNetworkStatusProvider.describeAdapterError(cause);
            case 6:
                return MetaViaAdMobNetworkStatusProvider.describeAdapterVersionError(cause);
            case 7:
                // Cases 7 to 11 go to testing-tool builders. The tool behind cases 8 and 9 has
                // separate builders for initialization failures and for other failures.
                return TestingTool.FairBidTestingTool.failureMessage(cause);
            case 8:
                return TestingTool.GoogleTestingTool.initFailureMessage(cause);
            case 9:
                return TestingTool.GoogleTestingTool.failureMessage(cause);
            case 10:
                return TestingTool.LevelPlayTestingTool.failureMessage(cause);
            case 11:
                return TestingTool.MaxTestingTool.failureMessage(cause);
            case 12:
                return AppExitReporter.describeReadError(cause);
            case 13:
                return DefaultSettingsService.describeFetchError(cause);
            case 14:
                // Cases 14 to 21 each map one impression repository operation to its own builder,
                // so the case number identifies which repository operation failed.
                return RoomImpressionRepository.addImpressionErrorMessage(cause);
            case 15:
                return RoomImpressionRepository.sumEcpmErrorMessage(cause);
            case 16:
                return RoomImpressionRepository.averageAdViewingTimeErrorMessage(cause);
            case 17:
                return RoomImpressionRepository.durationUpdateErrorMessage(cause);
            case 18:
                return RoomImpressionRepository.impressionsCountErrorMessage(cause);
            case 19:
                return RoomImpressionRepository.deleteOldImpressionsErrorMessage(cause);
            case 20:
                return RoomImpressionRepository.adViewingTimeErrorMessage(cause);
            case 21:
                return RoomImpressionRepository.averageEcpmErrorMessage(cause);
            case 22:
                // Cases 22 to 28 cover app-exit trace reading, remote config, event filtering,
                // crash exit reasons and session config storage.
                return AppExitInfoMapper.traceReadErrorMessage(cause);
            case 23:
                return RemoteConfigRepository.exceptionMessage(cause);
            case 24:
                return MmpEventFilter.routingErrorMessage(cause);
            case 25:
                return MmpEventFilter.adRevenueErrorMessage(cause);
            case 26:
                return NativeCrashReporter.exitReasonErrorMessage(cause);
            case 27:
                return SaveSessionConfigAction.errorMessage(cause);
            case 28:
                return SegmentationSessionConfigStore.loadFailureMessage(cause);
            default:
                return WebViewInfoProvider.webViewErrorMessage(cause);
        }
    }

}
