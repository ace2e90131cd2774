/*
 * Runnable that defers one of 26 two-argument calls until it is run. The constructor stores an
 * owner, two arguments and an integer kind; run switches on kind, casts the three objects to the
 * types that branch expects and calls the matching method. Because everything is held as Object, a
 * mismatch between kind and argument types only shows up as a ClassCastException when run
 * executes. Each branch returns right after its call, and no exception is caught.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.onesignal.core.activities.PermissionsActivity;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.model.i3;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.s;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import io.appmetrica.analytics.impl.N0_2;
import io.appmetrica.analytics.impl.v1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager;
import io.bidmachine.media3.exoplayer.source.preload.PreloadException;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;
import io.bidmachine.util.Executable;
import io.bidmachine.util.IntentUtilsKt;
import io.bidmachine.util.viewabilitytracker.model.ActionEvent;

import yads.cl3;
import yads.d8_2;
import yads.h41;
import yads.jo;
import yads.js3;
import yads.km1;
import yads.mt1;
import yads.mt3;
import yads.pm1;
import yads.sm1;
import yads.sn1;
import yads.tm1;
import yads.wn;
import yads.yk3;
import yads.yl1;

public final class MultiArgRunnable implements Runnable {
    /**
     * Receiver or first argument of the chosen call; its required type depends on kind, for
     * example a Context for kind 15.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in run: values 0 to 24 have their own cases and every other value falls
     * to the default BiConsumer branch.
     */
    public final int kind;

    /**
     * kind is the second constructor parameter even though it chooses the branch; first and second
     * are the call's remaining arguments.
     */
    public MultiArgRunnable(Object owner, int kind, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Branches take two shapes: some call a static method with owner as its first argument,
        // others call an instance method on owner, and the casts follow that shape.
        switch (kind) {
            case 0:
                jo.a((jo) owner, (d8_2) first, (mt3) second);
                return;
            // Here owner is the receiver of a, not an argument.
            case 1:
                ((km1) owner).a((h41) first, (pm1) second);
                return;
            case 2:
                mt1.a((mt1) owner, (String) first, (Throwable) second);
                return;
            case 3:
                ((sm1) owner).a((tm1) first, (yl1) second);
                return;
            case 4:
                sn1.a((sn1) owner, (cl3) first, (yk3) second);
                return;
            case 5:
                wn.a((wn) owner, (d8_2) first, (js3) second);
                return;
            // first and second are a String array and an int array handed with the activity to its
            // static a.
            case 6:
                PermissionsActivity.a((PermissionsActivity) owner, (String[]) first, (int[]) second);
                return;
            case 7:
                N0_2.a((N0_2) owner, (PluginErrorDetails) first, (String) second);
                return;
            case 8:
                io.appmetrica.analytics.impl.d0_2.a((io.appmetrica.analytics.impl.d0_2) owner, (Context) first,
                        (AppMetricaLibraryAdapterConfig) second);
                return;
            case 9:
                ((v1_2) owner).b((Context) first, (AppMetricaConfig) second);
                return;
            case 10:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) owner, (Format) first,
                        (DecoderReuseEvaluation) second);
                return;
            case 11:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) owner,
                        (DrmSessionEventListener) first, (Exception) second);
                return;
            case 12:
                BasePreloadManager.d((BasePreloadManager) owner, (PreloadException) first, (MediaSource) second);
                return;
            case 13:
                FullScreenAd.n((FullScreenAd) owner, (ActionEvent) first, (io.bidmachine.util.Error) second);
                return;
            case 14:
                AdView.y((AdView) owner, (ActionEvent) first, (io.bidmachine.util.Error) second);
                return;
            case 15:
                // owner is not a receiver here but the Context given as first argument to a static
                // utility.
                IntentUtilsKt.a((Context) owner, (String) first, (Executable) second);
                return;
            case 16:
                // owner holds an error-reason enum value and is passed as the first argument, not
                // used as a receiver.
                AnalyticsClient.b((Sdk.SDKError.Reason) owner, (String) first, (s) second);
                return;
            case 17:
                // The static method belongs to downloader.h while owner is a downloader.k and
                // first is the h, so the method's class and owner's type differ.
                com.vungle.ads.internal.downloader.h.a((com.vungle.ads.internal.downloader.k) owner,
                        (com.vungle.ads.internal.downloader.h) first, (com.vungle.ads.internal.load.c) second);
                return;
            case 18:
                SessionManager.b((SessionManager) owner, (Context) first, (PerfSession) second);
                return;
            case 19:
                com.vungle.ads.internal.load.i.a((com.vungle.ads.internal.load.j) owner, (i3) first,
                        (com.vungle.ads.internal.network.o) second);
                return;
            case 20:
                io.appmetrica.analytics.idsync.impl.n.a((io.appmetrica.analytics.idsync.impl.D_2) owner,
                        (io.appmetrica.analytics.idsync.impl.n) first, (RequestConfig) second);
                return;
            // Cases 21 to 23 share one pattern: a new value from t5.F_2.n() is held in builder,
            // first is given to it through a method (j here), then owner's d receives builder and
            // second.
            case 21: {
                r5.f client = (r5.f) owner;
                t5.E_2 builder = t5.F_2.n();
                builder.j((t5.u) first);
                client.d(builder, (t5.l) second);
                return;
            }
            // As case 21, but first goes through l and must be a t5.S_2.
            case 22: {
                r5.f client = (r5.f) owner;
                t5.E_2 builder = t5.F_2.n();
                builder.l((t5.S_2) first);
                client.d(builder, (t5.l) second);
                return;
            }
            // As case 21, but first goes through k and must be a t5.C_2.
            case 23: {
                r5.f client = (r5.f) owner;
                t5.E_2 builder = t5.F_2.n();
                builder.k((t5.C_2) first);
                client.d(builder, (t5.l) second);
                return;
            }
            case 24:
                // first is a Handler and second a Runnable, both passed with the measurer to its
                // static a.
                BaseCompositeMeasurer.a((BaseCompositeMeasurer) owner, (Handler) first, (Runnable) second);
                return;
            // Any kind outside 0 to 24 lands here rather than being ignored; it fails on the cast
            // if owner is not a BiConsumer.
            default:
                ((BiConsumer) owner).accept((String) first, (w5.f) second);
                return;
        }
    }
}
