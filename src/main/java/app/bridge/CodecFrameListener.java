/*
 * MediaCodec frame-rendered listener that routes each callback to one of two handler types chosen
 * by an integer kind. It passes along a stored handle plus the codec and timing values it
 * receives.
 */
package app.bridge;

import android.media.MediaCodec;

import yads.o53;
import yads.ri;
import yads.uk1;
import yads.xj1;

public final class CodecFrameListener implements MediaCodec.OnFrameRenderedListener {
    public final int kind;
    public final xj1 source;
    public final uk1 codecHandle;

    public CodecFrameListener(xj1 source, uk1 codecHandle, int kind) {
        this.kind = kind;
        this.source = source;
        this.codecHandle = codecHandle;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        // kind 0 casts source to o53 and any other value casts it to ri, so the constructor's
        // source must match the kind or a ClassCastException is thrown on the first rendered
        // frame.
        switch (kind) {
            case 0:
                ((o53) source).a(codecHandle, mediaCodec, presentationTimeUs, nanoTime);
                return;
            default:
                ((ri) source).a(codecHandle, mediaCodec, presentationTimeUs, nanoTime);
                return;
        }
    }
}
