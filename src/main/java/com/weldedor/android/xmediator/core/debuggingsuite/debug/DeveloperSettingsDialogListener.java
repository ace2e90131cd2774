/*
 * Routes dialog button clicks to static handlers on several screens, so one listener class serves
 * many dialogs. The handler is fixed by the kind given at construction, and the dialog and button
 * id are passed through unchanged.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.content.DialogInterface;

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity;

import yads.ba0;

// Shared dialog listener; kind selects which owner handles the click.
public final class DeveloperSettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * This is the listener's only state and it never changes, so two instances built with the same
     * kind behave the same.
     */
    public final int kind;

    public DeveloperSettingsDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Kinds 1 and 2 send clicks to different InAppNetworkTestingActivity handlers. Kinds 3 and
        // 4 map negative before positive for ABTestDialogHelper, so the numbering does not follow
        // button type. Any kind outside 0 to 6 reaches ba0.a.
        switch (kind) {
            case 0:
                DeveloperSettingsScreen.onDialogButtonClick(dialog, id);
                return;
            case 1:
                InAppNetworkTestingActivity.onPositiveDialogClick(dialog, id);
                return;
            case 2:
                InAppNetworkTestingActivity.onNegativeDialogClick(dialog, id);
                return;
            case 3:
                ABTestDialogHelper.onNegativeDialogClick(dialog, id);
                return;
            case 4:
                ABTestDialogHelper.onPositiveDialogClick(dialog, id);
                return;
            case 5:
                DebuggingSuiteActivity.onDialogButtonClick(dialog, id);
                return;
            case 6:
                ba0.b(dialog, id);
                return;
            default:
                ba0.a(dialog, id);
                return;
        }
    }
}
