/*
 * Thin static bridges to newer platform APIs: SDK extension version queries, MediaParser input
 * reading and caption settings, process exit history, and window inset behavior. Each method
 * forwards its arguments to exactly one platform call and adds no checks of its own, so any
 * exception or null from the platform reaches the caller unchanged.
 */
package androidx.media3.exoplayer.source.chunk;

import android.app.ActivityManager;
import android.media.MediaParser;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.ArrayList;
import java.util.List;

public abstract class SdkExtensionCompat {
    public static int getSdkExtensionVersionMainline() {
        return SdkExtensions.getExtensionVersion(1_000_000);
    }

    public static int getSdkExtensionVersionR() {
        // Keyed by the R API level constant, so this reads the extension level added on top of API
        // 30.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static int getSdkExtensionVersionS() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static int readFromInputReader(MediaParser.InputReader inputReader, byte[] buffer, int offset, int length) {
        return inputReader.read(buffer, offset, length);
    }

    public static long getInputReaderLength(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    public static MediaParser.InputReader castToInputReader(Object obj) {
        // An unchecked cast: a non-InputReader argument throws ClassCastException here, while null
        // passes through as null.
        return (MediaParser.InputReader) obj;
    }

    public static List getHistoricalProcessExitReasonsAll(ActivityManager am) {
        // A null package name, a pid of 0 and a maximum of 0 ask for every retained exit record of
        // the calling app.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getHistoricalProcessExitReasonsForProcess(ActivityManager am, String processName) {
        // The given name goes in as the package-name argument, and the maximum of 1 limits the
        // list to at most one record.
        return am.getHistoricalProcessExitReasons(processName, 0, 1);
    }

    public static void setExposeCaptionFormats(MediaParser parser, ArrayList captionFormats) {
        parser.setParameter("android.media.mediaParser.exposeCaptionFormats", captionFormats);
    }

    public static void disableDecorFitsSystemWindows(Window window) {
        // Passing false lets app content draw behind the system bars, so the caller must then
        // apply window insets itself.
        window.setDecorFitsSystemWindows(false);
    }

    public static void setSystemBarsSwipeBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
