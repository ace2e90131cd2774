/*
 * Holds a message string and a Throwable and turns them into error log text only when invoke()
 * runs. Code 0 describes a failed injection, 1 a failed fetch of an ad string from a URL, and any
 * other code hands both values to TcfConsentHolder.decodeErrorMessage.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.internal.TcfConsentHolder;

import kotlin.jvm.functions.Function0;

public final class AdRepositoryConfig implements Function0 {
    public final int eventType;
    public final String message;
    public final Throwable throwable;

    public AdRepositoryConfig(String str, Throwable th, int i) {
        this.eventType = i;
        this.message = str;
        this.throwable = th;
    }

    @Override
    public final Object invoke() {
        String str = this.message;
        Throwable th = this.throwable;
        switch (this.eventType) {
            case 0:
                ActivityCallbacks activityCallbacks = MaxAdInspector.lifecycleCallbacks;
                return androidx.core.content.b.r(th, new StringBuilder().append(str).append(" - Failed to inject: "));
            case 1:
                return androidx.core.content.b.r(th, new StringBuilder("get adString with url ").append(str).append(" fail with error "));
            default:
                return TcfConsentHolder.decodeErrorMessage(th, str);
        }
    }

    /**
     * The two-argument constructor always selects code 2, the decodeErrorMessage branch, and takes
     * the throwable first, unlike the three-argument form.
     */
    public AdRepositoryConfig(Throwable th, String str) {
        this.eventType = 2;
        this.throwable = th;
        this.message = str;
    }
}
