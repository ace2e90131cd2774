/*
 * Groups thin static wrappers over Android framework APIs. They build and configure ContentInfo,
 * detect and cast ForegroundServiceStartNotAllowedException, cast to OutcomeReceiver, and set
 * Configuration.fontWeightAdjustment. Each wrapper touches one framework member directly.
 */
package androidx.compose.ui.test;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ClipData;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class w_2 {
    /**
     * Has no body, so calling it has no effect.
     */
    public static void o() {
    }

    /**
     * A ContentInfo.Builder starts here or from a copy via k. It is then adjusted with D, w, x, y
     * or z, each of which mutates the given builder and returns nothing.
     */
    public static ContentInfo.Builder j(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static ContentInfo.Builder k(ContentInfo other) {
        return new ContentInfo.Builder(other);
    }

    public static void D(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void w(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void x(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void y(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void z(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Check with B before casting with c, because c throws ClassCastException on any other
     * IllegalStateException.
     */
    public static boolean B(IllegalStateException exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }

    public static ForegroundServiceStartNotAllowedException c(IllegalStateException exception) {
        return (ForegroundServiceStartNotAllowedException) exception;
    }

    /**
     * Returns null when the exception was created without a message.
     */
    public static String n(ForegroundServiceStartNotAllowedException exception) {
        return exception.getMessage();
    }

    /**
     * Unchecked cast: an object that is not an OutcomeReceiver throws ClassCastException, while
     * null passes through.
     */
    public static OutcomeReceiver i(Object receiver) {
        return (OutcomeReceiver) receiver;
    }

    /**
     * Writes the public field directly, so the caller's Configuration is changed in place.
     */
    public static void q(Configuration configuration, int fontWeightAdjustment) {
        configuration.fontWeightAdjustment = fontWeightAdjustment;
    }
}
