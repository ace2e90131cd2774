/*
 * Holds a list of key strings in memory, starting as Kotlin's shared empty list. setKeys stores
 * the given list itself, so later changes the caller makes to that list show through getKeys.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class KeyStoreImpl implements KeyStore {

    @NotNull
    public List<String> keys = EmptyList.INSTANCE;

    @Override
    public void setKeys(@NotNull ArrayList keys) {
        this.keys = keys;
    }

    @Override
    @NotNull
    public List<String> getKeys() {
        return this.keys;
    }
}
