/*
 * Supplies WebView package details as a property map for the application registered through init.
 * collectProperties ignores the memory level. It returns an empty map before init, and after
 * close, which clears the stored application.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebViewInfoProvider implements MemoryStatsSource {

    @Nullable
    public Application application;

    public static final Map getWebViewInfo(Application application) {
        String string;
        String str;
        try {
            PackageInfo currentWebViewPackage = WebViewCompat.getCurrentWebViewPackage(application);
            // A missing package, or a null name or version on it, is reported as unknown rather
            // than omitted.
            if (currentWebViewPackage == null || (string = currentWebViewPackage.packageName) == null) {
                string = "unknown";
            }
            if (currentWebViewPackage == null || (str = currentWebViewPackage.versionName) == null) {
                str = "unknown";
            }
            kotlin.Pair[] pairArr = new kotlin.Pair[2];
            String lowerCase = "WEB_VIEW_PACKAGE_NAME".toLowerCase(Locale.US);
            pairArr[0] = new kotlin.Pair(lowerCase, string);
            String lowerCase2 = "WEB_VIEW_PACKAGE_VERSION".toLowerCase(Locale.US);
            pairArr[1] = new kotlin.Pair(lowerCase2, str);
            return kotlin.collections.MapsKt.mapOf(pairArr);
        } catch (Exception e) {
            XMediatorLogger.INSTANCE.warning_brL6HTI("DEFAULT", () -> webViewErrorMessage(e));
            return kotlin.collections.MapsKt.emptyMap();
        }
    }

    public static final String webViewErrorMessage(Exception exc) {
        return "Error retrieving webview info: " + exc;
    }

    @Override
    public void close() {
        this.application = null;
    }

    @Override
    @NotNull
    public Map<String, Object> collectProperties(@NotNull MemoryLevel memoryLevel) {
        Application application = this.application;
        return application == null ? kotlin.collections.MapsKt.emptyMap() : getWebViewInfo(application);
    }

    @Override
    public void init(@NotNull Application application) {
        this.application = application;
    }
}
