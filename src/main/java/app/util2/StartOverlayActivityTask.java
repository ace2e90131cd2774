/*
 * Builds an intent from the action, data and extras through SheetActions.buildIntent. It then
 * starts that intent from the stored Activity with request code 0.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import intents.SheetActions;

import java.util.Map;

public final class StartOverlayActivityTask
implements Runnable {
    public final Activity activity;
    public final String action;
    public final String data;
    public final Map extras;

    public StartOverlayActivityTask(Activity activity, String action, String data, Map extras) {
        this.activity = activity;
        this.action = action;
        this.data = data;
        this.extras = extras;
    }

    @Override
    public final void run() {
        Map extras = this.extras;
        String action = this.action;
        String data = this.data;
        Intent intent = SheetActions.buildIntent(action, data, extras);
        Activity activity = this.activity;
        // Starting for result sends the outcome back to this Activity's onActivityResult under
        // request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
