/*
 * Forwards each int it receives, unchanged, to the wrapped tc0 listener's b method.
 */
package app.bridge;

import yads.b92;
import yads.tc0;

public final class IntCallbackAdapter implements b92 {

    public final tc0 listener;

    public IntCallbackAdapter(tc0 listener) {
        this.listener = listener;
    }

    public final void a(int value) {
        this.listener.b(value);
    }
}
