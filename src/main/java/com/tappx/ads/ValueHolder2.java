/*
 * Holds one object: put overwrites it, get returns the latest or null.
 */
package com.tappx.ads;

public class ValueHolder2 implements StringCache {

    @Override
    public Object get() {
        return value;
    }

    private Object value;

    @Override
    public void put(Object value) {
        this.value = value;
    }
}
