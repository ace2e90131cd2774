/*
 * A thin result value that passes its wrapped object straight to Results.Value.
 */
package com.tappx.ads;

public final class ObjectWrapper extends Results.Value {
    public ObjectWrapper(Object value) {
        super(value);
    }
}
