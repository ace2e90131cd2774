/*
 * Routes touch events to one of several static handlers chosen by kind, returning whether the
 * event was consumed.
 */
package app.search;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.d2_2;
import com.applovin.impl.f2_2;
import com.google.android.material.search.SearchView;
import com.inmobi.media.Jc_2;
import com.inmobi.media.ei;
import com.pubmatic.sdk.video.player.POBVideoPlayerController;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Kinds 1 to 5 pick their own handler, and any value outside 0 to 5 falls to the default.
        // Kind 0 reads SearchView.E without using it and returns true.
        switch (kind) {
            default:
                return POBVideoPlayerController.b(v, event);
            case 1:
                return Jc_2.a(v, event);
            case 2:
                return ei.a(v, event);
            case 3:
                return com.applovin.impl.adview.b.c(v, event);
            case 4:
                return d2_2.F(v, event);
            case 5:
                return f2_2.I(v, event);
            case 0: {
                int ignored = SearchView.E;
                return true;
            }
        }
    }

}
