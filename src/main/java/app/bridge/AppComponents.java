/*
 * Static forwarders to the Android trace-counter call and to the WebView render-process-client
 * call.
 */
package app.bridge;

import android.os.Trace;
import android.webkit.WebView;

public abstract class AppComponents {
    /**
     * Trace.setCounter takes the tag first, so the two parameters are swapped here.
     */
    public static void setTraceCounter(long value, String tag) {
        Trace.setCounter(tag, value);
    }

    public static void clearRenderProcessClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}
