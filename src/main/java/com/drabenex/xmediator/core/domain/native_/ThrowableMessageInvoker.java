/*
 * Stores a throwable and a case number as a Kotlin Function0 so that a message can be built later.
 * invoke sends the throwable to one of several static builders in native view, helper, debugging,
 * lifecycle and internal service classes.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.utils.HelperMethodsKt;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;
import com.weldedor.android.xmediator.core.internal.AdExpirationService;
import com.weldedor.android.xmediator.core.internal.BannerSupport.BannerErrorLogger;
import com.weldedor.android.xmediator.core.internal.MediationNetworkInitJob;
import com.weldedor.android.xmediator.core.internal.MediationNetworkMappingDataStore;

import kotlin.jvm.functions.Function0;

/**
 * Builds a log message from a throwable; caseIndex selects which
 * message builder is used.
 */
public final class ThrowableMessageInvoker implements Function0 {
    /**
     * Values 0 to 7 pick specific builders; any other value, negatives included, uses the banner
     * error builder.
     */
    public final int caseIndex;
    public final Throwable throwable;


    public ThrowableMessageInvoker(Throwable throwable, int caseIndex) {
        this.caseIndex = caseIndex;
        this.throwable = throwable;
    }


    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // Produces the same text that NativeViewInflater.inflate2 logs when inflation
                // fails.
                return NativeViewInflater.describeInflateFailure(throwable);
            case 1:
                return HelperMethodsKt.requestFailedMessage(throwable);
            case 2: {
                // Case 2 has no named builder. It starts a StringBuilder with a fixed prefix and
                // passes it, with the throwable, to one shared call.
                StringBuilder builder = new StringBuilder("error: ");
                return androidx.core.content.b.r(throwable, builder);
            }
            case 3:
                return PackageManagerServiceDefault.throwableMessage(throwable);
            case 4:
                return TopActivitiesLifecycleCallbacks.describeRegisterFailure(throwable);
            case 5:
                return MediationNetworkMappingDataStore.saveFailureMessage(throwable);
            case 6:
                return AdExpirationService.callbackFailedMessage(throwable);
            case 7:
                // Example: caseIndex 7 routes to MediationNetworkInitJob.formatInitException,
                // while 8 and 100 both reach the default.
                return MediationNetworkInitJob.formatInitException(throwable);
            default:
                return BannerErrorLogger.errorMessage(throwable);
        }
    }

}
