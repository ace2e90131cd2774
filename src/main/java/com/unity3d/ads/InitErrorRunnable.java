/*
 * Reports an initialization problem to a listener when run: classId 0 calls
 * UnityAds.reportInitializationFailure, and any other value calls reportInitializationError, both
 * with the stored listener and throwable.
 */
package com.unity3d.ads;

public final class InitErrorRunnable implements Runnable {
    public final int classId;
    public final IUnityAdsInitializationListener listener;
    public final Throwable e;

    public InitErrorRunnable(IUnityAdsInitializationListener listener, Throwable e, int i) {
        this.classId = i;
        this.listener = listener;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                UnityAds.reportInitializationFailure(this.listener, this.e);
                return;
            default:
                UnityAds.reportInitializationError(this.listener, this.e);
                return;
        }
    }
}
