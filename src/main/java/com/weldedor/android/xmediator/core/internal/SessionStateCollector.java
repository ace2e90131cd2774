/*
 * Collects app state changes for a session tracker and updates its session timing on each one. One
 * state stores a time mark in the tracker; later states measure the time since that mark, add it
 * to the current session record and may start a new session once the gap reaches the tracker's
 * inactive timeout.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.SessionManager$1", f = "SessionManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SessionStateCollector extends Vb.j implements Function2<AppState, Tb.c<? super Unit>, Object> {
    public final SessionTracker2 manager;
    public Object state;

    public SessionStateCollector(SessionTracker2 sessionTracker, Tb.c<? super SessionStateCollector> continuation) {
        super(2, (Tb.c) continuation);
        this.manager = sessionTracker;
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        SessionStateCollector sessionStateCollector;
        // Each new collector carries its own incoming state, so states never overwrite one another
        // on a shared instance.
        sessionStateCollector = new SessionStateCollector(this.manager, (Tb.c) continuation);
        sessionStateCollector.state = obj;
        return sessionStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppState appState = (AppState) obj;
        Tb.c continuation = (Tb.c) obj2;
        // A fresh collector is built for every state passed in, rather than reusing this one.
        SessionStateCollector sessionStateCollector = new SessionStateCollector(this.manager, continuation);
        sessionStateCollector.state = appState;
        return sessionStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppState appState = (AppState) this.state;
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        SessionTracker2 sessionTracker2 = this.manager;
        // State ordinal 1 records when the period starts; any other state adds the elapsed time
        // to the current session and starts a new one once the inactivity timeout is reached.
        switch (appState.ordinal()) {
            case 1:
                long jU = nc.J_2.U(sessionTracker2.store.currentMillis(), lc.h.MILLISECONDS);
                // The stored value is derived from the store's current millis, so it marks a point
                // in time even though the field is named a duration.
                sessionTracker2.backgroundDuration = new lc.e(jU);
                break;
            default:
                lc.e duration = sessionTracker2.backgroundDuration;
                // With no stored mark, as when state 1 has not been seen yet, nothing is updated.
                if (duration != null) {
                    long sessionDuration = lc.e.k(nc.J_2.U(sessionTracker2.store.currentMillis(), lc.h.MILLISECONDS), duration.b);
                    SessionRecord currentSession = sessionTracker2.currentSession;
                    long elapsedMillis = lc.e.g(sessionDuration);
                    // Example: a mark at 10000 ms and a current time of 70000 ms add 60000 ms to
                    // lastUpdated.
                    currentSession.lastUpdated += elapsedMillis;
                    // The reset runs only when the toggle leaves client session resets enabled and
                    // the gap is at least inactiveTimeout, so a gap exactly equal to it also
                    // resets.
                    if (!XMediatorToggles.INSTANCE.getClientSessionResetDisabled() && lc.e.d(sessionDuration, sessionTracker2.inactiveTimeout) >= 0) {
                        sessionTracker2.startNewSession(sessionDuration);
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
