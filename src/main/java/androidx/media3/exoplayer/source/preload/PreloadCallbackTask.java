/*
 * A Runnable holding a case code and two operands so a call can be posted and run later: codes 0
 * and 1 pass a media period to one of two PreloadMediaPeriodCallback helpers, and any other code
 * passes a timeline to PreloadMediaSource.f.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaPeriod;

public final class PreloadCallbackTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Operands are stored untyped; run casts them per case, so they must match the types the
     * chosen code expects.
     */
    public PreloadCallbackTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PreloadMediaSource.PreloadMediaPeriodCallback.b((PreloadMediaSource.PreloadMediaPeriodCallback) this.first, (MediaPeriod) this.second);
                return;
            case 1:
                PreloadMediaSource.PreloadMediaPeriodCallback.a((PreloadMediaSource.PreloadMediaPeriodCallback) this.first, (MediaPeriod) this.second);
                return;
            default:
                PreloadMediaSource.f((PreloadMediaSource) this.first, (Timeline) this.second);
                return;
        }
    }
}
