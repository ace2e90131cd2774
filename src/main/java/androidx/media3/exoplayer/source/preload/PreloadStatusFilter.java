/*
 * A status predicate whose type code picks the test: 0 delegates to SourcePreloadControl.b and any
 * other code to SourcePreloadControl.c.
 */
package androidx.media3.exoplayer.source.preload;

import k4.l;

public final class PreloadStatusFilter implements l {
    public final int type;

    public PreloadStatusFilter(int i) {
        this.type = i;
    }

    @Override
    public final boolean apply(Object obj) {
        int i = this.type;
        // The cast happens before the switch, so a non-Status argument fails whichever code is
        // set.
        DefaultPreloadManager.Status status = (DefaultPreloadManager.Status) obj;
        switch (i) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.b(status);
            default:
                return DefaultPreloadManager.SourcePreloadControl.c(status);
        }
    }
}
