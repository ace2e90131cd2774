/*
 * Lets one Runnable class carry many unrelated tasks. The constructor stores a kind and a target
 * object, and run casts the target to the type that kind expects before running its task. Kind 0
 * expires a GoogleNativeAdapter's loaded ad, kind 3 writes a queue of strings to
 * SharedPreferences, and kind 4 logs a warning about a slow intent and completes a pending result.
 * The remaining kinds each make one call with the target.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.content.SharedPreferences;
import android.util.Log;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.ironsource.Ce;
import com.ironsource.De;
import com.ironsource.O9;
import com.ironsource.S8_2;
import com.ironsource.We;
import com.ironsource.dg;
import com.ironsource.dg$b;
import com.ironsource.ec_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.ue;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J_2$c$a;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.nativead.renderer.POBNativeAdRenderer;
import com.tappx.ads.R5;
import com.tappx.ads.b3_2;
import com.unity3d.ironsourceads.InitListener;

import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;

// Runs one of several posted tasks on the target, chosen by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must match what the chosen kind casts it to; a mismatch throws
     * ClassCastException only when run executes, not here.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GoogleNativeAdapter adapter = (GoogleNativeAdapter) this.target;
                // Kind 10 falls to EventLogSupplier's default branch, which logs DidExpire with
                // the configured lifetime in seconds.
                adapter.dispatcher.debug(new EventLogSupplier(adapter, 10));
                // Cleared before the listener hears of the expiry, so the adapter already counts
                // as not loaded when onExpired runs.
                adapter.loaded = false;
                // Names the time-based reason, unlike the info ExpirationRunnable builds with the
                // no-argument constructor.
                AdapterExpirationInfo info = new AdapterExpirationInfo(ExpirationReason.Time.INSTANCE, null, 2,
                        null);
                PendingExpirationForwarder expiration = adapter.expiration;
                AdapterExpirationListener listener = expiration.listener;
                // keep the info until a listener is set
                if (listener == null) {
                    expiration.pendingInfo = info;
                } else {
                    listener.onExpired(info);
                }
                return;
            }
            case 1:
                // Kinds 1, 2 and 5 upward only cast the target and make one call with it, so their
                // behaviour lies wholly in the called class.
                DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) this.target);
                return;
            case 2:
                ((com.google.android.material.timepicker.e) this.target).n();
                return;
            case 3: {
                R5 store = (R5) this.target;
                // Holding the deque's monitor while iterating stops any other code that locks the
                // same deque from changing it mid-write; the key is store.b and store.c is the
                // separator.
                synchronized ((ArrayDeque) store.e) {
                    SharedPreferences.Editor edit = ((SharedPreferences) store.d).edit();
                    String key = store.b;
                    StringBuilder sb = new StringBuilder();
                    for (String item : (ArrayDeque<String>) store.e) {
                        sb.append(item);
                        // The separator follows every item, the last included, so items "a" and
                        // "b" with separator "," are saved as "a,b,".
                        sb.append(store.c);
                    }
                    // commit writes synchronously on the calling thread, and its success flag is
                    // not used.
                    edit.putString(key, sb.toString()).commit();
                    return;
                }
            }
            case 4: {
                com.google.firebase.messaging.H_2 task = (com.google.firebase.messaging.H_2) this.target;
                // The warning includes the action of the intent held in task.a and is logged
                // before task.b is given its null result.
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + task.a.getAction() + " finishing.");
                task.b.trySetResult(null);
                return;
            }
            case 5:
                Ce.c((Ce) this.target);
                return;
            case 6:
                De.g((IronSourceError) this.target);
                return;
            case 7:
                De.d((ue) this.target);
                return;
            case 8:
                De.e((We) this.target);
                return;
            case 9:
                O9.c((InitListener) this.target);
                return;
            case 10:
                dg.f((dg) this.target);
                return;
            case 11:
                dg.g((S8_2) this.target);
                return;
            case 12:
                dg$b.b((dg$b) this.target);
                return;
            case 13:
                ec_2.P((ec_2) this.target);
                return;
            case 14:
                // Here the target is a plain CountDownLatch rather than an object of the called
                // class.
                IronSourceThreadManager.d((CountDownLatch) this.target);
                return;
            case 15:
                com.ironsource.sdk.controller.v.b((com.ironsource.sdk.controller.v) this.target);
                return;
            case 16:
                com.mbridge.msdk.config.component.common.network.connect.socket.c.a((com.mbridge.msdk.config.component.common.network.connect.socket.c) this.target);
                return;
            case 17:
                com.mbridge.msdk.config.component.info.provider.subprovider.b.a((com.mbridge.msdk.config.component.info.provider.subprovider.b) this.target);
                return;
            case 18:
                com.mbridge.msdk.config.component.status.b.a((com.mbridge.msdk.config.component.status.b) this.target);
                return;
            case 19:
                StyleCpt.g((StyleCpt) this.target);
                return;
            case 20:
                MoreOfferContainerView.b((MoreOfferContainerView) this.target);
                return;
            case 21:
                com.moloco.sdk.acm.eventprocessing.m_2.b((com.moloco.sdk.acm.eventprocessing.m_2) this.target);
                return;
            case 22:
                J_2$c$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J_2) this.target);
                return;
            case 23:
                // The cast type here differs from the class whose static method is called.
                com.onesignal.core.internal.application.impl.n.b((com.onesignal.common.threading.m_2) this.target);
                return;
            case 24:
                com.onesignal.core.internal.purchases.impl.c.a((com.onesignal.core.internal.purchases.impl.c) this.target);
                return;
            case 25:
                com.onesignal.notifications.activities.b.a((NotificationOpenedActivityBase) this.target);
                return;
            case 26:
                // The target is the listener interface, passed to the implementation class's
                // static method.
                OpenWrapSDKInitializerImpl.c((OpenWrapSDKInitializer.Listener) this.target);
                return;
            case 27:
                POBNativeAdRenderer.h((POBNativeAdRenderer) this.target);
                return;
            case 28:
                b3_2.a((b3_2) this.target);
                return;
            default:
                // Every kind above 28 lands here, so an unknown kind casts the target to this
                // default type and throws ClassCastException if it is anything else.
                com.tappx.a.k0_2.b((com.tappx.a.k0_2) this.target);
                return;
        }
    }
}
