/*
 * Applies a NativeComponentAction to a text view or a view group. Both methods use the same
 * three-way switch, but they differ in what CLEAR does. A null view is ignored for every handled
 * action.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.NoWhenBranchMatchedException;

import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeComponentActionApplier {

    /**
     * HIDE sets View.INVISIBLE (4), which keeps the view's layout space. GONE sets View.GONE (8),
     * which frees that space. CLEAR empties the text and leaves visibility unchanged.
     */
    public static void applyToTextView(NativeComponentAction action, TextView textView) {
        switch (action) {
            case HIDE -> {
                if (textView != null) {
                    textView.setVisibility(4);
                }
            }
            case CLEAR -> {
                if (textView != null) {
                    textView.setText("");
                }
            }
            case GONE -> {
                if (textView != null) {
                    textView.setVisibility(8);
                }
            }
            // Throws for any action outside the three handled ones, even when the view is null. A
            // null action fails at the switch with NullPointerException.
            default -> throw new NoWhenBranchMatchedException();
        }
    }

    public static void applyToViewGroup(NativeComponentAction action, ViewGroup viewGroup) {
        switch (action) {
            case HIDE -> {
                if (viewGroup != null) {
                    viewGroup.setVisibility(4);
                }
            }
            case CLEAR -> {
                if (viewGroup != null) {
                    // CLEAR removes all child views but leaves the group itself visible.
                    viewGroup.removeAllViews();
                }
            }
            case GONE -> {
                if (viewGroup != null) {
                    viewGroup.setVisibility(8);
                }
            }
            default -> throw new NoWhenBranchMatchedException();
        }
    }
}
