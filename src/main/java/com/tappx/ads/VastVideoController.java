/*
 * Runs a full-screen video ad and the steps that follow it in its ad flow: video, end card or
 * display companions, and store links. The constructor takes the ad from the saved state or the
 * intent, sizes and orders the views on the root layout, and registers each overlay with the
 * viewability tracker. Once the player is prepared, onVideoPrepared sets the audio, the countdown
 * and the threshold for skipping and reward. Two 50 ms pollers then feed trackPosition with
 * positions for the progress trackers, the icon and the progress bar. Completion, error, skip,
 * click and back-press paths all change the same flags (stopped, clickedThrough, adFinished), so
 * their order matters. onSaveInstanceState writes the keys that the constructor reads back, and
 * the static methods at the end are the hooks used by the listener and poller classes.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits the listener, root layout, context and finisher it uses from AdEvents2, and receives
 * the activity lifecycle calls through its overrides.
 */
public class VastVideoController extends AdEvents2 {

    /**
     * Upper bound in milliseconds for maxDuration. It is the field's start value, and
     * updateMaxDuration uses it when the VAST duration is zero or negative.
     */
    private static final int MAX_DURATION_FALLBACK = 90000;
    /**
     * Margin in milliseconds: restoreVideoPosition seeks this far before the end, and the
     * countdown runs this much shorter than its target.
     */
    private static final int TRACK_INTERVAL = 200;

    private final AdFlow adFlow;
    private final FocusManager focusManager;
    private final TaskRunner trackingManager;
    private final UrlHandler urlHandler;
    private final AdContext eventSender;
    private final VideoSurface videoView;
    private final AdEventListener vastTracker;
    /**
     * Measures elapsed time for the current step; onSaveInstanceState saves its elapsed value and
     * recordAdStart restarts it.
     */
    private final ProgressTimer progressTimer = new ProgressTimer();
    private final FocusManager.Listener playbackListener = new FocusListener(this);
    private final TaskRunner.ActionListener rewardListener = new TrackingActionListener(this);
    private ProgressTimer.Listener timerListener = new PlaybackTimerListener(this);
    private final VastAd vastConfig;
    private final AdOverlayController2 eventTracker = new AdOverlayController2();
    private final PositionPoller positionPoller;
    private final PlaybackPoller skipPoller;
    private final VastIcon companionConfig;
    /**
     * Extras map of the VastAd; the constructor looks up the Companion under the "socialActions"
     * key to build the social button.
     */
    private final Map socialActions;
    private final View.OnTouchListener touchListener;
    private final View.OnClickListener clickListener;
    private SoundToggleView audioControl;
    private ImageView clickOverlay;
    private CountdownView countdownView;
    private CloseButton actionButton;
    private RelativeLayout primaryLayout;
    private RelativeLayout secondaryLayout;
    private CloseButtonView closeButton;
    private ProgressIndicator progressIndicator;
    private ProgressPresenter progressPresenter;
    private OverlayTextView socialActionsView;
    private final View socialActionsContainer;
    private final View companionView;
    private MediaPlayer mediaPlayer;
    /**
     * Companion views of the step on screen, or null once removeCompanionViews has detached them.
     */
    private CompanionPair companionPair = null;
    /**
     * Companion views built ahead of time, keyed by the AdConfig2 of the next step; mapCompanion
     * fills it, swapCompanionPair takes entries out, and onDestroy empties it.
     */
    private final Map companionMap = new HashMap();

    /**
     * -1 means there is nothing to restore. pausePlayback sets it, onSaveInstanceState stores it,
     * and seekToSavedPosition uses it once and then resets it to -1.
     */
    private int savedPosition;
    /**
     * Last position reported by the pollers, or the full duration after completion; it stands in
     * for the player's position once stopped is set.
     */
    private int videoPosition;
    /**
     * Timer value restored from saved state; the next recordAdStart starts the timer from it and
     * then zeroes it, so only the first step after a restore gets it.
     */
    private long elapsedMillis = 0;
    private int maxDuration = MAX_DURATION_FALLBACK;
    private boolean resumed = false;
    /**
     * Set only by stopVideo; after that, positions come from videoPosition rather than the video
     * view.
     */
    private boolean stopped;
    private boolean completed;
    /**
     * Set by showCloseButton; canSkipNow and isSkippable read it, and defer stops holding actions
     * back once it is set.
     */
    private boolean adFinished;
    // -1 while unknown, otherwise 1 for audio on and 0 for muted
    private int audioStatus = -1;

    private boolean socialShown = false;
    private boolean clickedThrough = false;

    /**
     * Number of frequency-capped links opened in the current step; showNextState resets it and it
     * is saved as click_counter.
     */
    private int clickCount;
    /**
     * Makes restoreVideoPosition act only once.
     */
    private boolean videoVisible;
    /**
     * Ensures the one-time setup in onVideoPrepared runs for the first prepared video only.
     */
    private boolean impressionSent;
    /**
     * Ensures listener.onRewarded fires at most once; it is saved as reward_cbk so it survives
     * re-creation.
     */
    private boolean rewardCallbackSent = false;
    private boolean closeRequested;
    /**
     * Position in milliseconds past which canSkipNow lets the ad be skipped or rewarded.
     */
    private float rewardProgress = 0;

    /**
     * Throws IllegalStateException when neither bundle holds a VastAd or when the ad has no
     * getClickTrackingUrl value, which createVideoView uses as the video path.
     */
    public VastVideoController(Activity activity, Bundle intentExtras, Bundle savedState, EventListener listener,
                                AdFactory adApis, AdEvents2.Callback hooks, FocusManager focusManager, AdFlow adFlow,
                                TaskRunner trackingManager, UrlHandler handler, AdContext adContext) {
        super(activity, listener, hooks);

        this.focusManager = focusManager;
        this.adFlow = adFlow;
        this.trackingManager = trackingManager;
        urlHandler = handler;

        focusManager.attach(activity);
        eventSender = adContext;
        this.focusManager.addListener(playbackListener);
        // -1 unless both a restored config and a saved position exist.
        savedPosition = -1;
        int watIndex = 0;

        // The intent's index is the default, and a saved index below overrides it.
        if (intentExtras != null) {
            watIndex = intentExtras.getInt("wat_index", 0);
        }

        Serializable vastConfig = null;
        // Values written by onSaveInstanceState are read back under the same keys.
        if (savedState != null) {
            vastConfig = savedState.getSerializable("resumed_vast_config");
            watIndex = savedState.getInt("wat_index", watIndex);
            rewardCallbackSent = savedState.getBoolean("reward_cbk", false);
            audioStatus = savedState.getInt("audio_status", -1);
            elapsedMillis = savedState.getLong("timer_elapsed", 0);
            clickCount = savedState.getInt("click_counter", 0);
        }

        Serializable configExtra = intentExtras.getSerializable("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U");
        // A restored config wins over the intent's, and only then is the saved playback position
        // taken too.
        if (vastConfig instanceof VastAd) {
            this.vastConfig = (VastAd) vastConfig;
            savedPosition = savedState.getInt("current_position", -1);
        } else if (configExtra instanceof VastAd) {
            this.vastConfig = (VastAd) configExtra;
        } else {
            throw new IllegalStateException("VastVideoConfig is invalid");
        }

        // Must run before anything asks adFlow for the current step, including setupEndState
        // below.
        adFlow.init(this.vastConfig, watIndex);
        if (this.vastConfig.getClickTrackingUrl() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }

        // Sets the activity's requested orientation from the ad's getPosition value.
        sendConfigTracking();
        socialActions = this.vastConfig.getExtras();
        companionConfig = this.vastConfig.getCompanionAdSlot();
        touchListener = new VideoTouchListener(this, activity);
        clickListener = new AdClickListener(this, activity);

        getRootLayout().setBackgroundColor(-16777216);
        // The video view comes first because vastTracker is built from it, and every overlay
        // created after it registers with vastTracker.
        videoView = createVideoView(activity, View.VISIBLE);
        videoView.requestFocus();
        vastTracker = adApis.createVideoController(videoView, this.vastConfig.getViewableEvents());
        createClickOverlay(activity, View.INVISIBLE);
        createProgressView(activity, View.INVISIBLE);
        // The icon view starts invisible; updateCompanionVisibility shows it once playback reaches
        // its start time.
        companionView = createCompanionWebView(activity, companionConfig, View.INVISIBLE);

        companionView.getViewTreeObserver().addOnGlobalLayoutListener(new CompanionLayoutListener(this));
        // socialActionsView must exist before createSocialButton, which anchors to its id and
        // flags it as having social actions.
        createSocialActions(activity);

        // 40 dp slot height used to centre the button vertically. With density 2 and a 30 dp
        // companion, the slot is 80 px and the button 60 px, so the top margin is 10 px.
        int socialActionSize = ContextUtils.dpToPx(40.0f, activity);
        socialActionsContainer = createSocialButton(activity, (Companion)socialActions.get("socialActions"),
                socialActionSize, 6, socialActionsView, View.INVISIBLE, 16);

        // Both pollers post to the main looper, so position callbacks run on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        positionPoller = new PositionPoller(this, this.vastConfig, mainHandler, new Clock2());
        skipPoller = new PlaybackPoller(this, mainHandler);

        setupTouchListener();
        setupViews(activity);
        // Creates the two companion layouts and then fills them, either from the VastAd or from
        // the current flow step.
        setupEndState(activity);

        // Attached last, once every view the listener may touch exists.
        progressTimer.setListener(timerListener);
    }

    /**
     * With no companion it returns a pair of nulls and adds nothing. Otherwise the web view is
     * sized 10 dp larger than the companion on each axis, added to the layout when one is given,
     * and registered with the viewability tracker either way.
     */
    private ViewTrackerPair createCompanionView(Context context, Companion companion, RelativeLayout layout,
                                                int visibility) {
        if (companion == null) {
            return new ViewTrackerPair(null, null);
        }

        View companionWebView = createWebView(context, companion);
        companionWebView.setVisibility(visibility);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ContextUtils.dpToPx(companion.getWidth() + 10, context),
                ContextUtils.dpToPx(companion.getHeight() + 10, context));
        layoutParams.addRule(13, -1);
        companionWebView.setLayoutParams(layoutParams);
        if (layout != null) {
            layout.addView(companionWebView);
        }

        vastTracker.onViewAttached(companionWebView, FriendlyObstructionType.OTHER);
        return new ViewTrackerPair(companionWebView, companion);
    }

    /**
     * Full-screen child of the root layout with centred content; each call adds one more layer on
     * top of the root's existing children.
     */
    private RelativeLayout createFullLayout(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(17);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        getRootLayout().addView(layout, layoutParams);
        return layout;
    }

    /**
     * By applyCompanionVisibility's rule, the primary layout holds the companion shown in
     * landscape and the secondary layout the one shown in portrait.
     */
    private void createCompanionLayouts(Context context) {
        primaryLayout = createFullLayout(context);
        secondaryLayout = createFullLayout(context);
    }

    /**
     * ViewEventListener is built with codes 0, 1 and 2 for the close button, the audio button and
     * this button.
     */
    private void createActionButton(Activity context) {
        actionButton = new CloseButton(context);
        eventTracker.setCloseButton(actionButton);
        actionButton.setListener(new ViewEventListener(this, 2));
    }

    /**
     * The overlay controller needs the root layout before the buttons are handed to it;
     * layoutViews then places them and registers them with vastTracker.
     */
    private void setupViews(Activity activity) {
        eventTracker.setRootLayout(getRootLayout());
        createAudioButton(activity);
        createCloseButton(activity);
        createActionButton(activity);
        createCountdownView(activity);
        eventTracker.layoutViews(vastTracker);
        trackingManager.setListener(rewardListener);
    }

    /**
     * A VAST flow takes its companions from the VastAd's creatives; any other flow shows the
     * current step's companions and builds the next one's.
     */
    private void setupEndState(Activity activity) {
        createCompanionLayouts(activity);
        if (adFlow.isVast()) {
            showFallbackCompanions();
            return;
        }
        showEndCard();
    }

    @Override
    public void onDestroy() {
        // Pollers stop first so no poll reads the video view after release.
        stopPollers();
        EventListener listener = this.listener;
        if (listener != null) {
            listener.onDestroyed();
        }
        videoView.release();
        stopViewabilityTracking();
        clearCompanionViews();
    }

    @Override
    public void onPause() {
        pausePlayback();
    }

    @Override
    public void onResume() {
        resumeTracker();
        resumePlayback();
        // A click-through that left the app ends the ad when the user comes back.
        if (clickedThrough) {
            finishActivity();
        }
    }

    private void setupTouchListener() {
        getRootLayout().setOnTouchListener(touchListener);
    }

    /**
     * True once the ad has finished, the position has reached maxDuration, or the flow reports
     * done.
     */
    private boolean isAdComplete() {
        return adFinished || getCurrentPosition() >= maxDuration || adFlow.isDone();
    }

    private void startTracking() {
        trackingManager.showIntro();
    }

    /**
     * closeRequested picks between closing through the reward listener and showing the primary
     * state of trackingManager.
     */
    private void handleClose() {
        if (closeRequested) {
            rewardListener.close();
        } else {
            trackingManager.showPrimary();
        }
    }

    private void stopTracking() {
        trackingManager.showSecondary();
    }

    private void completeAndFinish() {
        skipVideo();
        finishActivity();
    }

    /**
     * Shows the current step's companions, then builds the following step's views ahead of time.
     */
    private void showEndCard() {
        showCompanions();
        mapCompanion();
    }

    public void showCloseButton() {
        // The flag is set in every flow, but only a VAST flow reveals the close button.
        adFinished = true;
        if (adFlow.isVast()) {
            closeButton.setVisible(true);
        }
    }

    /**
     * True only before the ad has finished, while isAdComplete holds: for example, at position
     * 20000 with maxDuration 15000.
     */
    public boolean isSkippable() {
        return !adFinished && isAdComplete();
    }

    /**
     * Besides notifying the listener, each pause may open the step's frequency-capped link.
     */
    private void pauseVideo() {
        EventListener listener = this.listener;
        if (listener != null) {
            listener.onPaused();
        }

        fireStartEventsOnPause();
    }

    /**
     * Outside a VAST flow it always returns false. Before skipping is allowed, it returns false
     * when focusManager is not idle or accepts completeAndFinish to run later. In every other case
     * it skips and returns true.
     */
    private boolean tryClose() {
        if (!adFlow.isVast()) {
            return false;
        } else if (!canSkipNow() && (!focusManager.isIdle() || focusManager.runWhenIdle(this::completeAndFinish))) {
            return false;
        } else {
            skipVideo();
            return true;
        }
    }

    /**
     * First tries the click-through of the store link pair for the current orientation, then the
     * step's end card or click URL. It then advances the flow, and if no next step exists it skips
     * and finishes the activity.
     */
    private void openStoreLink() {
        AdConfig2 adConfig = adFlow.getCurrentConfig();
        if (!playAdForOrientation(adFlow.getStoreLinkPair())) {
            openAdTarget(adConfig);
        }

        if (!playVideo()) {
            skipVideo();
            finishActivity();
        }
    }

    private void skipVideo() {
        // Set first, so that onResume finishes the activity once the user returns.
        clickedThrough = true;

        // After stopVideo the view no longer plays, so the last polled position is used.
        int position = stopped ? videoPosition : getCurrentPosition();

        // stopVideo has already sent the skip trackers, so they go out here only while the video
        // still runs.
        if (!stopped) {
            skipAtPosition(position);
        }

        vastConfig.fireClickEvents(getContext(), position);
        // The reward is granted only if canSkipNow allows it at this point.
        maybeMarkRewarded();
    }

    private void pausePlayback() {
        stopPollers();
        // Keeps the position so a resume or a saved state can seek back to it.
        savedPosition = getCurrentPosition();
        videoView.pause();

        // The config's fireCompleteEvents trackers are sent only while the video still runs and no
        // click-through happened.
        if (!stopped && !clickedThrough) {
            vastConfig.fireCompleteEvents(getContext(), savedPosition);
        }

        progressTimer.pause();
    }

    private void resumePlayback() {
        startPollers();

        // A stopped video stays stopped; only the pollers and the timer resume.
        if (!stopped) {
            videoView.start();
        }
        progressTimer.resume();
    }

    /**
     * Guards listener.onRewarded so it fires at most once, including across re-creation through
     * the saved flag.
     */
    private void markRewarded() {
        if (!rewardCallbackSent) {
            rewardCallbackSent = true;

            EventListener listener = this.listener;
            if (listener != null) {
                listener.onRewarded();
            }
        }
    }

    /**
     * Replaces the visible companions with invisible views for the current step. A non-video
     * ENDCARD or DISPLAY step records its start and shows the side that fits the orientation. A
     * STORE_LINK step opens the store. Any non-video step hides the video.
     */
    private void showCompanions() {
        AdConfig2 adConfig = adFlow.getCurrentConfig();
        AdFlow.Pair adData = adFlow.getCurrentPair();
        Companion primaryCompanion = adData != null ? adData.primaryCompanion : null;
        Companion secondaryCompanion = adData != null ? adData.secondaryCompanion : null;

        removeCompanionViews();
        ViewTrackerPair primaryPair = createCompanionView(getContext(), primaryCompanion, primaryLayout, View.INVISIBLE);
        ViewTrackerPair secondaryPair = createCompanionView(getContext(), secondaryCompanion, secondaryLayout, View.INVISIBLE);
        companionPair = new CompanionPair(primaryPair, secondaryPair);

        if (adConfig != null) {
            if (adConfig.isVastVideo()
                || !(adConfig.getAdType() == AdConfig2.AdType2.ENDCARD || adConfig.getAdType() == AdConfig2.AdType2.DISPLAY)) {
                if (adConfig.getAdType() == AdConfig2.AdType2.STORE_LINK) {
                    openStoreLink();
                }
            } else {
                recordAdStart(adConfig, adData);
                applyCompanionVisibility();
            }

            if (!adConfig.isVastVideo()) {
                hideVideo();
            }
        }
    }

    /**
     * Fills the primary slot with getCreative(2) and the secondary slot with getCreative(1) of the
     * VastAd, both invisible until applyCompanionVisibility runs.
     */
    private void showFallbackCompanions() {
        ViewTrackerPair primaryPair = createCompanionView(getContext(), vastConfig.getCreative(2), primaryLayout, View.INVISIBLE);
        ViewTrackerPair secondaryPair = createCompanionView(getContext(), vastConfig.getCreative(1), secondaryLayout, View.INVISIBLE);
        companionPair = new CompanionPair(primaryPair, secondaryPair);
    }

    /**
     * Three cases. When the current step is a video and no step follows, the VastAd's creatives
     * are used. When no step follows, nothing happens. Otherwise the next step's views are built
     * now and stored under its config for swapCompanionPair.
     */
    private void mapCompanion() {
        AdConfig2 currentConfig = adFlow.getCurrentConfig();
        AdConfig2 nextConfig = adFlow.getNextConfig();

        if (currentConfig != null && currentConfig.isVastVideo() && nextConfig == null) {
            showFallbackCompanions();
        } else if (nextConfig == null) {
            return;
        } else {
            CompanionPair pair = createCompanionPair(adFlow.getNextPair());
            companionMap.put(nextConfig, pair);
        }
    }

    /**
     * Portrait shows the secondary view and hides the primary; any other orientation does the
     * reverse. Each call also sends the shown companion's view tracking at videoPosition, so every
     * orientation change sends it again.
     */
    private void applyCompanionVisibility() {
        CompanionPair pair = companionPair;
        if (pair != null) {
            int orientation = getContext().getResources().getConfiguration().orientation;
            ViewTrackerPair secondaryPair = pair.secondary;
            ViewTrackerPair primaryPair = pair.primary;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (primaryPair.view != null) {
                    primaryPair.view.setVisibility(View.INVISIBLE);
                }

                if (secondaryPair.view != null) {
                    secondaryPair.view.setVisibility(View.VISIBLE);
                }

                if (secondaryPair.tracker != null) {
                    Companion secondaryCompanion = secondaryPair.tracker;
                    secondaryCompanion.trackView(getContext(), videoPosition);
                }
            } else {
                if (primaryPair.view != null) {
                    primaryPair.view.setVisibility(View.VISIBLE);
                }

                if (secondaryPair.view != null) {
                    secondaryPair.view.setVisibility(View.INVISIBLE);
                }

                if (primaryPair.tracker != null) {
                    Companion primaryCompanion = primaryPair.tracker;
                    primaryCompanion.trackView(getContext(), videoPosition);
                }
            }
        }
    }

    /**
     * Applies the ad's getPosition value as the activity's requested orientation.
     */
    private void sendConfigTracking() {
        getFinisher().setRequestedOrientation(vastConfig.getPosition());
    }

    private boolean canClickThrough() {
        return true;
    }

    /**
     * Uses the pair built ahead of time for the current step, or builds one from the current pair.
     * companionPair is kept only if one side has both a view and a companion. The return value
     * says whether it was kept.
     */
    private boolean swapCompanionPair() {
        AdConfig2 currentConfig = adFlow.getCurrentConfig();
        AdFlow.Pair adData = adFlow.getCurrentPair();

        removeCompanionViews();
        CompanionPair pair = (CompanionPair) companionMap.remove(currentConfig);
        if (pair == null && adData != null) {
            pair = createCompanionPair(adData);
        }

        if (pair == null) {
            return false;
        }

        ViewTrackerPair primaryPair = pair.primary;
        if (primaryPair.view != null && primaryPair.tracker != null) {
            companionPair = pair;
        } else {
            ViewTrackerPair secondaryPair = pair.secondary;
            if (secondaryPair.view != null && secondaryPair.tracker != null) {
                companionPair = pair;
            }
        }

        applyCompanionVisibility();
        return companionPair != null;
    }

    /**
     * Runs at most once. A stopped video is just shown again. A playing one is stopped and seeked
     * 200 ms before its end, for example to 29800 for a 30000 ms video, then shown. Any exception
     * returns false.
     */
    private boolean restoreVideoPosition() {
        if (videoVisible) {
            return false;
        }

        try {
            if (stopped) {
                videoView.setVisibility(View.VISIBLE);
                videoVisible = true;
                return true;
            } else if (videoView.isPlaying()) {
                // The duration is read before stopVideo stops playback.
                int duration = getDuration();
                stopVideo();
                videoView.seekTo(duration - TRACK_INTERVAL);
                videoView.setVisibility(View.VISIBLE);
                videoVisible = true;
                return true;
            }
        } catch (Exception ignored) {
            return false;
        }

        return false;
    }

    /**
     * Both pollers tick every 50 ms.
     */
    private void startPollers() {
        positionPoller.start(50L);
        skipPoller.start(50L);
    }

    private void resumeTracker() {
        vastTracker.onAdStarted();
    }

    private void stopPollers() {
        positionPoller.stop();
        skipPoller.stop();
    }

    /**
     * Does nothing on a second call. The skip trackers use the position read before playback
     * stops. stopped is set only after hideVideo.
     */
    private void stopVideo() {
        if (stopped) {
            return;
        }

        skipAtPosition(getCurrentPosition());
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        hideVideo();
        stopped = true;
    }

    /**
     * Advances the flow with no forced type and shows whatever step comes next.
     */
    private boolean playVideo() {
        return showNextState((AdConfig2.AdType2) null);
    }

    /**
     * A VAST flow stays put and shows its companions for the current orientation, returning false;
     * any other flow advances.
     */
    private boolean tryDisplayOrPlay() {
        if (adFlow.isVast()) {
            applyCompanionVisibility();
            return false;
        }
        return playVideo();
    }

    /**
     * Can only lower maxDuration. With maxDuration 30000 and a VAST duration of 15000 it becomes
     * 15000; a duration of 0 counts as 90000 and changes nothing below that.
     */
    private void updateMaxDuration() {
        int duration = vastConfig.getDuration();
        if (duration <= 0) {
            duration = MAX_DURATION_FALLBACK;
        }

        if (duration < maxDuration) {
            maxDuration = duration;
        }
    }

    private void maybeMarkRewarded() {
        if (canSkipNow()) {
            markRewarded();
        }
    }

    /**
     * On each pause, the step's frequency cap may open its link, limited by fireTrackingEvent.
     */
    private void fireStartEventsOnPause() {
        AdConfig2 adConfig = adFlow.getCurrentConfig();
        if (adConfig != null) {
            FrequencyCap frequencyCap = adConfig.getFrequencyCap();
            if (frequencyCap != null) {
                fireTrackingEvent(frequencyCap);
            }
        }
    }

    /**
     * Detaches every view built ahead of time and empties the map; the pair on screen is left to
     * removeCompanionViews.
     */
    private void clearCompanionViews() {
        for (Object item : companionMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            CompanionPair pair = (CompanionPair) entry.getValue();
            if (pair.primary.view != null) {
                ViewUtils.removeFromParent(pair.primary.view);
            }

            if (pair.secondary.view != null) {
                ViewUtils.removeFromParent(pair.secondary.view);
            }
        }

        companionMap.clear();
    }

    private boolean canSkipNow() {
        boolean adDone = adFlow.isDone();
        // With rewardProgress 15000, position 15001 allows skipping and 15000 does not.
        boolean allowSkip = stopped || (float)getCurrentPosition() > rewardProgress;

        return adDone || allowSkip || adFinished;
    }

    /**
     * Also marks the ad finished through showCloseButton, so isSkippable turns false from here on.
     */
    private void hideVideo() {
        stopPollers();
        showCloseButton();
        videoView.setVisibility(View.INVISIBLE);
        progressIndicator.setVisibility(View.GONE);
    }

    private void removeCompanionViews() {
        CompanionPair pair = companionPair;
        if (pair != null) {
            if (pair.primary.view != null) {
                ViewUtils.removeFromParent(pair.primary.view);
            }

            if (pair.secondary.view != null) {
                ViewUtils.removeFromParent(pair.secondary.view);
            }

            companionPair = null;
        }
    }

    private void stopViewabilityTracking() {
        vastTracker.onAdCompleted();
    }

    private void finishActivity() {
        getFinisher().onFinish();
    }

    /**
     * True when there is no pair, or when neither side has both a view and a companion. While the
     * constructor runs, companionPair is still null, so it returns true there.
     */
    private boolean hasNoCompanions() {
        CompanionPair pair = companionPair;
        if (pair != null) {
            if ((pair.primary.view == null || pair.primary.tracker == null)
                && (pair.secondary.view == null || pair.secondary.tracker == null)) {
                return true;
            }

            return false;
        }
        return true;
    }

    public void onPlaybackReady() {
    }

    /**
     * Called by trackPosition on each poll to move the progress bar.
     */
    public void updateProgress() {
        progressPresenter.update(getCurrentPosition());
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Returns the VastAd's ad id, or null; updateCompanionVisibility passes it to EventSender.
     */
    public String getVideoUrl() {
        VastAd ad = vastConfig;
        return ad == null ? null : ad.getAdId();
    }

    private void createCountdownView(Activity activity) {
        countdownView = new CountdownView(activity);
        eventTracker.setCountdownTimer(countdownView);
    }

    /**
     * Reports the click to the viewability tracker. It sets clickedThrough from isReady, so
     * onResume finishes only in that case. It pauses, then sends fireStartEvents at the current or
     * the last polled position.
     */
    private void handleClickThrough(Context context) {
        if (!canClickThrough()) {
            return;
        }

        vastTracker.onAdError(TrackingEvent.AD_CLICK);
        clickedThrough = vastConfig.isReady();
        pauseVideo();

        int position = stopped ? videoPosition : getCurrentPosition();
        vastConfig.fireStartEvents(context, position);
    }

    /**
     * Builds invisible views for both sides; a null pair yields two empty sides.
     */
    private CompanionPair createCompanionPair(AdFlow.Pair pair) {
        Companion primaryCompanion = pair != null ? pair.primaryCompanion : null;
        Companion secondaryCompanion = pair != null ? pair.secondaryCompanion : null;
        ViewTrackerPair primaryPair = createCompanionView(getContext(), primaryCompanion, primaryLayout, View.INVISIBLE);
        ViewTrackerPair secondaryPair = createCompanionView(getContext(), secondaryCompanion, secondaryLayout, View.INVISIBLE);
        return new CompanionPair(primaryPair, secondaryPair);
    }

    /**
     * Turning audio on sends fireViewableEvents and turning it off sends fireMuteEvents, both at
     * the current position.
     */
    private void trackAudioToggle(boolean enabled) {
        if (enabled) {
            vastConfig.fireViewableEvents(getContext(), getCurrentPosition());
        } else {
            vastConfig.fireMuteEvents(getContext(), getCurrentPosition());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Sends the config's fireImpressions trackers on each stop, at the position at that
        // moment.
        vastConfig.fireImpressions(getContext(), getCurrentPosition());
        EventListener listener = this.listener;
        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public boolean onBackPressed() {
        return tryClose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is the position kept by the last pausePlayback, not a fresh read, so it holds
        // whatever onPause stored.
        outState.putInt("current_position", savedPosition);
        outState.putInt("click_counter", clickCount);
        outState.putInt("audio_status", audioStatus);
        outState.putLong("timer_elapsed", progressTimer.getElapsed());
        outState.putSerializable("resumed_vast_config", vastConfig);
        outState.putSerializable("wat_index", adFlow.getWatIndex());
        outState.putSerializable("reward_cbk", rewardCallbackSent);
    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * The duration goes to the progress bar before anything else, and the saved position is sought
     * next. The first video prepared also records its start, adds the track extension, sets the
     * reward thresholds and starts the countdown. Audio and threshold are applied on every prepare
     * of a video step; any other step needs the whole duration watched.
     */
    private void onVideoPrepared(MediaPlayer player) {
        mediaPlayer = player;
        progressPresenter.setDuration(getDuration());
        seekToSavedPosition(player);
        AdConfig2 adConfig = adFlow.getCurrentConfig();
        AdFlow.Pair adData = adFlow.getCurrentPair();

        if (adConfig != null && vastConfig != null) {
            if (adConfig.isVastVideo()) {
                if (!impressionSent) {
                    impressionSent = true;
                    updateMaxProgress(vastConfig, adConfig, player);
                    recordAdStart(adConfig, adData);
                    dispatchEndEvent(adConfig);
                    updateRewardThreshold(adConfig.getVolume());
                    updateRewardProgress(adConfig, player);
                }

                applyAudioState(adConfig, player);
                updateRewardThreshold(adConfig.getVolume());
            } else {
                updateRewardThreshold(1.0f);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies orientation-based visibility only when one of the companion views is
        // currently visible.
        CompanionPair pair = companionPair;
        if (pair != null) {
            if ((pair.primary.view == null || pair.primary.view.getVisibility() != View.VISIBLE)
                && (pair.secondary.view == null || pair.secondary.view.getVisibility() != View.VISIBLE)) {
                return;
            }

            applyCompanionVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_OK finishes the activity.
        if (requestCode == 8398 && resultCode == Activity.RESULT_OK) {
            finishActivity();
        }
    }

    /**
     * volume is the fraction of the duration needed. For a 30000 ms video with volume 0.5 that is
     * 15000; a skip offset of 20000 raises it to 20000. rewardProgress takes that value, and
     * updateMaxDuration may then lower maxDuration alone to the VAST duration.
     */
    private void updateRewardThreshold(float volume) {
        int duration = getDuration();

        // A ratio of (almost) one means the whole video has to be watched
        if (volume >= 0.99999f) {
            rewardProgress = maxDuration = duration;
        } else {
            maxDuration = (int)((float)duration * volume);
            Integer skipOffset = vastConfig.getSkipOffsetMillis(duration);

            if (skipOffset != null) {
                maxDuration = Math.max(skipOffset, maxDuration);
            }

            rewardProgress = maxDuration;
        }

        updateMaxDuration();
    }

    /**
     * Hands the step's track extension, when there is one, to focusManager.
     */
    private void dispatchEndEvent(AdConfig2 config) {
        Extension extension = config.getTrack();
        if (extension == null) {
            return;
        }

        focusManager.addExtension(extension);
    }

    /**
     * A saved audio status overrides the config's default. audioStatus is updated only when
     * setVolume succeeds, so a failing player leaves it as it was.
     */
    private void applyAudioState(AdConfig2 config, MediaPlayer player) {
        int audioState = audioStatus;
        boolean isAudioOn = true;

        if (audioState != -1) {
            isAudioOn = audioState == 1;
        } else {
            isAudioOn = config.isAudioEnabled();
        }

        audioControl.setAudioEnabled(isAudioOn);
        float volume = isAudioOn ? 1.0f : 0.0f;

        try {
            player.setVolume(volume, volume);
            audioStatus = isAudioOn ? 1 : 0;
        } catch (Exception ignored) {
        }
    }

    /**
     * On API 26 and above, SEEK_CLOSEST lands on the exact saved position instead of a nearby sync
     * frame. Zero and -1 are not sought. The reset to -1 stops a later prepare from seeking again.
     */
    private void seekToSavedPosition(MediaPlayer player) {
        if (savedPosition > 0) {
            if (Build.VERSION.SDK_INT >= 26) {
                player.seekTo(savedPosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                player.seekTo(savedPosition);
            }
            vastConfig.fireResumeEvents(getContext(), savedPosition);
        }

        savedPosition = -1;
    }

    /**
     * Advances the flow and resets the per-step link count. With no next step it returns false and
     * leaves the video as it is. Otherwise it stops the video, builds the following step's
     * companions, and handles the step by type; video configs always count as VIDEO.
     */
    private boolean showNextState(AdConfig2.AdType2 forcedType) {
        AdConfig2 previousConfig = adFlow.getCurrentConfig();
        adFlow.setType(forcedType);
        clickCount = 0;
        AdConfig2 nextConfig = adFlow.getCurrentConfig();
        AdFlow.Pair adData = adFlow.getCurrentPair();

        if (nextConfig == null) {
            return false;
        }

        stopVideo();
        mapCompanion();
        AdConfig2.AdType2 adType = nextConfig.getAdType();
        AdConfig2.AdType2 targetType = nextConfig.isVastVideo() ? AdConfig2.AdType2.VIDEO : adType;

        switch (targetType) {
            case VIDEO:
                return playVideo();
            case ENDCARD:
            case DISPLAY:
                // Without a companion pair, a step that follows a video shows the video's
                // near-last frame instead.
                if (adData == null) {
                    recordAdStart(nextConfig, (AdFlow.Pair) null);
                    if (previousConfig != null && previousConfig.isVastVideo()) {
                        restoreVideoPosition();
                    }
                    return true;
                } else {
                    boolean swapOk = swapCompanionPair();
                    recordAdStart(nextConfig, adData);
                    return swapOk;
                }
            case STORE_LINK:
                openStoreLink();
                return true;
            default:
                return false;
        }
    }

    /**
     * A VastAd in the pair wins. Otherwise portrait uses the secondary companion and any other
     * orientation the primary; a missing companion gives false.
     */
    private boolean playAdForOrientation(AdFlow.Pair adData) {
        if (adData == null) {
            return false;
        }

        VastAd vastAd = adData.vastAd;
        if (vastAd != null) {
            return showVastAd(vastAd);
        }

        Configuration configuration = getContext().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Companion secondaryCompanion = adData.secondaryCompanion;
            return secondaryCompanion != null ? showCompanionAd(secondaryCompanion) : false;
        }

        Companion primaryCompanion = adData.primaryCompanion;
        return primaryCompanion != null ? showCompanionAd(primaryCompanion) : false;
    }

    /**
     * Sends fireStartEvents at videoPosition and reports success only when the ad has a
     * click-through.
     */
    private boolean showVastAd(VastAd vastConfig) {
        if (vastConfig.hasClickThrough()) {
            vastConfig.fireStartEvents(getContext(), videoPosition);
            return true;
        }
        return false;
    }

    /**
     * Only a clickable companion sends its click trackers and is opened; the result of tryOpen is
     * not checked here.
     */
    private boolean showCompanionAd(Companion companion) {
        if (companion.isClickable()) {
            EventSender.send(companion.getClickTrackers(), null, videoPosition, null, getContext());
            companion.tryOpen(getContext());
            return true;
        }

        return false;
    }

    /**
     * The end card URL takes precedence and always counts as opened. The click URL counts only if
     * urlHandler.tryOpen succeeds.
     */
    private boolean openAdTarget(AdConfig2 adConfig) {
        if (adConfig == null) {
            return false;
        }

        String endcardUrl = adConfig.getEndcardUrl();
        if (endcardUrl != null) {
            return openUrl(endcardUrl);
        }

        String clickUrl = adConfig.getClickUrl();
        return clickUrl != null ? openLink(clickUrl) : false;
    }

    private boolean openLink(String url) {
        return urlHandler.tryOpen(getContext(), url);
    }

    private boolean openUrl(String url) {
        urlHandler.open(getContext(), url);
        return true;
    }

    /**
     * The countdown lasts maxDuration, or delaySeconds times 1000 when positive, minus 200 ms: a 5
     * s delay gives 4800. It runs only for an enabled companion ad.
     */
    private void updateRewardProgress(AdConfig2 config, MediaPlayer player) {
        CompanionAd companionAd = config.getCompanion();
        if (companionAd != null && companionAd.isEnabled()) {
            int duration = maxDuration;
            int delaySeconds = companionAd.getDelaySeconds();

            if (delaySeconds > 0) {
                duration = delaySeconds * 1000;
            }

            if (duration > 0) {
                countdownView.start(duration - TRACK_INTERVAL, true);
            }
        }
    }

    /**
     * The timer restarts from the restored elapsed time, which is then zeroed so later steps start
     * from zero.
     */
    private void recordAdStart(AdConfig2 adConfig, AdFlow.Pair adData) {
        eventTracker.show(adConfig, adData);
        progressTimer.stop();
        progressTimer.start(elapsedMillis);
        elapsedMillis = 0L;
        trackingManager.setConfig(adConfig);
    }

    /**
     * Can only raise rewardProgress: volume 0.25 on a 40000 ms video gives at least 10000.
     */
    private void updateMaxProgress(VastAd vastConfig, AdConfig2 adConfig, MediaPlayer player) {
        float duration = getDuration();
        rewardProgress = Math.max(adConfig.getVolume() * duration, rewardProgress);
    }

    /**
     * The bar is built with the video view's id and registered as an ad-progress obstruction.
     */
    private void createProgressView(Context context, int visibility) {
        progressIndicator = new ProgressIndicator(context, videoView.getId());
        progressPresenter = new ProgressPresenter(progressIndicator);
        getRootLayout().addView(progressIndicator);
        vastTracker.onViewAttached(progressIndicator, FriendlyObstructionType.AD_PROGRESS);
    }

    private void createSocialActions(Context context) {
        boolean hasNoCompanions = hasNoCompanions();
        TextUtils.isEmpty(vastConfig.getClickThrough());
        // The text view is anchored to the video view's id and told whether companions exist,
        // which is always true at this point in the constructor.
        socialActionsView = new OverlayTextView(context, videoView.getId(), hasNoCompanions, false);
        getRootLayout().addView(socialActionsView);
        vastTracker.onViewAttached(socialActionsView, FriendlyObstructionType.OTHER);
        socialActionsView.setOnClickListener(clickListener);
    }

    /**
     * Full-screen and invisible at creation; its touch listener receives the activity.
     */
    private void createClickOverlay(Activity context, int visibility) {
        clickOverlay = new ImageView(context);
        clickOverlay.setVisibility(visibility);
        clickOverlay.setOnTouchListener(new ClickOnTouchListener(this, context));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        getRootLayout().addView(clickOverlay, layoutParams);
        vastTracker.onViewAttached(clickOverlay, FriendlyObstructionType.OTHER);
    }

    /**
     * With no companion it returns an invisible, unattached View. Otherwise it wraps the web view
     * in a container aligned to the anchor by alignRule and by its top edge, offset by margin dp
     * to the side and centred in parentSize.
     */
    private View createSocialButton(Context context, Companion companion, int parentSize, int alignRule,
                                     View anchor, int visibility, int margin) {
        if (companion == null) {
            View emptyView = new View(context);
            emptyView.setVisibility(View.INVISIBLE);
            return emptyView;
        }

        socialShown = true;
        socialActionsView.setHasSocialActions(true);
        View socialButton = createWebView(context, companion);

        int width = ContextUtils.dpToPx(companion.getWidth(), context);
        int height = ContextUtils.dpToPx(companion.getHeight(), context);
        // Centres the button in the slot: (parentSize - height) / 2.
        int topMargin = (parentSize - height) / 2;
        int leftMargin = ContextUtils.dpToPx(margin, context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(alignRule, anchor.getId());
        layoutParams.addRule(6, anchor.getId());
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);

        RelativeLayout container = new RelativeLayout(context);
        container.setGravity(16);
        container.addView(socialButton, new RelativeLayout.LayoutParams(-2, -2));
        getRootLayout().addView(container, layoutParams);
        vastTracker.onViewAttached(container, FriendlyObstructionType.OTHER);
        socialButton.setVisibility(visibility);

        return socialButton;
    }

    /**
     * Any failure while building or loading the view is rethrown unchecked. Each completed load
     * sends the companion's view tracking at videoPosition.
     */
    private AdWebView createWebView(Context context, Companion companion) {
        MarkupLoader markupLoader = companion.getMarkup();
        AdWebView webView = null;

        try {
            webView = new AdWebView(context);
            markupLoader.loadInto(webView);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        webView.loadListener = () -> companion.trackView(context, videoPosition);
        webView.setWebViewClient(new CompanionWebViewClient(this, companion, context));
        return webView;
    }

    /**
     * With no icon it returns an unattached empty View. Otherwise the web view sits 12 dp from the
     * top-left corner at the icon's dp size and is registered with the viewability tracker.
     */
    private View createCompanionWebView(Context context, VastIcon companion, int visibility) {
        if (companion == null) {
            return new View(context);
        }

        MarkupLoader markupLoader = companion.markup;
        AdWebView webView = null;

        try {
            webView = new AdWebView(context);
            markupLoader.loadInto(webView);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        webView.setWebViewClient(new TrackingWebViewClient(this, companion));
        webView.setVisibility(visibility);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ContextUtils.dpToPx(companion.width, context),
                ContextUtils.dpToPx(companion.height, context));
        layoutParams.setMargins(ContextUtils.dpToPx(12.0f, context), ContextUtils.dpToPx(12.0f, context), 0, 0);
        getRootLayout().addView(webView, layoutParams);
        vastTracker.onViewAttached(webView, FriendlyObstructionType.OTHER);
        return webView;
    }

    /**
     * Called on each poll. With startMillis 5000 and durationMillis 3000, the icon shows from 5000
     * and is hidden from 8000 on; without a duration it stays visible.
     */
    public void updateCompanionVisibility(int position) {
        VastIcon companionConfig = this.companionConfig;

        if (companionConfig != null && position >= companionConfig.startMillis) {
            companionView.setVisibility(View.VISIBLE);
            VastIcon adSlot = this.companionConfig;
            EventSender.send(adSlot.trackingUrls, null, position, getVideoUrl(), getContext());

            if (adSlot.durationMillis != null && position >= adSlot.startMillis + adSlot.durationMillis) {
                companionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * NEVER blocks, ONCE allows the first link and TWICE the first two per step, and any other
     * mode always allows it. A permitted link bumps clickCount.
     */
    private boolean fireTrackingEvent(FrequencyCap frequencyCap) {
        boolean canFire = true;
        FrequencyCap.FrequencyMode mode = frequencyCap.getMode();

        switch (mode) {
            case NEVER:
                canFire = false;
                break;
            case ONCE:
                canFire = clickCount < 1;
                break;
            case TWICE:
                canFire = clickCount < 2;
                break;
        }

        if (canFire) {
            recordImpression(frequencyCap);
        }

        return canFire;
    }

    private void recordImpression(FrequencyCap frequencyCap) {
        clickCount++;
        openLink(frequencyCap.getUrl());
    }

    /**
     * Does nothing when the companion cannot be opened. Otherwise it sends the click trackers,
     * pauses, and marks clickedThrough according to isReady.
     */
    private void openCompanionClick(Context context, Companion companion) {
        if (!companion.tryOpen(context)) {
            return;
        }

        EventSender.send(companion.getClickTrackers(), null, videoPosition, null, getContext());
        pauseVideo();
        vastTracker.onAdError(TrackingEvent.AD_CLICK);
        clickedThrough = vastConfig.isReady();
    }

    public void trackEvent(TrackingEvent event) {
        vastTracker.onAdError(event);
    }

    /**
     * Reports SKIPPED to the viewability tracker and sends the config's fireErrorEvents trackers
     * at the given position.
     */
    private void skipAtPosition(int position) {
        Logger2.log("Video skipped");
        vastTracker.onAdError(TrackingEvent.SKIPPED);
        vastConfig.fireErrorEvents(getContext(), position);
    }

    /**
     * Returns false without a current step and pair, or when a closable step is required and
     * missing. Otherwise it returns true, even when no companion fits the orientation. A VastAd
     * goes through handleClickThrough. Landscape opens the primary companion and portrait the
     * secondary.
     */
    private boolean handleClick(Context context, boolean requireClosableAction) {
        AdConfig2 adConfig = adFlow.getCurrentConfig();
        AdFlow.Pair adData = adFlow.getCurrentPair();

        if (adConfig == null || adData == null) {
            return false;
        }

        if (requireClosableAction && !adConfig.isClosable()) {
            return false;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        VastAd vastAd = adData.vastAd;

        if (vastAd != null) {
            handleClickThrough(context);
        } else {
            Companion primaryCompanion = adData.primaryCompanion;

            if (primaryCompanion != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                openCompanionClick(context, primaryCompanion);
            } else {
                Companion secondaryCompanion = adData.secondaryCompanion;
                if (secondaryCompanion != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    openCompanionClick(context, secondaryCompanion);
                }
            }
        }

        return true;
    }

    private VideoSurface createVideoView(Context context, int visibility) {
        if (vastConfig.getClickTrackingUrl() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }

        VideoSurface videoSurface = new VideoSurface(context);
        // A generated id lets the progress bar and text overlay anchor to this view.
        videoSurface.setId((int) IdGenerator.nextId());
        videoSurface.setOnPreparedListener(this::onVideoPrepared);
        videoSurface.setOnTouchListener(touchListener);
        videoSurface.setOnCompletionListener(player -> onVideoCompleted());
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener as well.
        videoSurface.setOnErrorListener((player, what, extra) -> onVideoError());

        // No source is set when the flow is already done.
        if (!adFlow.isDone()) {
            videoSurface.setVideoPath(vastConfig.getClickTrackingUrl());
        }

        videoSurface.setVisibility(visibility);
        // The video fills the screen under every other view of the ad.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        getRootLayout().addView(videoSurface, layoutParams);
        return videoSurface;
    }

    /**
     * Each tracker is sent through the AdContext; a null or empty list sends nothing.
     */
    private void fireTrackers(List trackers) {
        if (trackers != null && !trackers.isEmpty()) {
            for (Object trackerObj : trackers) {
                HttpRequest tracker = (HttpRequest)trackerObj;
                eventSender.track(tracker);
            }
        }
    }

    private void createCloseButton(Activity context) {
        closeButton = new CloseButtonView(context);
        eventTracker.setInfoView(closeButton);
        closeButton.setListener(new ViewEventListener(this, 0));
    }

    private void createAudioButton(Activity context) {
        audioControl = new SoundToggleView(context);
        eventTracker.setVideoControls(audioControl);
        audioControl.setListener(new ViewEventListener(this, 1));
    }

    /**
     * Playback reached its end: the trackers still due go out, the reward is granted, and the
     * next step (or the VAST ad's companions) shows.
     */
    private void onVideoCompleted() {
        stopPollers();
        // The full duration serves as the final position, so every progress tracker up to the end
        // is reached.
        videoPosition = getDuration();
        PositionPoller.sendReached(this, vastConfig, videoPosition, videoPosition);
        vastTracker.onAdError(TrackingEvent.COMPLETE);
        showCloseButton();
        maybeMarkRewarded();
        focusManager.release();
        // A VAST flow never finishes here; it stays on its companions.
        if (!tryDisplayOrPlay() && !adFlow.isVast()) {
            finishActivity();
        }
    }

    /**
     * The video cannot play: the error trackers go out and only the close button is left.
     */
    private boolean onVideoError() {
        // The linear error trackers use the position at the time of the error.
        vastConfig.fireTrackingEvents(getContext(), ErrorCode.GENERAL_LINEAR_ERROR, getCurrentPosition());
        vastTracker.onAdError(TrackingEvent.ERROR);
        EventListener listener = this.listener;
        if (listener != null) {
            listener.onError();
        }
        hideVideo();
        return true;
    }

    private void toggleAudio() {
        // The new state comes from the button, not from audioStatus.
        boolean enabled = !audioControl.isAudioEnabled();
        audioControl.setAudioEnabled(enabled);
        float volume = enabled ? 1.0f : 0.0f;
        // mediaPlayer is null until the first prepare, so a toggle before that only changes the
        // button and audioStatus.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception ignored) {
                // A released player keeps its volume.
            }
        }
        audioStatus = enabled ? 1 : 0;
        vastTracker.onVolumeChanged(volume);
        trackAudioToggle(enabled);
    }

    // Entry points of the listener and poller classes.

    public static void trackPosition(VastVideoController controller, int position) {
        controller.videoPosition = position;
        PositionPoller.sendReached(controller, controller.vastConfig, position, controller.getDuration());
        controller.updateCompanionVisibility(position);
        controller.updateProgress();
    }

    public static AdOverlayController2 getEventTracker(VastVideoController controller) {
        return controller.eventTracker;
    }

    public static void handleTouch(VastVideoController controller, Context context) {
        controller.handleClick(context, false);
    }

    public static void handleCloseClick(VastVideoController controller) {
        controller.handleClose();
    }

    public static void handleStageClick(VastVideoController controller) {
        controller.stopTracking();
    }

    public static void handleAudioToggle(VastVideoController controller) {
        controller.toggleAudio();
    }

    public static void openCompanion(VastVideoController controller, Context context, Companion companion) {
        controller.openCompanionClick(context, companion);
    }

    public static boolean openIconLink(VastVideoController controller, String url) {
        return controller.openLink(url);
    }

    public static boolean canRunAction(VastVideoController controller) {
        return controller.canSkipNow();
    }

    public static void skip(VastVideoController controller) {
        controller.skipVideo();
    }

    /**
     * Returns true only when focusManager accepts the action to run later.
     */
    public static boolean defer(VastVideoController controller, Runnable action) {
        // Only a video still running holds actions back.
        return !controller.adFinished && controller.videoView.isPlaying() && controller.focusManager.runWhenIdle(action);
    }

    public static boolean performClick(VastVideoController controller) {
        return controller.handleClick(controller.getContext(), false);
    }

    public static boolean openStore(VastVideoController controller) {
        controller.openStoreLink();
        return true;
    }

    public static boolean showState(VastVideoController controller, AdConfig2.AdType2 type) {
        return controller.showNextState(type);
    }

    /**
     * Returns whether the near-last frame was shown; later calls return false.
     */
    public static boolean showLastFrame(VastVideoController controller) {
        return controller.restoreVideoPosition();
    }

    public static void close(VastVideoController controller) {
        controller.completeAndFinish();
    }
}
