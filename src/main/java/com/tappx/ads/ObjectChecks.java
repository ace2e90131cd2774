/*
 * Throws a NullPointerException with no message when a required value is null; otherwise does
 * nothing.
 */
package com.tappx.ads;

/**
 * Null check used where a value must be present.
 */
public abstract class ObjectChecks {
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
