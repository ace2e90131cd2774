/*
 * One click listener shared by two unrelated views. The first constructor serves a button on an
 * AdView and sets kind 0. The second serves a grouped list row and sets kind 1, storing a
 * Function2 and a group object in the same untyped fields.
 */
package com.solrivia.mobile.ads;

import android.view.View;

import com.solrivia.mobile.ads.scene.ButtonProps;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;

import kotlin.jvm.functions.Function2;

public final class AdButtonClickListener implements View.OnClickListener {
    public final Object adView;
    public final Object buttonProps;
    public final int position;
    public final int kind;

    /**
     * For kind 0, adView must be an AdView and buttonProps its ButtonProps; position is the button
     * index passed back on click.
     */
    public AdButtonClickListener(AdView adView, ButtonProps buttonProps, int position) {
        kind = 0;
        this.adView = adView;
        this.buttonProps = buttonProps;
        this.position = position;
    }

    /**
     * Kind 1 reuses the fields: adView holds the Function2, position holds groupId and buttonProps
     * holds the group, so the field names do not describe their contents here.
     */
    public AdButtonClickListener(Function2 onGroupClick, int groupId, ABGroupUI group) {
        kind = 1;
        adView = onGroupClick;
        position = groupId;
        buttonProps = group;
    }

    @Override
    public void onClick(View v) {
        // The casts rely on kind matching what the constructor stored. Kind is final and set only
        // by the two constructors, each together with the matching field types, so the pairing
        // holds for every instance.
        switch (kind) {
            default:
                ABTestAdapter.ABTestViewHolder.a((Function2) adView, position, (ABGroupUI) buttonProps, v);
                break;
            case 0:
                AdView.onButtonClick((AdView) adView, (ButtonProps) buttonProps, position, v);
                break;

        }
    }
}
