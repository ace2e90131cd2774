/*
 * Returns View.generateViewId values, widened to long, for views made in code.
 */
package com.tappx.ads;

import android.view.View;

/**
 * Ids for views built in code.
 */
public abstract class IdGenerator {
    public static long nextId() {
        return View.generateViewId();
    }
}
