/*
 * Puts each XMediator toggle that passes a check against "adapter_" into the given map with the
 * value true.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.Map;

public final class AdapterTogglesKt {
    public static final void putAdapterToggles(Map<String, Object> toggles) {
        Iterable all = XMediatorToggles.INSTANCE.getAll();
        // Matching toggles are collected first and written in a second pass, and an existing key
        // is overwritten with TRUE.
        ArrayList adapterToggles = new ArrayList<>();
        for (Object toggle : all) {
            // Each toggle is cast to String, so a toggle that is not a String throws
            // ClassCastException.
            if (kotlin.text.C_2.v((String) toggle, "adapter_", false)) {
                adapterToggles.add(toggle);
            }
        }
        for (Object toggle : adapterToggles) {
            toggles.put((String) toggle, Boolean.TRUE);
        }
    }
}
