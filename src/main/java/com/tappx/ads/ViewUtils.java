/*
 * Static helpers for views.
 */
package com.tappx.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers.
 */
public abstract class ViewUtils {
    public static void removeFromParent(View view) {
        // Null views, views with no parent and views whose parent is not a ViewGroup are left as
        // they are.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
