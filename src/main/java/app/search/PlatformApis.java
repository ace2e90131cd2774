/*
 * Gathers one-line static wrappers around Android and Java platform calls, each forwarding its
 * arguments and fixing one option.
 */
package app.search;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.TextPaint;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.div.core.widget.DivViewWrapper;

import java.time.format.DateTimeFormatter;

public abstract class PlatformApis {
    public static void registerLifecycleCallbacks(FragmentManager fragmentManager, FragmentManager.FragmentLifecycleCallbacks callback) {
        // The true flag registers the callbacks recursively, so they also fire for child
        // fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(callback, true);
    }
    public static Intent registerReceiverCompat(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; the result is the
        // sticky intent that matches the filter, or null.
        return ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        // The builder starts with transient gain focus; callers add any other settings before
        // building.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    public static DateTimeFormatter createIsoFormatter() {
        // Formats ISO-8601 timestamps with milliseconds and an offset such as +03:00, or Z for a
        // zero offset.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }
    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Removes the rectangle from the current clip, so later drawing skips that area.
        canvas.clipOutRect(rect);
    }
    public static void setFontVariation(TextPaint paint, String fontVariationSettings) {
        paint.setFontVariationSettings(fontVariationSettings);
    }
    public static void onRenderProcessGone(WebViewClient subClass, WebView view, RenderProcessGoneDetail detail) {
        subClass.onRenderProcessGone(view, detail);
    }
    public static void disableFocusHighlight(DivViewWrapper view) {
        // Turns off the platform's default focus highlight on the wrapper.
        view.setDefaultFocusHighlightEnabled(false);
    }
}
