/*
 * One class stands in for many unrelated single-method callback interfaces, from media extraction
 * and track selection to crash reporting, messaging, consent and ad revenue. Each instance holds
 * one untyped target and an integer code; every interface method casts the target to the type it
 * expects and, where a method serves several uses, switches on the code to pick the branch. An
 * instance only works through the method its code and target were built for; calling another can
 * fail with ClassCastException.
 */
package androidx.media3.extractor.ts;

import Z4.c;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import androidx.arch.core.util.Function;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.applovin.impl.m5_2;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.d_2;
import com.talnevia.elysiumsdk.IntegrationSDK;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.mediation.applovin.max.a_2;
import com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider;
import com.drabenex.xmediator.mediation.google_ads.internal.P_2;
import com.drabenex.xmediator.mediation.google_ads.internal.i0_2;
import com.drabenex.xmediator.mediation.google_ads.internal.j1_2;
import com.drabenex.xmediator.mediation.google_ads.internal.m0_2;
import com.drabenex.xmediator.mediation.google_ads.internal.n1_2;
import com.drabenex.xmediator.mediation.google_ads.internal.o1_2;
import com.drabenex.xmediator.mediation.google_ads.internal.u0_2;
import com.drabenex.xmediator.mediation.google_ads.internal.w_2;
import com.drabenex.xmediator.mediation.google_ads.internal.y_2;
import com.drabenex.xmediator.mediation.google_ads.internal.z_2;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.messaging.H_2;
import com.ironsource.B_2;
import com.ironsource.C_2;
import com.ironsource.E_2;
import com.ironsource.I_2;
import com.ironsource.L2_2;
import com.ironsource.fc_2;
import com.ironsource.gg;
import com.ironsource.hg;
import com.ironsource.s9;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import k4.h;

import kotlin.Unit;
import kotlin.collections.g0_2;
import kotlin.jvm.functions.Function0;

import nc.u;

public final class CallbackDispatcher implements ReorderingSeiMessageQueue.SeiConsumer, SupportSQLiteOpenHelper.Factory, Function, d_2.b, OnSuccessListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, OnPaidEventListener, OnUserEarnedRewardListener, BinarySearchSeeker.SeekTimestampConverter, h, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, z4.d_2, Z4.a_2, Continuation, OnCompleteListener, E_2, gg {
    /**
     * Picks the branch inside methods that serve several uses; methods with a single use ignore
     * it.
     */
    public final int type;
    public final Object value;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Code 26 passes the request and params through L2_2.l; every other code uses fc_2.l, with the
     * target cast to the matching class.
     */
    @Override
    public B_2 a(C_2 request, I_2 params) {
        switch (this.type) {
            case 26:
                return L2_2.l((L2_2) this.value, request, params);
            default:
                return fc_2.l((fc_2) this.value, request, params);
        }
    }

    /**
     * Code 2 passes the input to b.A with the target as e; any other code treats the target as a
     * FragmentedMp4Extractor and returns its modifyTrack result for the input Track.
     */
    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 2:
                return b.A((e) this.value, (m5_2) input);
            default:
                FragmentedMp4Extractor fragmentedMp4Extractor = (FragmentedMp4Extractor) this.value;
                return fragmentedMp4Extractor.modifyTrack((Track) input);
        }
    }

    /**
     * Code 18 hands the provider to the native-component deferred proxy; any other code treats the
     * target as a CrashlyticsRemoteConfigListener and passes it with the provider to
     * RemoteConfigDeferredProxy.a.
     */
    @Override
    public void b(c provider) {
        switch (this.type) {
            case 18:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.value, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.value, provider);
                return;
        }
    }

    /**
     * Feeds each SEI payload with its microsecond timestamp to SeiReader.a for the held reader.
     */
    @Override
    public void consume(long timeUs, ParsableByteArray parsableByteArray) {
        SeiReader.a((SeiReader) this.value, timeUs, parsableByteArray);
    }

    /**
     * Delegates to the held RandomTrackSelection.Factory, so each adaptive selection is built by
     * that factory.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.value, definition);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Static companion helper reached through a null receiver; the held value is the context.
        return ((WorkDatabase.Companion) null).a((Context) this.value, configuration);
    }

    /**
     * Passes the held registrar and the container to CrashlyticsRegistrar.a and returns its
     * result.
     */
    @Override
    public Object d(Q4.b container) {
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.value, container);
    }

    /**
     * The task is never read, so success and failure take the same path: code 24 passes the held
     * Intent to E_2.a, and any other code completes the target's source b with a null result;
     * trySetResult leaves an already completed source alone, so a repeated completion does not
     * throw.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            case 24:
                com.google.firebase.messaging.E_2.a((Intent) this.value);
                return;
            default:
                ((H_2) this.value).b.trySetResult(null);
                return;
        }
    }

    /**
     * The callback carries no data, so the target receives EitherKt.success(Unit.INSTANCE) through
     * its Y method.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        int i = XMediatorGoogleUMPCMPProvider.a;
        ((u) this.value).Y(EitherKt.success(Unit.INSTANCE));
    }

    /**
     * Forwards each default display change, with the new Display, to VideoFrameReleaseHelper.a for
     * the held helper.
     */
    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.value, display);
    }

    /**
     * Codes 6, 9, 10 and the default record the paid value on the adapter's holder and then hand
     * it to o1_2.e; codes 8 and 11 record it and report an impression only when the adapter's c.o
     * flag is set.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (this.type) {
            case 6:
                // getClass acts as a null check: a null AdValue throws NullPointerException before
                // any state changes.
                adValue.getClass();
                i0_2 googleAppOpenAdapter = (i0_2) this.value;
                googleAppOpenAdapter.l.a(new P_2(adValue, 2));
                o1_2.e(googleAppOpenAdapter, googleAppOpenAdapter.l, googleAppOpenAdapter.i.o, adValue);
                return;
            case 8:
                adValue.getClass();
                m0_2 bannerAdapter2 = (m0_2) this.value;
                bannerAdapter2.f.a(new P_2(adValue, 3));
                // Without the flag the event stops after the record step and no impression is
                // reported.
                if (bannerAdapter2.c.o) {
                    AdapterShowListener adapterShowListener = bannerAdapter2.l;
                    if (adapterShowListener != null) {
                        // Revenue in micros is divided by 1000 as a float, so 2,500,000 micros
                        // gives an impression value of 2500.0; amounts above 16,777,216 micros can
                        // round when cast to float.
                        adapterShowListener.onNetworkImpression(new AdapterImpressionInfo(Float.valueOf(((float) adValue.getValueMicros()) / 1000.0f), g0_2.f()));
                        return;
                    } else {
                        // With no show listener attached, o1_2.i is called with the holder and the
                        // callback name instead.
                        o1_2.i(bannerAdapter2.f, "onPaidEvent");
                        return;
                    }
                } else {
                    return;
                }
            case 9:
                adValue.getClass();
                u0_2 googleInterstitialAdapter = (u0_2) this.value;
                googleInterstitialAdapter.l.a(new P_2(adValue, 4));
                o1_2.e(googleInterstitialAdapter, googleInterstitialAdapter.l, googleInterstitialAdapter.i.o, adValue);
                return;
            case 10:
                adValue.getClass();
                w_2 googleAppOpenAdapter2 = (w_2) this.value;
                googleAppOpenAdapter2.k.a(new P_2(adValue, 5));
                o1_2.e(googleAppOpenAdapter2, googleAppOpenAdapter2.k, googleAppOpenAdapter2.i.o, adValue);
                return;
            case 11:
                adValue.getClass();
                y_2 adManagerBannerAdapter = (y_2) this.value;
                adManagerBannerAdapter.e.a(new P_2(adValue, 6));
                if (adManagerBannerAdapter.c.o) {
                    AdapterShowListener adapterShowListener2 = adManagerBannerAdapter.i;
                    if (adapterShowListener2 != null) {
                        adapterShowListener2.onNetworkImpression(new AdapterImpressionInfo(Float.valueOf(((float) adValue.getValueMicros()) / 1000.0f), g0_2.f()));
                        return;
                    } else {
                        o1_2.i(adManagerBannerAdapter.e, "onPaidEvent");
                        return;
                    }
                } else {
                    return;
                }
            // Any code besides 6, 8, 9, 10 and 11 lands here and expects a z_2 target.
            default:
                adValue.getClass();
                z_2 googleInterstitialAdapter2 = (z_2) this.value;
                googleInterstitialAdapter2.k.a(new P_2(adValue, 7));
                o1_2.e(googleInterstitialAdapter2, googleInterstitialAdapter2.k, googleInterstitialAdapter2.i.o, adValue);
                return;
        }
    }

    /**
     * Passes the held O6.w_2 and the result to IntegrationSDK.c; the result's type is not checked
     * here.
     */
    @Override
    public void onSuccess(Object obj) {
        IntegrationSDK.c((O6.w_2) this.value, obj);
    }

    /**
     * Records the reward on the adapter's l holder, then calls the reward listener if one is set,
     * otherwise calls o1_2.i with the holder and the callback name; the RewardItem is only
     * null-checked, and its amount and type are never read.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getClass();
        j1_2 rewardedAdapterImpl2 = (j1_2) this.value;
        rewardedAdapterImpl2.l.a(new a_2(18));
        n1_2 resourceStateFactory = rewardedAdapterImpl2.l;
        resourceStateFactory.getClass();
        RewardListener rewardListener = rewardedAdapterImpl2.getRewardListener();
        if (rewardListener != null) {
            rewardListener.onEarnReward();
        } else {
            o1_2.i(resourceStateFactory, "onEarnReward");
        }
    }

    /**
     * Codes 20 to 22 forward the task to crash-reporting helpers with the held target; any other
     * code turns a messaging result Bundle into a string or an IOException.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (this.type) {
            case 20:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.value, task);
            case 21:
                return Utils.a((CountDownLatch) this.value, task);
            case 22:
                return CrashlyticsWorker.e((SuccessContinuation) this.value, task);
            default:
                com.google.android.gms.location.d_2 rpc = (com.google.android.gms.location.d_2) this.value;
                rpc.getClass();
                // getResult rethrows an IOException failure from the task directly, while other
                // failures surface as RuntimeExecutionException; a null bundle counts as the
                // service being unavailable.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Keys are checked in order: registration_id wins over unregistered, and error is
                // read only when both are absent, so a bundle holding both registration_id and
                // error still returns the id.
                String string = bundle.getString("registration_id");
                if (string != null) {
                    return string;
                }
                String string2 = bundle.getString("unregistered");
                if (string2 != null) {
                    return string2;
                }
                String string3 = bundle.getString("error");
                // The RST error becomes INSTANCE_ID_RESET; any other non-null error text becomes
                // the exception message.
                if ("RST".equals(string3)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (string3 != null) {
                    throw new IOException(string3);
                } else {
                    // A bundle with none of the three keys is logged with a stack trace and
                    // reported as SERVICE_NOT_AVAILABLE.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
        }
    }

    /**
     * Maps a seek target in microseconds to a FLAC sample number through the held stream metadata,
     * so the binary search works in sample indices.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.value).getSampleNumber(timeUs);
    }

    /**
     * Passes the held target and the event to its class's static d method.
     */
    @Override
    public void a(d_2.a_2 event) {
        com.applovin.impl.sdk.e.d((com.applovin.impl.sdk.e) this.value, event);
    }

    /**
     * Code 28 passes the function to hg.c with the held s9 target; any other code passes it with
     * the held Handler to hg.b.
     */
    @Override
    public void a(Function0 function0) {
        switch (this.type) {
            case 28:
                hg.c((s9) this.value, function0);
                return;
            default:
                hg.b((Handler) this.value, function0);
                return;
        }
    }
}
