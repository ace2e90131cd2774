/*
 * Holds a single event factory reference, fixed at construction.
 */
package com.tappx.ads;

public final class ValueHolder {
    public final AdEventFactory value;

    public ValueHolder(AdEventFactory event) {
        this.value = event;
    }
}
