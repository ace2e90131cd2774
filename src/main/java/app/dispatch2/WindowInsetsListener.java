/*
 * Applies window insets through a held object chosen by kind: kind 0 casts it to So and calls
 * So.a, and other kinds cast it to a View and call tc_2.b.
 */
package app.dispatch2;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.So;
import com.tappx.ads.tc_2;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ WindowInsetsListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.kind) {
            case 0:
                // Whatever insets the callee returns go straight back to the framework, so the
                // callee decides what, if anything, is consumed.
                return So.a((So)this.target, view, windowInsets);
            default:
                return tc_2.b((View)this.target, view, windowInsets);
        }
    }
}
