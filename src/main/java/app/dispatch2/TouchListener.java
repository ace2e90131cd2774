/*
 * Routes touch events from a view to one of four static Y5_2 handlers, chosen by kind and given
 * the held target, the view and the event.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Y5_2;

public final class TouchListener implements View.OnTouchListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Y5_2 target;

    public /* synthetic */ TouchListener(Y5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean is returned unchanged, so the handler alone decides whether the
        // touch is consumed; 0 maps to d, 1 to b, 2 to a and any other value to c.
        switch (this.kind) {
            case 0:
                return Y5_2.d(this.target, view, motionEvent);
            case 1:
                return Y5_2.b(this.target, view, motionEvent);
            case 2:
                return Y5_2.a(this.target, view, motionEvent);
            default:
                return Y5_2.c(this.target, view, motionEvent);
        }
    }
}
