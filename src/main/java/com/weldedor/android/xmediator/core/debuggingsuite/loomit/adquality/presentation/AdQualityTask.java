/*
 * Wraps an AdQualityViewModel so its four static operations can be passed around as a no-argument
 * Function0. Invoke returns whatever the chosen operation returns.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which view model action runs.
public final class AdQualityTask implements Function0 {
    public final int kind;
    public final AdQualityViewModel model;

    public AdQualityTask(AdQualityViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 are explicit. Kind 3, and any other value, runs clearAdQualityStatus.
        switch (kind) {
            case 0:
                return AdQualityViewModel.openLevelPlayDashboard(this.model);
            case 1:
                return AdQualityViewModel.loadAdQualityStatus(this.model);
            case 2:
                return AdQualityViewModel.refreshAdQualityStatus(this.model);
            default:
                return AdQualityViewModel.clearAdQualityStatus(this.model);
        }
    }
}
