/*
 * Each instance binds one builder dependency to a case code and, on get, hands it to the matching
 * static helper on a DefaultPreloadManager.Builder. Codes 0 to 3 use this package's builder with a
 * load control, renderers factory, bandwidth meter or media source factory; 4 to 6 and any other
 * code use the same-named builder from a parallel package with that package's own types.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import k4.s;

public final class DefaultPreloadManagerSupplier implements s {
    public final int type;
    public final Object value;

    /**
     * The object must match the type its case casts to, or get throws ClassCastException; the
     * mismatch only shows at get time, not here.
     */
    public DefaultPreloadManagerSupplier(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return DefaultPreloadManager.Builder.f((LoadControl) this.value);
            case 1:
                return DefaultPreloadManager.Builder.g((RenderersFactory) this.value);
            case 2:
                return DefaultPreloadManager.Builder.a((BandwidthMeter) this.value);
            case 3:
                return DefaultPreloadManager.Builder.c((MediaSource.Factory) this.value);
            case 4:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.d((io.bidmachine.media3.exoplayer.RenderersFactory) this.value);
            case 5:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.c((io.bidmachine.media3.exoplayer.upstream.BandwidthMeter) this.value);
            case 6:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.e((io.bidmachine.media3.exoplayer.LoadControl) this.value);
            default:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.b((io.bidmachine.media3.exoplayer.source.MediaSource.Factory) this.value);
        }
    }
}
