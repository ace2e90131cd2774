/*
 * Runnable holding a target, a payload and a boolean, which run dispatches by kind to one of nine
 * actions. Eight pass the three values to a static helper, casting target and payload to that
 * helper's types. Kind 5 instead handles the app's notification delegate inline and completes a
 * task at the end. The values are fixed at construction and read only in run.
 */
package app.dispatch2;

import messaging.AppDispatchers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;
import android.util.Log;

import com.applovin.impl.x2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.Aa_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.impl.oc_2;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    /**
     * The three constructors differ only in parameter order and store the same three fields, so
     * callers can put the flag first, second or third.
     */
    public SwitchRunnable(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public SwitchRunnable(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    public SwitchRunnable(boolean flag, Object target, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Target and payload are untyped here, so a kind built with mismatched objects throws
        // ClassCastException in run.
        switch (kind) {
            case 0: com.inmobi.media.Ei.a((com.inmobi.media.Fi) target, (com.inmobi.media.Yi) payload, flag); return;
            case 1: androidx.work.impl.Processor.b((androidx.work.impl.Processor) target, (androidx.work.impl.model.WorkGenerationalId) payload, flag); return;
            case 2: com.applovin.impl.i0_2.a((com.applovin.impl.i0_2) target, flag, (Runnable) payload); return;
            case 3: x2_2.r(flag, (MaxAdRevenueListener) target, (MaxAd) payload); return;
            case 4: x2_2.l(flag, (MaxAdRequestListener) target, (String) payload); return;
            case 5: {
                Context applicationContext = (Context) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                try {
                    // Outside a binder call, getCallingUid returns this process's own uid. The
                    // check therefore passes for local calls and fails only when the caller's uid
                    // differs from the app's.
                    if (Binder.getCallingUid() != applicationContext.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + applicationContext.getPackageName());
                    } else {
                        // The preference is written before the delegate is touched, and only on
                        // the path where the uid matches.
                        AppDispatchers.getPreferences(applicationContext).edit().putBoolean("proxy_notification_initialized", true).apply();
                        NotificationManager notificationManager = applicationContext.getSystemService(NotificationManager.class);
                        boolean enabled = flag;
                        // When the flag is true, G_2.k runs unconditionally. When it is false,
                        // G_2.A runs only if the current delegate is that exact package name, so
                        // another package's delegate is left alone.
                        if (enabled) {
                            com.applovin.impl.G_2.k(notificationManager);
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            com.applovin.impl.G_2.A(notificationManager);
                        }
                    }
                } finally {
                    // The finally block completes the task with null on every path, including a
                    // uid mismatch or an exception, so anything waiting on it is released. An
                    // exception still propagates afterwards.
                    taskCompletionSource.trySetResult(null);
                }
                return;
            }
            case 6: Aa_2.q(flag, (LevelPlayAdInfo) target, (Aa_2) payload); return;
            case 7: com.ironsource.sdk.controller.v.s.c((com.ironsource.sdk.controller.v.s)target, flag, (String)payload); return;
            // Any kind from 8 upward, or below 0, lands here.
            default: oc_2.a((oc_2) target, (LocationControllerObserver) payload, flag); return;
        }
    }
}
