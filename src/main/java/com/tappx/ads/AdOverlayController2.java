/*
 * Places and times the overlay controls of a full-screen ad inside a RelativeLayout: a sound
 * toggle, an info view, a close button and a countdown. The root layout and the four views are
 * injected through setters, and then layoutViews must run once to build four corner LinearLayouts
 * and to size and register each control with the AdEventListener. show then reads an AdConfig2 and
 * an AdFlow.Pair, resets each control, moves it into the corner its settings name and sets its
 * delays. update is called with the elapsed time and reports whether any control changed.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdOverlayController2 {

    private RelativeLayout rootLayout;
    private SoundToggleView videoControls;
    private InfoView infoView;
    private CloseButton closeButton;
    private CountdownView countdownTimer;
    private LinearLayout bottomLeftCorner;
    private LinearLayout bottomRightCorner;
    private LinearLayout topLeftCorner;
    private LinearLayout topRightCorner;

    public void setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setVideoControls(SoundToggleView videoControls) {
        this.videoControls = videoControls;
    }

    public void setInfoView(InfoView infoView) {
        this.infoView = infoView;
    }

    public void setCloseButton(CloseButton closeButton) {
        this.closeButton = closeButton;
    }

    public void layoutViews(AdEventListener adEventListener) {
        // Controls are 32dp squares with 5dp margins on every side. dpToPx converts these to
        // pixels for the root layout's display density.
        int policePadding = ContextUtils.dpToPx(32f, rootLayout.getContext());
        int marginSize = ContextUtils.dpToPx(5f, rootLayout.getContext());

        // The corners must exist before any control is placed, because the info view is added to
        // topRightCorner below.
        createCorners(adEventListener);

        LinearLayout.LayoutParams videoControlLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        videoControlLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        videoControls.setLayoutParams(videoControlLayout);
        adEventListener.onViewAttached(videoControls, FriendlyObstructionType.VIDEO_CONTROLS);
        // Controls start hidden, and show and the per-tick update decide when each one appears.
        videoControls.setVisible(false);

        LinearLayout.LayoutParams closeButtonLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        closeButtonLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        closeButton.setLayoutParams(closeButtonLayout);
        adEventListener.onViewAttached(closeButton, FriendlyObstructionType.CLOSE_BUTTON);
        closeButton.setVisible(false);

        LinearLayout.LayoutParams ncRewardedLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        ncRewardedLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        infoView.setLayoutParams(ncRewardedLayout);
        adEventListener.onViewAttached(infoView, FriendlyObstructionType.CLOSE_BUTTON);
        infoView.setVisible(false);
        topRightCorner.addView(infoView);

        // The countdown is 32dp tall but wraps its width, with 32dp as the minimum so short text
        // still matches the square controls.
        LinearLayout.LayoutParams countdownLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, policePadding);
        countdownLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        countdownTimer.setLayoutParams(countdownLayout);
        countdownTimer.setMinWidth(policePadding);
        adEventListener.onViewAttached(countdownTimer, FriendlyObstructionType.COUNTDOWN_TIMER);
    }

    private void createCorners(AdEventListener adEventListener) {
        topLeftCorner = createCorner(Edge.LEFT, Edge.TOP, adEventListener);
        bottomLeftCorner = createCorner(Edge.LEFT, Edge.BOTTOM, adEventListener);
        topRightCorner = createCorner(Edge.RIGHT, Edge.TOP, adEventListener);
        bottomRightCorner = createCorner(Edge.RIGHT, Edge.BOTTOM, adEventListener);
    }

    /**
     * Each step first resets or cancels its own control, so calling show again for a new ad drops
     * any state left from the previous one.
     */
    public void show(AdConfig2 adConfig, AdFlow.Pair searchResult) {
        configureCountdown(adConfig);
        updateInfo(adConfig);
        updateCloseButton(adConfig);
        updateVideoControls(adConfig, searchResult);
    }

    private void updateInfo(AdConfig2 adConfig) {
        configureView(adConfig.getPrimaryAction(), infoView);
    }

    private void configureCountdown(AdConfig2 adConfig) {
        // The countdown is cancelled and hidden before any check, so a null config or a disabled
        // companion leaves no countdown running from an earlier ad.
        countdownTimer.cancel();
        countdownTimer.setVisible(false);

        if (adConfig == null) {
            return;
        }

        CompanionAd ninePatchWrapper = adConfig.getCompanion();
        if (ninePatchWrapper == null || !ninePatchWrapper.isEnabled()) {
            return;
        }

        countdownTimer.setHexColor(ninePatchWrapper.getHexColor());
        countdownTimer.setTimeToShow(ninePatchWrapper.getTimeToShow());
        countdownTimer.setTimeToHide(ninePatchWrapper.getTimeToHide());

        if (!TextUtils.isEmpty(ninePatchWrapper.getMessage())) {
            countdownTimer.setMessage(ninePatchWrapper.getMessage());
        }

        // Moves the countdown into the corner named by the companion's edges, detaching it from
        // any earlier corner first.
        addToCorner(countdownTimer, ninePatchWrapper.getHorizontalEdge(), ninePatchWrapper.getVerticalEdge());

        // For a VAST video the countdown is placed in its corner, but no timer is started here.
        boolean isShowLearnMore = adConfig.isVastVideo();

        if (!ninePatchWrapper.isEnabled() || isShowLearnMore) {
            return;
        }

        // A positive duration is in seconds, so 4 becomes 4000 ms. Otherwise the time comes from
        // the action delays, and a result of -1 means no countdown starts.
        int autoHideMillis = ninePatchWrapper.getDuration();
        if (autoHideMillis > 0) {
            autoHideMillis *= 1000;
        } else {
            autoHideMillis = getAutoHideMillis(adConfig);
        }

        if (autoHideMillis > 0) {
            countdownTimer.startCountdown(autoHideMillis, false);
        }
    }

    /**
     * Takes the smaller positive show delay, in seconds, of the visible primary action and the
     * visible stage action. It converts that delay to milliseconds and ends 600 ms earlier.
     * Example: delays of 5 and 3 give a minimum of 3, so the result is 3000 - 600 = 2400 ms. When
     * neither action is visible with a positive delay, it returns -1.
     */
    private int getAutoHideMillis(AdConfig2 config) {
        int autoHideMillis = Integer.MAX_VALUE;

        ActionGroup info = config.getPrimaryAction();
        if (info != null && info.getShowDelay() > 0 && info.isVisible()) {
            autoHideMillis = info.getShowDelay();
        }
        ActionGroup cta = config.getStage();
        if (cta != null && cta.getShowDelay() > 0 && cta.isVisible()) {
            autoHideMillis = Math.min(autoHideMillis, cta.getShowDelay());
        }
        if (autoHideMillis == Integer.MAX_VALUE) {
            return -1;
        }

        autoHideMillis *= 1000;

        return autoHideMillis - 600;
    }

    private LinearLayout createCorner(Edge horizontalGravity,
                                      Edge verticalGravity,
                                      AdEventListener adEventListener) {
        // Right-hand corners use right-to-left layout direction, so views added to them stack from
        // the right edge inward.
        LinearLayout corner = new LinearLayout(getContext());
        corner.setOrientation(LinearLayout.HORIZONTAL);
        if (horizontalGravity == Edge.RIGHT) {
            corner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 15dp margin goes only on the two sides that touch the screen edges; the other two
        // margins are zero.
        int margin = ContextUtils.dpToPx(15.0f, getContext());
        params.topMargin = verticalGravity == Edge.TOP ? margin : 0;
        params.bottomMargin = verticalGravity == Edge.BOTTOM ? margin : 0;
        params.leftMargin = horizontalGravity == Edge.LEFT ? margin : 0;
        params.rightMargin = horizontalGravity == Edge.RIGHT ? margin : 0;

        params.addRule(horizontalGravity == Edge.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(verticalGravity == Edge.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

        corner.setLayoutParams(params);
        // Each corner is added to the root layout right away, so each run of layoutViews adds four
        // more corners.
        rootLayout.addView(corner);

        return corner;
    }

    private Context getContext() {
        return rootLayout.getContext();
    }

    private void updateVideoControls(AdConfig2 adConfig, AdFlow.Pair searchResult) {
        // Video controls are configured only for a VAST video whose search result holds a VAST ad.
        // In every other case they are reset and hidden.
        if (adConfig == null || searchResult == null || !adConfig.isVastVideo() || searchResult.vastAd == null) {
            videoControls.reset();
            videoControls.setVisible(false);
            return;
        }
        configureView(adConfig.getVideoConfig(), videoControls);
    }

    private void updateCloseButton(AdConfig2 adConfig) {
        configureView(adConfig.getStage(), closeButton);
    }

    /**
     * Resets the view and then applies the action. A null action hides the view. Otherwise
     * visibility, hide delay and show delay come from the action, with seconds multiplied by 1000L
     * so that large values do not overflow an int. For an invisible action the method stops there,
     * and the view is not moved into a corner.
     */
    private void configureView(ActionGroup action, DelayedImageView delayedImageView) {
        delayedImageView.reset();

        if (action == null) {
            delayedImageView.setVisible(false);
            return;
        }

        delayedImageView.setVisible(action.isVisible());
        delayedImageView.setHideDelay(action.getHideDelay() * 1000L);
        delayedImageView.setShowDelayInMillis(action.getShowDelay() * 1000L);

        if (!action.isVisible()) {
            return;
        }

        // A null colour keeps the view's current tint.
        if (action.getHexColor() != null) {
            delayedImageView.setHexColor(action.getHexColor());
        }

        addToCorner(delayedImageView, action.getHorizontalEdge(), action.getVerticalEdge());

        if (action.getShowDelay() > 0) {
            delayedImageView.setShowDelayInMillis(action.getShowDelay() * 1000L);
        }
    }

    private ViewGroup getCorner(Edge horizontalGravity,
                                Edge verticalGravity) {
        // Any horizontal edge other than LEFT falls to the right-hand corners, and any vertical
        // edge other than TOP falls to the bottom corners.
        if (horizontalGravity == Edge.LEFT) {
            if (verticalGravity == Edge.TOP) {
                return topLeftCorner;
            } else {
                return bottomLeftCorner;
            }
        }
        if (verticalGravity == Edge.TOP) {
            return topRightCorner;
        }
        return bottomRightCorner;
    }

    private void addToCorner(View view,
                             Edge horizontalGravity,
                             Edge verticalGravity) {
        ViewGroup corner = getCorner(horizontalGravity, verticalGravity);
        // A view can have only one parent, so it is detached first. Otherwise addView would throw
        // when the view already sits in another corner.
        ViewUtils.removeFromParent(view);
        corner.addView(view);
    }

    public void setCountdownTimer(CountdownView countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    public boolean update(long time) {
        // Uses the non-short-circuit | so every control receives the tick even after an earlier
        // one has reported a change. The result is true if any of the four changed.
        return countdownTimer.onTick(time)
                | closeButton.updateVisibility(time)
                | infoView.updateVisibility(time)
                | videoControls.updateVisibility(time);
    }
}
