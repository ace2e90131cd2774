/*
 * A Runnable that forwards a show callback and an ad to one of three static handlers in a_2$b,
 * chosen by the int tag fixed at construction.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

public final class c implements Runnable {
    public final int b_3;
    public final MolocoUnityShowCallback c;
    public final MolocoAd d;

    public c(MolocoUnityShowCallback callback, MolocoAd ad, int i) {
        this.b_3 = i;
        this.c = callback;
        this.d = ad;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Tag 0 calls b, tag 1 calls a, and any other value calls c.
        switch (this.b_3) {
            case 0:
                a_2$b.b(this.c, this.d);
                break;
            case 1:
                a_2$b.a(this.c, this.d);
                break;
            default:
                a_2$b.c(this.c, this.d);
                break;
        }
    }
}
