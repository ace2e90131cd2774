package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Each state has one shared instance, so states can be compared by identity.
 */
public abstract class AdState3 {

    public static final class Ready extends AdState3 {
        @NotNull
        public static final Ready instance = new Ready();
    }

    public static final class Failed extends AdState3 {
        @NotNull
        public static final Failed instance = new Failed();
    }

    public static final class Idle extends AdState3 {
        @NotNull
        public static final Idle instance = new Idle();
    }
}
