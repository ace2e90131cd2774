/*
 * Models the lifecycle of a native ad as nested subclasses of NativeAdState, each used as a
 * separate instance rather than an enum constant. LoadedState keeps the NativeAdContext,
 * ShowingState keeps its NativeShowListener, and FailedToShowState keeps the NativeShowError. Each
 * toString returns only the bare state name, so printing a state leaves out the values it carries.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.weldedor.android.xmediator.core.internal.AdResult;
import com.weldedor.android.xmediator.core.internal.LoadAttempt;
import com.weldedor.android.xmediator.core.internal.NativeShowListener;

import org.jetbrains.annotations.NotNull;

public abstract class NativeAdState {

    /**
     * IdleState and DestroyedState carry no data but have public constructors. Two instances are
     * distinct objects, and because equals is not overridden, equality is identity.
     */
    public static final class IdleState extends NativeAdState {
        public IdleState() {
        }

        @Override
        @NotNull
        public final String toString() {
            return "Idle";
        }
    }

    public static final class LoadingState extends NativeAdState {

        public LoadingState(@NotNull LoadAttempt loadable) {
        }

        @Override
        @NotNull
        public final String toString() {
            return "Loading";
        }
    }

    public static final class FailedToLoadState extends NativeAdState {

        public FailedToLoadState(@NotNull AdResult result) {
        }

        @Override
        @NotNull
        public final String toString() {
            return "FailedToLoad";
        }
    }

    /**
     * The only state that keeps the logger, loader and presenter of the ad. Building it requires a
     * complete NativeAdContext.
     */
    public static final class LoadedState extends NativeAdState {

        @NotNull
        public final NativeAdContext ad;

        public LoadedState(@NotNull NativeAdContext ad) {
            this.ad = ad;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Loaded";
        }
    }

    public static final class ShowingState extends NativeAdState {

        @NotNull
        public final NativeShowListener session;

        public ShowingState(@NotNull NativeShowListener session) {
            this.session = session;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Showing";
        }
    }

    /**
     * toString prints only "FailedToShow"; read showError to learn the cause.
     */
    public static final class FailedToShowState extends NativeAdState {

        @NotNull
        public final NativeShowError showError;

        public FailedToShowState(@NotNull NativeShowError showError) {
            this.showError = showError;
        }

        @Override
        @NotNull
        public final String toString() {
            return "FailedToShow";
        }
    }

    public static final class DestroyedState extends NativeAdState {
        public DestroyedState() {
        }

        @Override
        @NotNull
        public final String toString() {
            return "Destroyed";
        }
    }


}
