/*
 * Picks the context for an ad. It returns the weakly held activity when config.useActivity is set
 * and the activity is still present; otherwise it returns the given context. All three arguments
 * must be non-null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class ContextUtils {

    public static final Context resolveContext(AdConfig config, WeakReference mWeakActivity, Context context) {
        config.getClass();
        mWeakActivity.getClass();
        context.getClass();

        Activity tempActivity;
        return (config.useActivity && (tempActivity = (Activity) mWeakActivity.get()) != null) ? tempActivity : context;

    }
}
