/*
 * Continuation for PrivacyConsentCollector.collectConsent. Its fields carry device info, debug and
 * test flags, settings, app details, the app id and user properties alongside the resume label.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.InitializationRequestFactory", f = "InitializationRequestFactory.kt", l = {38, 40}, m = "build", v = 2)
public final class InitializationRequestBuildContinuation extends Vb.c {
    public Device deviceInfo;
    public boolean debugEnabled;
    public AppStatus settings;
    public AppDetails consentRepository;
    public boolean testMode;
    public String appId;
    public int label;
    public final PrivacyConsentCollector owner;
    public Object result;
    public UserProperties userProperties;

    public InitializationRequestBuildContinuation(PrivacyConsentCollector privacyConsentCollector, Vb.c continuation) {
        super(continuation);
        this.owner = privacyConsentCollector;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.collectConsent(this);
    }
}
