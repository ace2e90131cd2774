/*
 * Keeps the state of a suspended device-info lookup so that the lookup can continue after a
 * suspension point. The string and int fields hold values gathered before suspending, and each
 * resume re-enters the provider's get with this same object.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.providers.DeviceProviderDefault", f = "DeviceProviderDefault.kt", l = {57, 67}, m = "get", v = 2)
public final class DeviceInfoContinuation extends ContinuationImpl {
    public int label;
    public int densityDpi;
    public Object extra;
    public String appVersion;
    public String carrier;
    public Object deviceProvider;
    public String deviceId;
    public int heightPx;
    public Object result;
    public String locale;
    public String manufacturer;
    public String model;
    public String osVersion;
    // The provider whose get is re-entered on every resume; it is fixed at construction.
    public final DeviceProviderDefault provider;
    public String screenSize;
    public String timeZone;
    public int widthPx;

    public DeviceInfoContinuation(DeviceProviderDefault deviceProviderDefault, ContinuationImpl continuation) {
        super(continuation);
        this.provider = deviceProviderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // result carries the value or failure delivered to the resumed step.
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended frame.
        this.label |= Integer.MIN_VALUE;
        return this.provider.get(this);
    }
}
