/*
 * Forwards a stored throwable to a LoadListener when run: classId 0 goes through the
 * InterstitialAd load helper, and any other value, such as 1, goes through the RewardedAd one.
 */
package com.unity3d.ads;

public final class LoadErrorRunnable implements Runnable {
    public final int classId;
    public final LoadListener listener;
    public final Throwable e;

    public LoadErrorRunnable(LoadListener listener, Throwable e, int i) {
        this.classId = i;
        this.listener = listener;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                InterstitialAd$Companion$load$1.load$lambda$3$lambda$2$lambda$1(this.listener, this.e);
                return;
            default:
                RewardedAd$Companion$load$1.load$lambda$3$lambda$2$lambda$1(this.listener, this.e);
                return;
        }
    }
}
