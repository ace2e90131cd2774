/*
 * Handles clicks on the privacy settings screen. Three indices copy a consent string through
 * static PrivacySettingsActivity helpers, and any other index opens CMPVendorsActivity. Each
 * instance keeps its activity and index fixed from construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view;

import android.view.View;

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity;

public final class PrivacySettingsClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int handlerIndex;
    public final PrivacySettingsActivity activity;

    public PrivacySettingsClickListener(PrivacySettingsActivity privacySettingsActivity, int i) {
        this.handlerIndex = i;
        this.activity = privacySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerIndex) {
            case 0:
                PrivacySettingsActivity.copyTcString(this.activity, view);
                return;
            case 1:
                PrivacySettingsActivity.copyAcString(this.activity, view);
                return;
            case 2:
                PrivacySettingsActivity.copyGppString(this.activity, view);
                return;
            default:
                // The vendors screen is launched from this activity and receives the activity's
                // own boolean field, read at click time, so the value passed is the field's value
                // at that moment.
                CMPVendorsActivity.Companion companion = CMPVendorsActivity.Companion;
                PrivacySettingsActivity privacySettingsActivity = this.activity;
                companion.launch(privacySettingsActivity, privacySettingsActivity.isLoomit);
                return;
        }
    }
}
