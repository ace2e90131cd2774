/*
 * A Runnable that forwards a load callback and an ad unit ID to one of two static handlers, chosen
 * by the int tag.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

public final class b implements Runnable {
    public final int b;
    public final MolocoUnityLoadCallback c;
    public final String d;

    public b(MolocoUnityLoadCallback callback, String adUnitId, int i) {
        this.b = i;
        this.c = callback;
        this.d = adUnitId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Tag 0 calls a_2.a; every other tag value calls a_2$a.a.
        switch (this.b) {
            case 0:
                a_2.a(this.c, this.d);
                break;
            default:
                a_2$a.a(this.c, this.d);
                break;
        }
    }
}
