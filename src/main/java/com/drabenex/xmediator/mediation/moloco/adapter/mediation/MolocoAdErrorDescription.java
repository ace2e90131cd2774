/*
 * Wraps a Moloco ad error in a Kotlin Function0, so its description is produced only when invoke()
 * is called, through MolocoExtensionsKt.describeAdLoadError.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation;

import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.moloco.sdk.publisher.MolocoAdError;

import kotlin.jvm.functions.Function0;

public final class MolocoAdErrorDescription implements Function0 {
    public final int kind;
    public final MolocoAdError error;

    public MolocoAdErrorDescription(MolocoAdError error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values outside 0 to 4 that reach the default branch, makes the
        // same describeAdLoadError call on the stored error. The result therefore depends only on
        // error and never on kind.
        switch (this.kind) {
            case 0:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
            case 1:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
            case 2:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
            case 3:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
            case 4:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
            default:
                return MolocoExtensionsKt.describeAdLoadError(this.error);
        }
    }
}
