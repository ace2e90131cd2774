/*
 * Answers one of two yes-or-no questions about a Deflater each time it is invoked.
 */
package app.codec;

import java.util.zip.Deflater;

import kotlin.jvm.functions.Function0;

public final class DeflaterProgress implements Function0 {
    public final int switching_field;
    public final Deflater $deflater;

    public DeflaterProgress(Deflater deflater, int i) {
        this.switching_field = i;
        this.$deflater = deflater;
    }

    @Override
    public final Object invoke() {
        int i = this.switching_field;
        // Case 0 is true while the deflater does not need more input. Any other value is true
        // until finished() reports true. The answer is read fresh on each call and never stored.
        switch (i) {
            case 0:
                return Boolean.valueOf(!this.$deflater.needsInput());
            default:
                return Boolean.valueOf(!this.$deflater.finished());
        }
    }
}
