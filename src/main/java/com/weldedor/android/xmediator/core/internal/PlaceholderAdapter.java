/*
 * Meets the load, show, reward, native and banner adapter contracts with no ad behind them.
 * Listeners and the impression flag are only stored and returned, and destroy, load and setView do
 * nothing. show and render both report the same cache-empty error from ShowErrors. Because isReady
 * returns true without a load, a caller that checks readiness goes on to show or render and gets
 * that error. This class never invokes the stored load or reward listener.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.view.View;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKtKt;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in adapter that is always ready, has no view and fails every show or render attempt.
 */
public final class PlaceholderAdapter implements Loadable, Showable, Rewardable, NativeAdapter, BannerAdapter {
    @Nullable
    public LoadableListener loadListener;
    @Nullable
    public AdapterShowListener showListener;
    public boolean networkImpressionAware;
    @Nullable
    public RewardListener rewardListener;

    /**
     * Text of the warning that getView logs.
     */
    public static final String embeddableWarning() {
        return "try to set AdPromiseEmbeddable";
    }

    @Override
    @Nullable
    public final LoadableListener getLoadListener() {
        return loadListener;
    }

    @Override
    public final boolean getNetworkImpressionAware() {
        return networkImpressionAware;
    }

    @Override
    @Nullable
    public final RewardListener getRewardListener() {
        return rewardListener;
    }

    @Override
    @Nullable
    public final AdapterShowListener getShowListener() {
        return showListener;
    }

    @Override
    @Nullable
    public final View getView() {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        // The warning is logged on every call. The result is null even after setView, because
        // setView discards its argument.
        logger.warning_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, () -> embeddableWarning());
        return null;
    }

    @Override
    @Nullable
    public final Object render(@NotNull NativeView nativeView, @Nullable String placementId,
            @NotNull Continuation<? super Either<? extends AdapterShowError, NativeAdapterView>> continuation) {
        // Returns the error without suspending, so the continuation is never used and the caller
        // gets an error result at once.
        return EitherKtKt.error(ShowErrors.cacheEmptyAdapterError);
    }

    @Override
    public final void setLoadListener(@Nullable LoadableListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void setNetworkImpressionAware(boolean networkImpressionAware) {
        this.networkImpressionAware = networkImpressionAware;
    }

    @Override
    public final void setRewardListener(@Nullable RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public final void setShowListener(@Nullable AdapterShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public final void show(@NotNull Activity activity) {
        // Read into a local before the null check. With no listener set, show returns silently and
        // nothing reports the failure.
        AdapterShowListener showListener = this.showListener;
        if (showListener != null) {
            showListener.onFailedToShow(ShowErrors.cacheEmptyAdapterError);
        }
    }

    @Override
    public final void destroy() {}

    @Override
    public final boolean isReady() {
        // Reports ready with no load, which is why show and render are reached and fail instead of
        // being skipped.
        return true;
    }

    @Override
    public final void load() {}

    @Override
    public final void setView(@Nullable View view) {}
}
