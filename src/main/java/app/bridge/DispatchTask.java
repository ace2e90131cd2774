/*
 * Runnable that carries a target, an argument and a case number, and when run makes one call
 * chosen by that number into yads, analytics, media-player or ad-view code. Targets and arguments
 * are held as Object and only cast inside run(), so a mismatched kind surfaces as a
 * ClassCastException at run time rather than at construction. A second constructor fixes kind to
 * 4, the one case whose callee takes the argument before the target.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

import io.appmetrica.analytics.impl.Eg;
import io.appmetrica.analytics.impl.N0_2;
import io.appmetrica.analytics.impl.T9_2;
import io.appmetrica.analytics.impl.Ya_2;
import io.appmetrica.analytics.impl.Zb_2;
import io.appmetrica.analytics.impl.wd_2;
import io.appmetrica.analytics.impl.xg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.audio.AudioManagerCompat;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.analytics.MediaMetricsListener;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.media3.ui.PlayerView;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.BrokenCreativeEvent;
import io.bidmachine.util.SystemComponent;

import java.util.ArrayList;

import yads.bo0;
import yads.d4_2;
import yads.kr2;
import yads.m6_2;
import yads.rq2;
import yads.wk2;
import yads.xk2;
import yads.xn0;
import yads.y4_2;
import yads.yk2;
import yads.zb1;
import yads.zk2;

public final class DispatchTask implements Runnable {
    // Selects which call run() makes with target and argument.
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * General constructor. The caller must pair kind with matching object types, because nothing
     * is validated here.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Cases 2, 9, 11 and 13 pass a target typed as a class other than the static method's owner.
     * For example, case 2 calls xk2.a with an m6_2 target and the xk2 as its argument. Keep casts
     * and positions in step with each callee.
     */
    @Override
    public final void run() {
        // The argument's cast selects among same-named overloads. For example, cases 7 and 8 both
        // call zk2.a, one with an rq2 and one with a y4_2.
        switch (this.kind) {
            case 0:
                wk2.a((wk2) this.target, (d4_2) this.argument);
                return;
            case 1:
                xk2.a((xk2) this.target, (y4_2) this.argument);
                return;
            case 2:
                xk2.a((m6_2) this.target, (xk2) this.argument);
                return;
            // This is the only case that calls an instance method on the target, so a null target
            // throws NullPointerException here.
            case 3:
                ((xn0) this.target).a((bo0) this.argument);
                return;
            // The callee takes the argument first and the target second. The two-argument
            // constructor at the end of the class produces this case.
            case 4:
                yk2.a((d4_2) this.argument, (yk2) this.target);
                return;
            case 5:
                yk2.a((yk2) this.target, (kr2) this.argument);
                return;
            case 6:
                zb1.a((zb1) this.target, (Activity) this.argument);
                return;
            case 7:
                zk2.a((zk2) this.target, (rq2) this.argument);
                return;
            case 8:
                zk2.a((zk2) this.target, (y4_2) this.argument);
                return;
            case 9:
                zk2.a((m6_2) this.target, (zk2) this.argument);
                return;
            case 10:
                N0_2.a((N0_2) this.target, (PluginErrorDetails) this.argument);
                return;
            case 11:
                T9_2.a((xg) this.target, (Eg) this.argument);
                return;
            case 12:
                T9_2.a((T9_2) this.target, (xg) this.argument);
                return;
            case 13:
                Ya_2.a((xg) this.target, (Ya_2) this.argument);
                return;
            case 14:
                Zb_2.a((Zb_2) this.target, (io.appmetrica.analytics.impl.X_2) this.argument);
                return;
            case 15:
                wd_2.a((wd_2) this.target, (ArrayList) this.argument);
                return;
            case 16:
                MraidAdView.e((MraidAdView) this.target, (String) this.argument);
                return;
            case 17:
                SimpleBasePlayer.k((SimpleBasePlayer) this.target, (p4.x_2) this.argument);
                return;
            // Here the target is an Android Context and the argument a ConditionVariable. These
            // types differ from every other case, so the kind must be chosen with care.
            case 18:
                ConditionVariable conditionVariable = (ConditionVariable) this.argument;
                AudioManagerCompat.a((Context) this.target, conditionVariable);
                return;
            // Cases 19 to 23 each forward one Android media metrics event type to a different
            // static method of the same listener class.
            case 19:
                MediaMetricsListener.d((MediaMetricsListener) this.target, (NetworkEvent) this.argument);
                return;
            case 20:
                MediaMetricsListener.c((MediaMetricsListener) this.target, (PlaybackMetrics) this.argument);
                return;
            case 21:
                MediaMetricsListener.b((MediaMetricsListener) this.target, (TrackChangeEvent) this.argument);
                return;
            case 22:
                MediaMetricsListener.a((MediaMetricsListener) this.target, (PlaybackStateEvent) this.argument);
                return;
            case 23:
                MediaMetricsListener.e((MediaMetricsListener) this.target, (PlaybackErrorEvent) this.argument);
                return;
            case 24:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 25:
                DefaultAudioSink.b((AudioSink.Listener) this.target, (AudioSink.AudioTrackConfig) this.argument);
                return;
            case 26:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            case 27:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 28:
                AdView.n((AdView) this.target, (SystemComponent) this.argument);
                return;
            // Any kind outside 0 to 28 lands here and calls AdView.o, so the target must be an
            // AdView and the argument a BrokenCreativeEvent.
            default:
                AdView.o((AdView) this.target, (BrokenCreativeEvent) this.argument);
                return;
        }
    }

    /**
     * Typed shortcut for case 4 that takes the argument first, mirroring the order yk2.a expects.
     * It behaves like calling the general constructor with kind 4.
     */
    public DispatchTask(d4_2 argument, yk2 target) {
        this.kind = 4;
        this.argument = argument;
        this.target = target;
    }
}
