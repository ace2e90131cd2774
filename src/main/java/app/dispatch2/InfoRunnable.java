/*
 * Captures an xa_2 target and an AdMetaInfo so that a later run forwards both to one of two xa_2
 * static methods. Selector 0 calls xa_2.b; every other value calls xa_2.a.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

public final class InfoRunnable implements Runnable {

    public final AdMetaInfo info;
    public final xa_2 target;
    // picks which xa_2 method run() calls
    public final int selector;

    public InfoRunnable(xa_2 target, AdMetaInfo info, int selector) {
        this.selector = selector;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                xa_2.b(this.target, this.info);
                return;
            default:
                xa_2.a(this.target, this.info);
        }
    }
}
