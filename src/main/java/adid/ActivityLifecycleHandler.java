/*
 * Reacts to activity lifecycle callbacks that arrive through a dynamic proxy. A resume queues a
 * foreground task and a pause queues a background task, both on the session tracker's worker. Any
 * other proxied method is ignored, and every call returns null.
 */
package adid;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import log.Logger;
import adid.ForegroundTask;

public final class ActivityLifecycleHandler implements InvocationHandler {
    public static final Logger LOG;
    public final SessionTracker sessionTracker;

    static {
        LOG = new Logger(ActivityLifecycleHandler.class.getSimpleName(), 1);
    }

    public ActivityLifecycleHandler(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
        // Marks the tracker as having a lifecycle listener as soon as this handler is built,
        // before any callback can arrive.
        this.sessionTracker.lifecycleListenerSet = true;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if ("onActivityResumed".equals(method.getName())) {
            long sessionStartedAt = System.currentTimeMillis();
            Object[] objArr = new Object[1];
            objArr[0] = Long.valueOf(sessionStartedAt);
            SessionTracker.LOG.logFormat("onEnterForeground() At %d", objArr);
            // The flag is the inverse of the manager's foreground state, so a resume while already
            // in the foreground is not reported as a session being resumed.
            Boolean sessionResumed = Boolean.valueOf(!SessionManager2.getInstance().isForeground);
            ForegroundTask task = new ForegroundTask(this.sessionTracker, sessionResumed, sessionStartedAt, 1);
            this.sessionTracker.worker.submit(task);
        } else if ("onActivityPaused".equals(method.getName())) {
            long sessionEndedAt = System.currentTimeMillis();
            Object[] objArr2 = new Object[1];
            objArr2[0] = Long.valueOf(sessionEndedAt);
            SessionTracker.LOG.logFormat("onExitForeground() At %d", objArr2);
            SessionManager2 sessionManager = SessionManager2.getInstance();
            SessionManager2.LOG.log("app moved to background");
            // Clears the foreground flag and the current session right away, before the background
            // task is queued, so a later resume sees the app as backgrounded.
            sessionManager.isForeground = Boolean.FALSE;
            sessionManager.session = null;
            BackgroundTask endTask = new BackgroundTask(this.sessionTracker, sessionEndedAt, 0);
            this.sessionTracker.worker.submit(endTask);
        }
        return null;
    }
}
