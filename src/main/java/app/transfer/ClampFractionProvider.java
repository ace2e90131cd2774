/*
 * On each invoke, returns the result of s.h applied to the source's current fraction with bounds
 * 0.0 and 1.0. Both mode branches make that identical call, so mode never changes the value.
 */
package app.transfer;

import kotlin.jvm.functions.Function0;

import app.progress.TransferProgress;
import jc.s;

public final class ClampFractionProvider implements Function0 {
    public final TransferProgress source;
    public final int mode;

    public ClampFractionProvider(TransferProgress progress, int mode) {
        this.mode = mode;
        this.source = progress;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            return s.h(this.source.fraction, 0.0F, 1.0F);
        } else {
            return s.h(this.source.fraction, 0.0F, 1.0F);
        }
    }
}
