/*
 * Adapts one rw1 listener to two callback interfaces, routing a string value and an hm3 error to
 * the matching sw1.a overload.
 */
package app.bridge;

import yads.hm3;
import yads.rw1;
import yads.sw1;
import yads.vp2;
import yads.wp2;

public final class ErrorCallbackAdapter implements wp2, vp2 {

    public final rw1 listener;

    public ErrorCallbackAdapter(rw1 listener) {
        this.listener = listener;
    }

    @Override
    public void a(Object value) {
        // The value is cast to String; any other type throws, while null passes the cast.
        sw1.a(this.listener, (String) value);
    }

    @Override
    public void a(hm3 error) {
        sw1.a(this.listener, error);
    }
}
