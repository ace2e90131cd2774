/*
 * Callback interface that receives a single boolean result through onResult.
 */
package com.tappx.ads;

public interface BooleanCallback {
    void onResult(boolean enabled);
}
