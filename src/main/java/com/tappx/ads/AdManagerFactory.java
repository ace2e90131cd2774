/*
 * Builds and starts a RequestQueue bound to the application context, wrapping either the given
 * HttpStack or, when it is null, an ExitInfoMapper in a DefaultRequestSource.
 */
package com.tappx.ads;

import android.content.Context;

public abstract class AdManagerFactory {

    public static RequestQueue create(Context context, HttpStack httpStack) {
        return createManager(context, httpStack == null ? new DefaultRequestSource(new ExitInfoMapper()) : new DefaultRequestSource(httpStack));
    }

    private static RequestQueue createManager(Context context, Network2 network) {
        // The application context is used rather than the caller's, so the queue never holds the
        // Context that was passed in.
        Context applicationContext = context.getApplicationContext();
        ContextProvider2 contextProvider = new ContextProvider2(applicationContext);
        RequestQueue manager = new RequestQueue(new ContextAdapter(contextProvider), network);
        // The queue is started here, before it is returned to the caller.
        manager.start2();
        return manager;
    }

    public static RequestQueue create(Context context) {
        return create(context, null);
    }
}
