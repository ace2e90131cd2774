/*
 * Captures an a2_2 target and an AdMetaInfo as a Runnable; when run, kind 0 calls a2_2.b and any
 * other kind a2_2.a, each receiving the target first and the metadata second.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.a2_2;

public final class MetaInfoRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AdMetaInfo metaInfo;
    public final /* synthetic */ a2_2 target;

    public /* synthetic */ MetaInfoRunnable(a2_2 target, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.metaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a2_2.b(this.target, this.metaInfo);
                break;
            default:
                a2_2.a(this.target, this.metaInfo);
                break;
        }
    }
}
