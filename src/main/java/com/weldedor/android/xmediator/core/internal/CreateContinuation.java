/*
 * Keeps the working values of BatchEventFactory.create alive across its suspension points: session
 * data, event fields, consent, stats, device info and timestamp. When resumed, it re-enters create
 * with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory", f = "BatchEventFactory.kt", l = {46, 49}, m = "create", v = 2)
public final class CreateContinuation extends ContinuationImpl {
    public Object eventData;
    public Object extras;
    public SessionScope sessionScope;
    public String sessionId;
    public EventType eventType;
    public String eventName;
    public UserProperties userProperties;
    public CmpEnrichedConsent consent;
    public GlobalStatsReport statsReport;
    public DeviceInfo deviceInfo;
    public long timestamp;
    public Object result;
    public int label;
    public final BatchEventFactory factory;

    public CreateContinuation(BatchEventFactory batchEventFactory, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.factory = batchEventFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resume so create reuses this object, and the null arguments are
        // passed because the saved fields hold the values. The result is returned unwrapped.
        this.label |= Integer.MIN_VALUE;
        return this.factory.create(null, null, null, this);
    }
}
