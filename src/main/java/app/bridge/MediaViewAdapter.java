/*
 * Carries an int and a paused flag either to MediaView.f, as a lazy value, or to un0.a with a we2
 * argument, as a callback.
 */
package app.bridge;

import io.bidmachine.nativead.view.MediaView;
import io.bidmachine.utils.lazy.LazyValue;

import yads.of1;
import yads.un0;
import yads.we2;

public final class MediaViewAdapter implements of1, LazyValue {

    public final int view;
    public final boolean paused;

    public MediaViewAdapter(int view, boolean paused) {
        this.view = view;
        this.paused = paused;
    }

    @Override
    public Object get() {
        return MediaView.f(view, paused);
    }

    @Override
    public void invoke(Object value) {
        boolean paused = this.paused;
        // The value must be a we2; otherwise the cast fails before un0.a runs.
        we2 batchData = (we2) value;
        un0.a(view, paused, batchData);
    }
}
