/*
 * Notifies a token listener when run, with the path chosen by classId: 0 calls
 * UnityAds.deliverToken, 1 calls UnityAds.deliverTokenFailure, and any other value calls
 * UnityAdsImplementation.deliverToken.
 */
package com.unity3d.ads;

import com.unity3d.services.ads.UnityAdsImplementation;

public final class TokenListenerRunnable implements Runnable {
    public final int classId;
    public final IUnityAdsTokenListener listener;

    public TokenListenerRunnable(IUnityAdsTokenListener listener, int i) {
        this.classId = i;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = this.classId;
        IUnityAdsTokenListener listener = this.listener;
        switch (i) {
            case 0:
                UnityAds.deliverToken(listener);
                return;
            case 1:
                UnityAds.deliverTokenFailure(listener);
                return;
            default:
                UnityAdsImplementation.deliverToken(listener);
                return;
        }
    }
}
