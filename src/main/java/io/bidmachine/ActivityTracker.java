/*
 * Registers one process-wide set of activity lifecycle callbacks. They record the most recently
 * started or resumed activity in TopActivityHolder, and on resume and pause they hand a
 * SessionToggleTask to a background thread. getTopActivity and setTopActivity read and write that
 * same shared holder. Each callback that does work catches Throwable, so errors do not propagate
 * into the host's lifecycle dispatch.
 */
package io.bidmachine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;
import io.bidmachine.util.TopActivityHolder;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivityTracker {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        // compareAndSet lets only the first caller proceed. The flag is set before registration,
        // so a non-Application context or a registration that throws still makes later calls
        // return early.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        try {
            Context appContext = context.getApplicationContext();
            // Callbacks are registered only when the application context is an Application;
            // otherwise no activity is tracked.
            if (appContext instanceof Application) {
                ((Application) appContext)
                        .registerActivityLifecycleCallbacks(new LifecycleCallbacks());
            }
        } catch (Throwable t) {
            Logger.w(t);
        }
    }

    public static Activity getTopActivity() {
        return TopActivityHolder.INSTANCE.getTopActivity();
    }

    public static void setTopActivity(Activity activity) {
        TopActivityHolder.INSTANCE.setTopActivity(activity);
    }

    /**
     * The private constructor means instances come only from init, while the static dispatch
     * methods let other code pause or resume the session directly.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private LifecycleCallbacks() {
        }

        private static void pauseSession() {
            // Failures from SessionManager are ignored, so dispatchPause and dispatchResume cannot
            // throw to their callers.
            try {
                SessionManager.get().pause();
            } catch (Throwable t) {
                // no-op
            }
        }

        private static void resumeSession() {
            try {
                SessionManager.get().resume();
            } catch (Throwable t) {
                // no-op
            }
        }

        public static void dispatchPause() {
            pauseSession();
        }

        public static void dispatchResume() {
            resumeSession();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // Both started and resumed update the holder, so the top activity is whichever of
                // these events came last.
                setTopActivity(activity);
            } catch (Throwable t) {
                // no-op
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                setTopActivity(activity);
                // The toggle runs off the calling thread, and onActivityPaused passes 1 instead of
                // 0.
                Utils.onBackgroundThread(
                        new SessionToggleTask(0));
            } catch (Throwable t) {
                // no-op
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                Utils.onBackgroundThread(
                        new SessionToggleTask(1));
            } catch (Throwable t) {
                // no-op
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // no-op
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // no-op
        }
    }

}
