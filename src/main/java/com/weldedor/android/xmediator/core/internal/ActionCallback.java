/*
 * Callback that takes no arguments and returns nothing, run as a plain action.
 */
package com.weldedor.android.xmediator.core.internal;

public interface ActionCallback {

    void invoke2();
}
