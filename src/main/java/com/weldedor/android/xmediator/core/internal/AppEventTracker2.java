/*
 * Handles an app event without tracking it. When the app event tracker toggle is on, it logs a
 * not-initialized warning that names the event; when the toggle is off, it drops the event
 * silently. Both paths return Unit at once, so the continuation is never used.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppEventTracker2 implements AppEventHandler {
    @Nullable
    @Override
    public final Object handleAppEvent(@NotNull final AppEvent appEvent, @NotNull final Continuation<? super Unit> continuation) {
        if (!XMediatorToggles.INSTANCE.isAppEventTrackerEnabled()) {
            return Unit.INSTANCE;
        }
        final XMediatorLogger instance = XMediatorLogger.INSTANCE;
        final Category.Companion companion = Category.Companion;
        final String category = AppEventLogCategory.TAG;
        companion.getClass();
        // The warning text is handed to the logger as a lambda under the app-event tag rather than
        // built here.
        instance.warning_brL6HTI(AppEventLogCategory.TAG, () -> notInitializedMessage(appEvent));
        return Unit.INSTANCE;
    }
    
    public static final String notInitializedMessage(final AppEvent appEvent) {
        return "AppEventTracker is not initialized, but trying to track " + appEvent + '.';
    }
}
