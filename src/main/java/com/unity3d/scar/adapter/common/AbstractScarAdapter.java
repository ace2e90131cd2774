/*
 * Base for ScarAdLoader implementations, holding a fixed config plus replaceable callback and
 * handler holders; adsByPlacement is a concurrent map shared by subclasses.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import loading.AdHandlerHolder;

import placement.AdCallbackHolder;

public abstract class AbstractScarAdapter implements ScarAdLoader {
    public final ScarAdapterConfig config;
    public AdCallbackHolder adCallback;
    public AdHandlerHolder handler;
    public final ConcurrentHashMap adsByPlacement = new ConcurrentHashMap();

    public AbstractScarAdapter(ScarAdapterConfig scarAdapterConfig) {
        this.config = scarAdapterConfig;
    }
}
