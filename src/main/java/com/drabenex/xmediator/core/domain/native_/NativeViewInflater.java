/*
 * Inflates a layout resource into a detached View; any failure is logged as an error and the
 * method returns null.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class NativeViewInflater {

    /** Inflates the layout, or logs the failure and returns null. */
    public static View inflate2(Context context, int layoutResId) {
        try {
            // A null root with attachToRoot false yields a standalone view. The caller must attach
            // it and must check for null.
            return LayoutInflater.from(context).inflate(layoutResId, null, false);
        } catch (Throwable th) {
            // The message is passed as a lambda, so the text is built only if the logger invokes
            // it.
            XMediatorLogger.INSTANCE.error_brL6HTI(Category.Companion.getNativeCategory(),
                    () -> describeInflateFailure(th));
            return null;
        }
    }

    /**
     * Shared with ThrowableMessageInvoker case 0. Appends the throwable's toString, which normally
     * holds its class name and message.
     */
    public static final String describeInflateFailure(Throwable th) {
        return "Failed to inflate layout resource: " + th;
    }
}
