/*
 * Lists the reasons a native ad show can fail, each as a nested subclass of NativeShowError. Most
 * are stateless singletons reached through INSTANCE. Capped has no INSTANCE, and FailedToShow
 * carries an optional adapter code. NativeShowErrorMapper turns these into the public ShowError,
 * matching singletons with equals and the other two kinds with instanceof.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeShowError {

    public static final class NoLongerAvailable extends NativeShowError {
        /**
         * None of the singleton classes overrides equals or hides its constructor. An object made
         * with new therefore does not equal INSTANCE, so the mapper matches only the INSTANCE
         * objects.
         */
        @NotNull
        public static final NoLongerAvailable INSTANCE = new NoLongerAvailable();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.NoLongerAvailable";
        }
    }

    public static final class Loading extends NativeShowError {
        @NotNull
        public static final Loading INSTANCE = new Loading();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Loading";
        }
    }

    public static final class Blocked extends NativeShowError {
        @NotNull
        public static final Blocked INSTANCE = new Blocked();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Blocked";
        }
    }

    /**
     * Has no fields and no INSTANCE. toString always reports ruleId=null because no rule id is
     * stored.
     */
    public static final class Capped extends NativeShowError {

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Capped(ruleId=null)";
        }
    }

    public static final class Destroyed extends NativeShowError {
        @NotNull
        public static final Destroyed INSTANCE = new Destroyed();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Destroyed";
        }
    }

    public static final class FailedToLoad extends NativeShowError {
        @NotNull
        public static final FailedToLoad INSTANCE = new FailedToLoad();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.FailedToLoad";
        }
    }

    public static final class FailedToShow extends NativeShowError {

        /**
         * Null when no adapter code is known; the no-argument constructor sets it to null.
         */
        @Nullable
        public final Integer adapterCode;

        public FailedToShow() {
            this.adapterCode = null;
        }

        public FailedToShow(@Nullable Integer adapterCode) {
            this.adapterCode = adapterCode;
        }

        @Override
        @NotNull
        public final String toString() {
            // Example: adapterCode 3 prints "NativeShowError.FailedToShow(adapterCode=3)", and a
            // null code prints "adapterCode=null".
            return "NativeShowError.FailedToShow(adapterCode=" + this.adapterCode + ")";
        }

    }

    public static final class NotRequested extends NativeShowError {
        @NotNull
        public static final NotRequested INSTANCE = new NotRequested();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.NotRequested";
        }
    }

    public static final class Unexpected extends NativeShowError {
        @NotNull
        public static final Unexpected INSTANCE = new Unexpected();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Unexpected";
        }
    }

}
