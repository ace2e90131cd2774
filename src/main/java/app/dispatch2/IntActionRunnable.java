/*
 * Defers an int-taking action on a receiver whose concrete type depends on the selector, so one
 * Runnable class serves ten different receivers. The target is stored as Object and cast inside
 * run. A receiver that doesn't match its selector therefore fails with ClassCastException when run
 * executes, not at construction.
 */
package app.dispatch2;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.Ha_2;
import com.inmobi.media.i2_2;

import io.appmetrica.analytics.impl.La_2;

import yads.sp2;
import yads.uj;

public final class IntActionRunnable implements Runnable {

    public final int number;
    public final Object target;
    // picks which call run() makes with the stored int
    public final int selector;

    public IntActionRunnable(Object target, int number, int selector) {
        this.selector = selector;
        this.target = target;
        this.number = number;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                Ha_2.a((Ha_2) this.target, number);
                return;
            case 1:
                i2_2.a((i2_2) this.target, number);
                return;
            case 2:
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                // The view is fetched from behavior.q through get(), which can yield null; in that
                // case the call to h is skipped rather than given a null view.
                View view = (View) behavior.q.get();
                if (view != null) behavior.h(view, this.number, false);
                return;
            case 3:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, number);
                return;
            case 4:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) this.target, number);
                return;
            case 5:
                com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a_2) this.target, number);
                return;
            case 6:
                MaxAdPlacer.a((MaxAdPlacer) this.target, number);
                return;
            case 7:
                ((sp2) this.target).a(number);
                return;
            case 8:
                ((uj) this.target).a(number);
                return;
        }
        // Selectors 9 and above, and negatives, leave the switch without returning and fall
        // through to this call, so those targets must be La_2.
        La_2.a((La_2) this.target, number);
    }
}
