/*
 * Wraps three close-related actions on interstitial screens as Function0 values. target is typed
 * only as KeyEvent.Callback so that one field can hold either an activity or a view.
 */
package com.solrivia.mobile.interstitialads;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;

public final class ActivityKeyCallback implements Function0 {
    public final KeyEvent.Callback target;
    public final int kind;

    public ActivityKeyCallback(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kinds 0 and 1 require an InterstitialAdActivity, to finish it or close it. Kind 2 and
        // any other value require an InterstitialView and call postCloseAdChoicesSheet.
        switch (kind) {
            case 0:
                return InterstitialAdActivity.finishActivity((InterstitialAdActivity) target);
            case 1:
                return InterstitialAdActivity.closeActivity((InterstitialAdActivity) target);
            case 2:
            default:
                return InterstitialView.postCloseAdChoicesSheet((InterstitialView) target);
        }
    }
}
