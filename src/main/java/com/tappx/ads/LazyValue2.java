/*
 * Builds a value through a Factory on the first get() and caches it, using double-checked locking
 * on this instance.
 */
package com.tappx.ads;

public class LazyValue2  {

    private final Factory factory;
    private volatile Object value;

    public LazyValue2(Factory factory) {
        this.factory = factory;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    // If create() returns null, nothing is cached and the next get() calls the
                    // factory again.
                    value = factory.create();
                    result = value;
                }
            }
        }
        return result;
    }

    public interface Factory {
        Object create();
    }
}
