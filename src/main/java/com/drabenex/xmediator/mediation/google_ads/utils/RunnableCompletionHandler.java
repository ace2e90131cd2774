/*
 * Wraps one Runnable so the same object can serve as an ad inspector close listener, a task
 * Continuation and an If.a_2. Each callback hands the stored runnable, plus whatever argument it
 * received, to a static helper and returns that helper's result; the class keeps no other state.
 */
package com.drabenex.xmediator.mediation.google_ads.utils;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.ironsource.If;
import com.ironsource.environment.thread.IronSourceThreadManager$d;

public final class RunnableCompletionHandler implements OnAdInspectorClosedListener, Continuation, If.a_2 {
    /**
     * Set once in the constructor and used by all three callbacks, so each path works on the same
     * runnable.
     */
    public final Runnable runnable;

    public RunnableCompletionHandler(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void cancel() {
        IronSourceThreadManager$d.b(runnable);
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError error) {
        // The inspector error is passed on exactly as received.
        AdInspectorUtilsKt.handleAdInspectorResult(runnable, error);
    }

    @Override
    public Object then(Task task) {
        return CrashlyticsWorker.d(runnable, task);
    }
}
