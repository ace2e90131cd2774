/*
 * Resets the OverlayController's state holder, then builds an intent from the action, data and
 * extras through SheetActions.buildIntent. That intent is started for result from the stored
 * Activity with request code 0.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import intents.SheetActions;

import java.util.Map;

public final class StartOverlayTask
implements Runnable {
    public final OverlayController host;
    public final Activity activity;
    public final String action;
    public final String data;
    public final Map extras;

    public StartOverlayTask(OverlayController overlayController, Activity activity, String action, String data, Map extras) {
        this.host = overlayController;
        this.activity = activity;
        this.action = action;
        this.data = data;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The reset comes first, so the state is cleared even if building or starting the intent
        // throws.
        this.host.stateHolder.reset();
        Map extras = this.extras;
        String action = this.action;
        String data = this.data;
        Intent intent = SheetActions.buildIntent(action, data, extras);
        Activity activity = this.activity;
        activity.startActivityForResult(intent, 0);
    }
}
