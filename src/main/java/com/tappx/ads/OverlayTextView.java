/*
 * White, padded TextView placed in a RelativeLayout at the bottom left of the anchor view. Its
 * visibility is recomputed whenever the social-actions flag changes: it shows when the ad has no
 * companions or has social actions, and it is GONE only when both are false.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Bar under the video that leads to the ad: shown when there are no companions to click, or
 * when social actions sit beside it.
 */
public class OverlayTextView extends TextView {
    private final boolean hasNoCompanions;
    private boolean hasSocialActions;

    public OverlayTextView(Context context, int anchorId, boolean hasNoCompanions, boolean hasSocialActions) {
        super(context);
        this.hasNoCompanions = hasNoCompanions;
        // A generated id cannot clash with the anchor's id or with other generated ids.
        setId(View.generateViewId());
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        int padding = ContextUtils.dpToPx(8f, context);
        setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        setLayoutParams(params);
        // Called from the constructor, so the initial visibility follows the same rule as later
        // changes.
        setHasSocialActions(hasSocialActions);
    }

    public void setHasSocialActions(boolean hasSocialActions) {
        this.hasSocialActions = hasSocialActions;
        // For example, with companions present, going from no social actions to some changes the
        // view from GONE to VISIBLE; without companions it stays VISIBLE either way.
        setVisibility(hasNoCompanions || hasSocialActions ? View.VISIBLE : View.GONE);
    }

    public boolean hasSocialActions() {
        return hasSocialActions;
    }
}
