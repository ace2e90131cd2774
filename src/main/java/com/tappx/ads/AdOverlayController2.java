package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Lays out sound, info, close and countdown controls in four corner containers over a root layout.
 * All setters, including setCountdownTimer, must be called before layoutViews, which dereferences
 * every field.
 */
public class AdOverlayController2 {

    private RelativeLayout rootLayout;
    private SoundToggleView videoControls;
    private InfoView infoView;
    private CloseButton closeButton;
    private CountdownTimer countdownTimer;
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

    /**
     * Builds the four corners and sizes each control to a 32dp square with 5dp margins,
     * registering each as a friendly obstruction. Only the info view is placed here; the others
     * are placed later by show.
     */
    public void layoutViews(AdEventListener adEventListener) {
        int policePadding = ContextUtils.dpToPx(32f, rootLayout.getContext());
        int marginSize = ContextUtils.dpToPx(5f, rootLayout.getContext());

        createCorners(adEventListener);

        LinearLayout.LayoutParams videoControlLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        videoControlLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        videoControls.setLayoutParams(videoControlLayout);
        adEventListener.registerControl(videoControls, FriendlyObstructionType.VIDEO_CONTROLS);
        videoControls.setVisible(false);

        LinearLayout.LayoutParams closeButtonLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        closeButtonLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        closeButton.setLayoutParams(closeButtonLayout);
        adEventListener.registerControl(closeButton, FriendlyObstructionType.CLOSE_BUTTON);
        closeButton.setVisible(false);

        LinearLayout.LayoutParams ncRewardedLayout = new LinearLayout.LayoutParams(policePadding, policePadding);
        ncRewardedLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        infoView.setLayoutParams(ncRewardedLayout);
        // The info view is registered under the close-button obstruction type, not a type of its
        // own.
        adEventListener.registerControl(infoView, FriendlyObstructionType.CLOSE_BUTTON);
        infoView.setVisible(false);
        topRightCorner.addView(infoView);

        // The countdown keeps the 32dp height but may grow wider for its message; setMinWidth
        // keeps it at least square.
        LinearLayout.LayoutParams countdownLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, policePadding);
        countdownLayout.setMargins(marginSize, marginSize, marginSize, marginSize);
        countdownTimer.setLayoutParams(countdownLayout);
        countdownTimer.setMinWidth(policePadding);
        adEventListener.registerControl(countdownTimer, FriendlyObstructionType.COUNTDOWN_TIMER);
    }

    /**
     * Must run before any addToCorner call, since getCorner returns these fields and would yield
     * null otherwise.
     */
    private void createCorners(AdEventListener adEventListener) {
        topLeftCorner = createCorner(CornerAlignment.LEFT, CornerAlignment.TOP, adEventListener);
        bottomLeftCorner = createCorner(CornerAlignment.LEFT, CornerAlignment.BOTTOM, adEventListener);
        topRightCorner = createCorner(CornerAlignment.RIGHT, CornerAlignment.TOP, adEventListener);
        bottomRightCorner = createCorner(CornerAlignment.RIGHT, CornerAlignment.BOTTOM, adEventListener);
    }

    /**
     * Countdown is configured first, so the corners end up ordered countdown, info, close, video,
     * since each addToCorner appends to its corner.
     */
    public void show(AdConfig2 adConfig, ControlState.Entry searchResult) {
        configureCountdown(adConfig);
        updateInfo(adConfig);
        updateCloseButton(adConfig);
        updateVideoControls(adConfig, searchResult);
    }

    private void updateInfo(AdConfig2 adConfig) {
        configureView(adConfig.getInfoConfig(), infoView);
    }

    /**
     * Always cancels and hides the timer first, so a reused controller never keeps a countdown
     * from a previous ad.
     */
    private void configureCountdown(AdConfig2 adConfig) {
        countdownTimer.cancel();
        countdownTimer.setVisible(false);

        if (adConfig == null) {
            return;
        }

        CompanionAd ninePatchWrapper = adConfig.getCountdownConfig();
        if (ninePatchWrapper == null || !ninePatchWrapper.isEnabled()) {
            return;
        }

        countdownTimer.setHexColor(ninePatchWrapper.getHexColor());
        countdownTimer.setTimeToShow(ninePatchWrapper.getTimeToShow());
        countdownTimer.setTimeToHide(ninePatchWrapper.getTimeToHide());

        if (!TextUtils.isEmpty(ninePatchWrapper.getMessage())) {
            countdownTimer.setMessage(ninePatchWrapper.getMessage());
        }

        addToCorner(countdownTimer, ninePatchWrapper.getHorizontalAlignment(), ninePatchWrapper.getVerticalAlignment());

        // Video ads never get an auto-started countdown here; the timer is only placed and styled.
        boolean isShowLearnMore = adConfig.hasVideo();

        if (!ninePatchWrapper.isEnabled() || isShowLearnMore) {
            return;
        }

        // Despite the name this first holds seconds; a positive value is turned into millis, e.g.
        // 5 becomes 5000.
        int autoHideMillis = ninePatchWrapper.getDurationSeconds();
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
     * Returns the smaller positive show delay of the visible info and close configs, in millis
     * minus 600, or -1 if neither has one. Example: info 5s, close 3s gives 3000 - 600 = 2400.
     */
    private int getAutoHideMillis(AdConfig2 config) {
        int autoHideMillis = Integer.MAX_VALUE;

        ActionGroup info = config.getInfoConfig();
        if (info != null && info.getShowDelaySeconds() > 0 && info.isVisible()) {
            autoHideMillis = info.getShowDelaySeconds();
        }
        ActionGroup cta = config.getCloseConfig();
        if (cta != null && cta.getShowDelaySeconds() > 0 && cta.isVisible()) {
            autoHideMillis = Math.min(autoHideMillis, cta.getShowDelaySeconds());
        }
        if (autoHideMillis == Integer.MAX_VALUE) {
            return -1;
        }

        autoHideMillis *= 1000;

        // A 1s delay yields 400; the caller only starts the timer when the result is positive.
        return autoHideMillis - 600;
    }

    /**
     * Creates a wrap-content corner container pinned to one parent corner with a 15dp inset on its
     * two outer edges only. Right corners use RTL direction so children stack from the right edge
     * inward.
     */
    private LinearLayout createCorner(CornerAlignment horizontalGravity,
                                      CornerAlignment verticalGravity,
                                      AdEventListener adEventListener) {
        LinearLayout corner = new LinearLayout(getContext());
        corner.setOrientation(LinearLayout.HORIZONTAL);
        if (horizontalGravity == CornerAlignment.RIGHT) {
            corner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = ContextUtils.dpToPx(15.0f, getContext());
        params.topMargin = verticalGravity == CornerAlignment.TOP ? margin : 0;
        params.bottomMargin = verticalGravity == CornerAlignment.BOTTOM ? margin : 0;
        params.leftMargin = horizontalGravity == CornerAlignment.LEFT ? margin : 0;
        params.rightMargin = horizontalGravity == CornerAlignment.RIGHT ? margin : 0;

        params.addRule(horizontalGravity == CornerAlignment.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(verticalGravity == CornerAlignment.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

        corner.setLayoutParams(params);
        rootLayout.addView(corner);

        return corner;
    }

    private Context getContext() {
        return rootLayout.getContext();
    }

    /**
     * Video controls appear only when there is a config, a search result with data, and the ad has
     * video; otherwise they are reset and hidden.
     */
    private void updateVideoControls(AdConfig2 adConfig, ControlState.Entry searchResult) {
        if (adConfig == null || searchResult == null || !adConfig.hasVideo() || searchResult.data == null) {
            videoControls.reset();
            videoControls.setVisible(false);
            return;
        }
        configureView(adConfig.getVideoControlsConfig(), videoControls);
    }

    /**
     * adConfig must not be null here, unlike configureCountdown and updateVideoControls which
     * check it.
     */
    private void updateCloseButton(AdConfig2 adConfig) {
        configureView(adConfig.getCloseConfig(), closeButton);
    }

    /**
     * Resets the view, then applies visibility and delays in millis, e.g. a 2s show delay becomes
     * 2000. Invisible or null configs leave the view out of any corner; a view placed earlier
     * stays in its old corner.
     */
    private void configureView(ActionGroup action, DelayedImageView delayedImageView) {
        delayedImageView.reset();

        if (action == null) {
            delayedImageView.setVisible(false);
            return;
        }

        delayedImageView.setVisible(action.isVisible());
        // The 1000L literal makes the product long, so large second counts cannot overflow int.
        delayedImageView.setHideDelay(action.getHideDelaySeconds() * 1000L);
        delayedImageView.setShowDelayInMillis(action.getShowDelaySeconds() * 1000L);

        if (!action.isVisible()) {
            return;
        }

        if (action.getHexColor() != null) {
            delayedImageView.setHexColor(action.getHexColor());
        }

        addToCorner(delayedImageView, action.getHorizontalAlignment(), action.getVerticalAlignment());

        if (action.getShowDelaySeconds() > 0) {
            delayedImageView.setShowDelayInMillis(action.getShowDelaySeconds() * 1000L);
        }
    }

    /**
     * Any horizontal value other than LEFT maps to a right corner and any vertical value other
     * than TOP to a bottom corner.
     */
    private ViewGroup getCorner(CornerAlignment horizontalGravity,
                                CornerAlignment verticalGravity) {
        if (horizontalGravity == CornerAlignment.LEFT) {
            if (verticalGravity == CornerAlignment.TOP) {
                return topLeftCorner;
            } else {
                return bottomLeftCorner;
            }
        }
        if (verticalGravity == CornerAlignment.TOP) {
            return topRightCorner;
        }
        return bottomRightCorner;
    }

    private void addToCorner(View view,
                             CornerAlignment horizontalGravity,
                             CornerAlignment verticalGravity) {
        ViewGroup corner = getCorner(horizontalGravity, verticalGravity);
        // A view has only one parent, so it is detached first; otherwise addView throws when it
        // already sits in another corner.
        ViewUtils.removeFromParent(view);
        corner.addView(view);
    }

    public void setCountdownTimer(CountdownTimer countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    /**
     * Non-short-circuit | so every control receives the tick even after one returns true; the
     * result is true if any did.
     */
    public boolean update(long time) {
        return countdownTimer.onTick(time)
                | closeButton.onTick(time)
                | infoView.onTick(time)
                | videoControls.onTick(time);
    }
}
