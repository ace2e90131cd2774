/*
 * Exposes lazyConfig, created by LazyFactory from LogMessageSupplier2 case 0, which builds an API
 * client.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import deferred.AnimationFinishListener;
import deferred.LazyFactory;

public abstract class AdapterConfigHolder {

    public static final AnimationFinishListener lazyConfig = LazyFactory.create(new LogMessageSupplier2(0));

}
