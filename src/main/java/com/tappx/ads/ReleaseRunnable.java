/*
 * Packs one deferred call into a Runnable: kind picks which static helper or instance method runs,
 * and target is the object it runs on. Every case casts target to the type that case expects, so
 * the pair must be built to match; a mismatched pair throws ClassCastException when run, not when
 * constructed. Only one call runs per run, and each case returns straight after it.
 */
package com.tappx.ads;

import com.drabenex.xmediator.core.api.NativeView;
import com.tappx.sdk.android.TappxBanner;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.unity3d.services.core.properties.SdkProperties;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestNativeAdapter;
import com.weldedor.android.xmediator.core.internal.AnrTracker;
import com.weldedor.android.xmediator.core.internal.DelayedAction;
import com.weldedor.android.xmediator.core.internal.DelayedLayoutView;
import com.ysocorp.ysonetwork.webview.YNWebViewClient;
import com.ysocorp.ysonetwork.webview.YNWebViewFragment;

import nativeads.NativeAdView2;
import yads.AdEventListener;
import yads.DeferredAction;
import yads.JobRunner;
import yads.LayoutTask;
import yads.ListenerNotifier;
import yads.LoadingController;
import yads.NativeViewTask;
import yads.PendingCallback;
import yads.PendingOperation;
import yads.QueuedJob;
import yads.RenderTask;
import yads.StateTracker;
import yads.TimeoutTask;
import yads.ViewStateUpdater;
import yads.VisibilityCheck;

public final class ReleaseRunnable implements Runnable {

    /**
     * Selects the branch in run; values 0 to 28 have their own case and every other value goes to
     * the default.
     */
    public final int kind;

    /**
     * Held as Object so one class can carry targets of unrelated types; its type is checked only
     * by the cast in run.
     */
    public final Object target;

    public ReleaseRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Each case returns at once, so no call ever falls through into the next case.
                InitTask.runDeferred((InitTask) target);
                return;
            case 1:
                ReleaseTask.runDeferred((ReleaseTask) target);
                return;
            case 2:
                AdManagerInterstitial.invokeListener((AdManagerInterstitial) target);
                return;
            case 3:
                TappxBanner.runDeferred((TappxBanner) target);
                return;
            case 4:
                // Here the target is the listener itself, passed to the notifier rather than being
                // the object that owns the work.
                UnityAdsImplementation.notifyLoadListener((InternalLoadListener) target);
                return;
            case 5:
                BiddingBaseManager.runDeferred((BiddingBaseManager) target);
                return;
            case 6:
                ShowOperationState.runDeferred((ShowOperationState) target);
                return;
            case 7:
                BannerView.runDeferred((BannerView) target);
                return;
            case 8:
                ScarBannerContainer.runDeferred((ScarBannerContainer) target);
                return;
            case 9:
                SdkProperties.notifyInitializationListener((InitializationListener) target);
                return;
            case 10:
                // The target must be a NativeView even though the helper belongs to
                // TestNativeAdapter; the cast type is what the caller has to supply.
                TestNativeAdapter.showDiagnostics((NativeView) target);
                return;
            case 11:
                AnrTracker.pollForAnr((AnrTracker) target);
                return;
            case 12:
                DelayedAction.runCallback((DelayedAction) target);
                return;
            case 13:
                DelayedLayoutView.requestLayoutIfAttached((DelayedLayoutView) target);
                return;
            case 14:
                YNWebViewClient.runDeferred((YNWebViewClient) target);
                return;
            case 15:
                YNWebViewFragment.runDeferred((YNWebViewFragment) target);
                return;
            case 16:
                // Likewise the target must be a NativeAdView2 even though NativeViewTask supplies
                // the helper.
                NativeViewTask.runDeferred((NativeAdView2) target);
                return;
            case 17:
                PendingOperation.runDeferred((PendingOperation) target);
                return;
            case 18:
                // Kinds 18 and 19 both go through JobRunner but expect different targets: a
                // QueuedJob here, the JobRunner itself next.
                JobRunner.runJob((QueuedJob) target);
                return;
            case 19:
                JobRunner.runDeferred((JobRunner) target);
                return;
            case 20:
                ViewStateUpdater.runDeferred((ViewStateUpdater) target);
                return;
            case 21:
                LoadingController.runDeferred((LoadingController) target);
                return;
            case 22:
                ListenerNotifier.notifyListener((AdEventListener) target);
                return;
            case 23:
                StateTracker.runDeferred((StateTracker) target);
                return;
            case 24:
                RenderTask.runDeferred((RenderTask) target);
                return;
            case 25:
                TimeoutTask.runDeferred((TimeoutTask) target);
                return;
            case 26:
                ((PendingCallback) target).invoke();
                return;
            case 27:
                ((DeferredAction) target).execute();
                return;
            case 28:
                VisibilityCheck.runDeferred((VisibilityCheck) target);
                return;
            default:
                // The default covers any unlisted kind, including negatives, so such a target is
                // treated as a LayoutTask and throws at the cast if it is not one.
                LayoutTask.runDeferred((LayoutTask) target);
        }
    }
}
