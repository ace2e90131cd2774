/*
 * Holds five captured values, one of them a long, and passes them all into a single static
 * no-argument call when invoked. Each constructor sets the selector itself: the LinkComposer
 * constructor sets 0 and the Banner constructor sets 1. Callers never pass the selector, and the
 * meaning of each field depends on which constructor ran.
 */
package androidx.compose.runtime;

import android.view.View;

import androidx.compose.runtime.composer.linkbuffer.SlotTableReader;
import androidx.compose.runtime.composer.linkbuffer.changelist.ChangeList;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.weldedor.android.xmediator.core.internal.rk;

import kotlin.jvm.functions.Function0;

public final class l implements Function0 {
    public final Object d;
    public final Object e;
    public final Object f;
    /**
     * Keeping the long in its own primitive field means neither case has to unbox it from an
     * Object slot.
     */
    public final long c;
    /**
     * Holds the MovableContentStateReference for selector 0 and the View for selector 1, so its
     * cast must match the constructor used.
     */
    public final Object g;
    // Selects which body invoke() runs.
    public final int b;

    public l(LinkComposer linkComposer, ChangeList changeList, SlotTableReader slotTableReader, long j, MovableContentStateReference movableContentStateReference) {
        this.b = 0;
        this.d = linkComposer;
        this.e = changeList;
        this.f = slotTableReader;
        this.c = j;
        this.g = movableContentStateReference;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return LinkComposer.a((LinkComposer) this.d, (ChangeList) this.e, (SlotTableReader) this.f, this.c, (MovableContentStateReference) this.g);
            default:
                return Banner.a((Banner) this.d, (rk) this.e, (BannerAdapter) this.f, (View) this.g, this.c);
        }
    }

    public l(Banner banner, rk value, BannerAdapter bannerAdapter, View view, long j) {
        this.b = 1;
        this.d = banner;
        this.e = value;
        this.f = bannerAdapter;
        this.g = view;
        this.c = j;
    }
}
