/*
 * Maps one int to another int through a single-method interface.
 */
package com.weldedor.android.xmediator.core.internal;

public interface IntMapper {
    int map(int value);
}
