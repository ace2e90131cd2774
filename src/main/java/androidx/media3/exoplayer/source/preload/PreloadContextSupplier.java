/*
 * Defers Context-based construction in the preload builders: get passes the stored context to one
 * of six static helpers chosen by the type code. Codes 0 to 2 go to this package's
 * DefaultPreloadManager.Builder, while 3, 4 and every other code go to the builder of the same
 * name in another package.
 */
package androidx.media3.exoplayer.source.preload;

import android.content.Context;

import k4.s;

public final class PreloadContextSupplier implements s {
    public final int type;
    public final Context context;

    public PreloadContextSupplier(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return DefaultPreloadManager.Builder.d(this.context);
            case 1:
                return DefaultPreloadManager.Builder.b(this.context);
            case 2:
                return DefaultPreloadManager.Builder.e(this.context);
            case 3:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.a(this.context);
            case 4:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.g(this.context);
            default:
                return io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager.Builder.f(this.context);
        }
    }
}
