/*
 * Defers building a collapse or expand click message for an ABTestUI row until invoked. The stored
 * ui is passed to the view holder's static method.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which view holder message is built.
public final class ABTestViewHolderTask implements Function0 {
    public final int kind;
    public final ABTestUI ui;

    public ABTestViewHolderTask(ABTestUI ui, int kind) {
        this.kind = kind;
        this.ui = ui;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 yields the collapse message; every other value yields the expand message.
        switch (kind) {
            case 0:
                return ABTestAdapter.ABTestViewHolder.collapseClickMessage(this.ui);
            default:
                return ABTestAdapter.ABTestViewHolder.expandClickMessage(this.ui);
        }
    }
}
