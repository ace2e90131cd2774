/*
 * Obtains the WebView user-agent string and keeps it in a static cache shared by every instance.
 * On a cache miss, getUserAgent resolves the string under a lock on the cache through a chain of
 * fallbacks: WebSettings.getDefaultUserAgent, then a reflectively built WebSettings, then a fetch
 * task on the main thread, and finally the http.agent system property. initUserAgent fills the
 * cache ahead of use. getCachedUserAgent only reads the cache.
 */
package com.tappx.ads;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;


import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;

public class UserAgentProvider {

    private static final StringCache userAgentCache = new ValueHolder2();
    private final Context context;

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns whatever is cached, possibly null before getUserAgent has run; it never resolves
     * anything itself.
     */
    public static String getCachedUserAgent() {
        return (String) userAgentCache.get();
    }

    private String getDefaultWebUserAgent() {
        return WebSettings.getDefaultUserAgent(this.context);
    }

    private String fetchUserAgentSync() {
        String userAgent;
        UserAgentStringFetchTask task = new UserAgentStringFetchTask(this.context);
        // On the main thread the task runs directly, since waiting on the latch there would block
        // the very thread the posted runnable needs.
        if (MainThread.isMainThread()) {
            userAgent = task.fetch();
        } else {
            // Run the fetch on the main thread and wait for its result
            CountDownLatch countDownLatch = new CountDownLatch(1);
            MainThread.post(() -> {
                task.fetch();
                countDownLatch.countDown();
            });
            userAgent = null;
            try {
                // Blocks until the posted runnable counts down. The latch also makes
                // task.userAgent, written on the main thread, visible here. If the wait is
                // interrupted, null is returned.
                countDownLatch.await();
                userAgent = task.userAgent;
            } catch (InterruptedException e) {
            }
        }
        return userAgent;
    }

    private String resolveUserAgent() {
        try {
            return getDefaultWebUserAgent();
        } catch (Throwable e) {
            try {
                return createUserAgentViaReflection();
            } catch (Throwable ignored) {
                String ua = fetchUserAgentSync();
                // A null from the main-thread fetch falls back to the JVM's http.agent property.
                return ua == null ? System.getProperty("http.agent") : ua;
            }
        }
    }

    private String createUserAgentViaReflection() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class[] parameterTypes = {Context.class, WebView.class};
        // If no (Context, WebView) constructor exists, the NoSuchMethodException makes
        // resolveUserAgent move to the next fallback. Accessibility is switched on only for this
        // call and switched back in finally, even if newInstance throws.
        Constructor<WebSettings> declaredConstructor = WebSettings.class.getDeclaredConstructor(parameterTypes);
        boolean isAccessible = declaredConstructor.isAccessible();
        if (!isAccessible) {
            declaredConstructor.setAccessible(true);
        }
        try {
            return declaredConstructor.newInstance(this.context, null).getUserAgentString();
        } finally {
            if (!isAccessible) {
                declaredConstructor.setAccessible(false);
            }
        }
    }

    public String getUserAgent() {
        String userAgent = (String) userAgentCache.get();
        if (userAgent == null) {
            synchronized (userAgentCache) {
                // Reading again inside the lock means threads that all missed the cache resolve
                // the string only once.
                userAgent = (String) userAgentCache.get();
                if (userAgent == null) {
                    StringCache cache = userAgentCache;
                    userAgent = resolveUserAgent();
                    cache.put(userAgent);
                }
            }
        }
        return userAgent;
    }

    public void initUserAgent() {
        getUserAgent();
    }
}
