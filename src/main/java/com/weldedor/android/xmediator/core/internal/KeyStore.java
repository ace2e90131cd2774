/*
 * Reads keys as a List of strings and replaces them from a raw ArrayList.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface KeyStore {
    @NotNull
    List<String> getKeys();

    void setKeys(@NotNull ArrayList arrayList);
}
