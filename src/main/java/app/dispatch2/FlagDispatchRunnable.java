/*
 * Packs a target object and a boolean into a Runnable so the pair can be run later. run picks one
 * of twelve calls by kind, casts the target to the type that call expects and passes the flag
 * through.
 */
package app.dispatch2;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.applovin.impl.q4_2;

import io.appmetrica.analytics.impl.oc_2;
import io.bidmachine.ads.networks.mraid.MraidBannerAd;

import yads.ak;
import yads.ik3;

public final class FlagDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagDispatchRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The target is stored as Object, so its type is checked only here. A target built with
        // the wrong kind throws ClassCastException when the runnable runs, not when it is created.
        switch (kind) {
            case 0: com.inmobi.media.kh.a((android.content.Context) target, flag); return;
            case 1: AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, flag); return;
            case 2: com.applovin.impl.q4_2.k((q4_2) target, flag); return;
            case 3: com.applovin.impl.s8_2.d((WebView) target, flag); return;
            case 4: com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.g((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) target, flag); return;
            case 5: com.ironsource.Kf.c((Runnable) target, flag); return;
            case 6: com.mbridge.msdk.system.a_2.d((com.mbridge.msdk.system.a_2) target, flag); return;
            case 7: {
                ((ak) target).a(flag);
                return;
            }
            case 8: ik3.b((ViewGroup) target, flag); return;
            case 9: oc_2.a((oc_2) target, flag); return;
            case 10: io.bidmachine.ads.networks.mraid.MraidBannerAd.a((MraidBannerAd) target, flag); return;
            // Any kind outside 0 to 10 lands here.
            default: io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.e((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, flag); return;
        }
    }
}
