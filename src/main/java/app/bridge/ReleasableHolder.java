/*
 * Holds an e31 handle and, when a() is called, passes it to the static e80.a.
 */
package app.bridge;

import yads.dt;
import yads.e31;
import yads.e80;

public final class ReleasableHolder implements dt {
    public final e31 handle;

    public ReleasableHolder(e31 handle) {
        this.handle = handle;
    }

    public final void a() {
        e80.a(this.handle);
    }
}
