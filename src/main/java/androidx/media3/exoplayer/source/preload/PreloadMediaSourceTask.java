/*
 * A Runnable for posting work against one PreloadMediaSource: run calls PreloadMediaSource.b, c or
 * d with the stored source for code 0, code 1 or any other code.
 */
package androidx.media3.exoplayer.source.preload;

public final class PreloadMediaSourceTask implements Runnable {
    public final int type;
    public final PreloadMediaSource source;

    public PreloadMediaSourceTask(PreloadMediaSource preloadMediaSource, int i) {
        this.type = i;
        this.source = preloadMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PreloadMediaSource.b(this.source);
                return;
            case 1:
                PreloadMediaSource.c(this.source);
                return;
            default:
                PreloadMediaSource.d(this.source);
                return;
        }
    }
}
