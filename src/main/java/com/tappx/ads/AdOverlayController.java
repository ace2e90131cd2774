/*
 * Lays four corner containers over an ad view using RelativeLayout rules, and drives the skip
 * button, close button and message view placed in them. setAdMarkup configures each control from
 * the ad's data and restarts a timer. Static bridge methods let the listener objects built in the
 * constructor reach the timer, the action handler, click handling and per-tick visibility updates.
 * A click opens the ad's click URL or, failing that, its markup through a ClickOpener. The action
 * handler receives the current ad as its session. init runs in the constructor because every later
 * call uses the corners and controls it creates.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdOverlayController {
    private final AbTest container;
    private final TimerController timer;
    private final AdActionHandler actionHandler;
    private final ClickOpener clickOpener;
    private LinearLayout topLeft;
    private LinearLayout bottomLeft;
    private LinearLayout topRight;
    private LinearLayout bottomRight;
    private SkipButton skipButton;
    private CloseButton closeButton;
    private AdMarkup adMarkup;
    private View overlayView;
    private MessageView messageView;
    private AbTest.BackPressListener backPressListener;
    private TimerController.Listener timerListener;
    private final SkipButton.Listener skipListener;
    private final CloseButton.ClickListener closeListener;
    private final AdActionHandler.ActionListener actionListener;

    /**
     * The listeners must exist before init, which hands timerListener to the timer. clickOpener is
     * assigned after init, which does not use it.
     */
    public AdOverlayController(AbTest container) {
        this.timer = new TimerController();
        this.timerListener = new PlaybackProgressListener(this);
        this.skipListener = new PostCallbackListener(this);
        this.closeListener = new ReplayListener(this);
        this.actionListener = new ViewStateBridge(this);
        this.container = container;
        AppComponents components = AppComponents.getInstance(container.getContext());
        this.actionHandler = components.createCacheReader();
        this.actionHandler.setActionListener(this.actionListener);
        this.init();
        this.clickOpener = components.createEncoder();
    }

    /**
     * Static bridges that give the listener objects created in the constructor access to this
     * controller's private state and methods.
     */
    public static AbTest.BackPressListener getBackPressListener(AdOverlayController controller) {
        return controller.backPressListener;
    }

    public static TimerController getTimer(AdOverlayController controller) {
        return controller.timer;
    }

    public static AdActionHandler getActionHandler(AdOverlayController controller) {
        return controller.actionHandler;
    }

    public static boolean performClick(AdOverlayController controller) {
        return controller.handleClick();
    }

    public static boolean onTick(AdOverlayController controller, long time) {
        return controller.updateVisibility(time);
    }

    public void pause() {
        this.timer.pause();
    }

    public void resume() {
        this.timer.resume();
    }

    /**
     * Builds one wrap-content corner container with horizontal orientation (0). Right corners also
     * get right-to-left layout direction (1), so their children stack inward from the right edge.
     * Only the two outer sides get the 15dp margin. Rules 9/11 and 10/12 are RelativeLayout's
     * align-parent left/right and top/bottom. For example, LEFT,BOTTOM gets a 15dp left and bottom
     * margin plus rules 9 and 12.
     */
    private LinearLayout createCorner(Edge horizontal, Edge vertical) {
        LinearLayout container = new LinearLayout(this.getContext());
        container.setOrientation(0);
        if (horizontal == Edge.RIGHT) {
            container.setLayoutDirection(1);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        int margin = ContextUtils.dpToPx(15.0F, this.getContext());
        params.topMargin = vertical == Edge.TOP ? margin : 0;
        params.bottomMargin = vertical == Edge.BOTTOM ? margin : 0;
        params.leftMargin = horizontal == Edge.LEFT ? margin : 0;
        params.rightMargin = horizontal == Edge.RIGHT ? margin : 0;
        params.addRule(horizontal == Edge.LEFT ? 9 : 11);
        params.addRule(vertical == Edge.TOP ? 10 : 12);
        container.setLayoutParams(params);
        this.container.addView(container);
        return container;
    }

    private void createCorners() {
        this.topLeft = this.createCorner(Edge.LEFT, Edge.TOP);
        this.bottomLeft = this.createCorner(Edge.LEFT, Edge.BOTTOM);
        this.topRight = this.createCorner(Edge.RIGHT, Edge.TOP);
        this.bottomRight = this.createCorner(Edge.RIGHT, Edge.BOTTOM);
    }

    private Context getContext() {
        return this.container.getContext();
    }

    /**
     * Both buttons are 32dp squares with 5dp margins and start hidden. Only the skip button gets a
     * default corner, top right; the close button and message view are parented later by
     * addToCorner. The message view keeps the button height but wraps its width, never narrower
     * than a button.
     */
    private void init() {
        this.timer.setListener(this.timerListener);
        this.skipButton = new SkipButton(this.getContext());
        this.skipButton.setListener(this.skipListener);
        this.closeButton = new CloseButton(this.getContext());
        this.closeButton.setListener(this.closeListener);
        this.messageView = new MessageView(this.getContext());
        int buttonSize = ContextUtils.dpToPx(32.0F, this.getContext());
        int padding = ContextUtils.dpToPx(5.0F, this.getContext());
        this.createCorners();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(padding, padding, padding, padding);
        this.closeButton.setLayoutParams(lp);
        this.closeButton.setVisible(false);
        lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        lp.setMargins(padding, padding, padding, padding);
        this.skipButton.setLayoutParams(lp);
        this.skipButton.setVisible(false);
        this.topRight.addView(this.skipButton);
        lp = new LinearLayout.LayoutParams(-2, buttonSize);
        lp.setMargins(padding, padding, padding, padding);
        this.messageView.setLayoutParams(lp);
        this.messageView.setMinWidth(buttonSize);
    }

    /**
     * Reports the skip button's state only; the close button and message view are not consulted.
     */
    public boolean isVisible() {
        return this.skipButton.isShowing();
    }

    private void setupCloseButton(AdMarkup adData) {
        this.applyActionGroup(adData.getTrackingInfo(), this.closeButton);
    }

    /**
     * The message is hidden first, so an ad without creative markup shows none. Its timings arrive
     * in seconds and are stored in milliseconds; for example, a duration of 5 becomes 5000.
     */
    private void setupMessage(AdMarkup adData) {
        this.messageView.setVisible(false);
        if (adData != null) {
            CompanionAd message = adData.getCreativeMarkup();
            if (message != null) {
                this.messageView.setHexColor(message.getHexColor());
                this.messageView.setMessage(message.getMessage());
                this.messageView.setDisplayDuration(message.getDuration() * 1000L, true);
                this.messageView.setTimeToHide(message.getTimeToHide() * 1000L);
                this.messageView.setTimeToShow(message.getTimeToShow() * 1000L);
                this.addToCorner(this.messageView, message.getHorizontalEdge(), message.getVerticalEdge());
            }
        }
    }

    /**
     * Any horizontal edge other than LEFT maps to a right corner, and any vertical edge other than
     * TOP maps to a bottom corner.
     */
    private ViewGroup cornerFor(Edge horizontal, Edge vertical) {
        if (horizontal == Edge.LEFT) return vertical == Edge.TOP ? this.topLeft : this.bottomLeft;
        return vertical == Edge.TOP ? this.topRight : this.bottomRight;
    }

    public void setBackPressListener(AbTest.BackPressListener listener) {
        this.backPressListener = listener;
    }

    /**
     * Returns true whatever the opener does, so a click URL always counts as handled.
     */
    private boolean handleClickUrl(String url) {
        this.clickOpener.openUrl(this.getContext(), url);
        return true;
    }

    /**
     * Index 0 puts the ad view first among the container's children, so the corner containers
     * added earlier are drawn above it. Removing the previous view keeps only one overlay view
     * present.
     */
    public void setOverlayView(View view, RelativeLayout.LayoutParams params) {
        if (this.overlayView != null) this.container.removeView(this.overlayView);
        this.overlayView = view;
        this.container.addView(view, 0, params);
    }

    /**
     * All three controls are registered with the same CLOSE_BUTTON obstruction type.
     */
    public void registerControls(AppStatus2 renderer) {
        renderer.attachView(this.skipButton, FriendlyObstructionType.CLOSE_BUTTON);
        renderer.attachView(this.closeButton, FriendlyObstructionType.CLOSE_BUTTON);
        renderer.attachView(this.messageView, FriendlyObstructionType.CLOSE_BUTTON);
    }

    private void setupSkipButton(AdMarkup adData) {
        this.applyActionGroup(adData.getCompanion(), this.skipButton);
    }

    /**
     * The action handler gets the session even when it is null. Controls are configured and the
     * timer restarted only when a companion exists. Otherwise the skip button is shown immediately
     * in its default top-right place.
     */
    public void setAdMarkup(AdMarkup adData) {
        this.adMarkup = adData;
        this.actionHandler.setSession(adData);
        if (this.adMarkup != null && this.adMarkup.getCompanion() != null) {
            this.setupMessage(this.adMarkup);
            this.setupSkipButton(this.adMarkup);
            this.setupCloseButton(this.adMarkup);
            this.timer.reset();
            this.timer.start();
        } else {
            this.skipButton.setVisible(true);
        }
    }

    /**
     * Clears any earlier show time before applying the new group. Delays are given in seconds and
     * converted to milliseconds only when positive; for example, a show delay of 3 becomes 3000. A
     * zero or negative delay leaves the delay setters uncalled. A hidden group is neither colored
     * nor moved.
     */
    private void applyActionGroup(ActionGroup actionData, DelayedImageView view) {
        view.clearShowTime();
        if (actionData == null) {
            view.setVisible(false);
        } else {
            view.setVisible(actionData.isVisible());
            if (actionData.isVisible()) {
                if (actionData.getHexColor() != null) {
                    view.setHexColor(actionData.getHexColor());
                }
                this.addToCorner(view, actionData.getHorizontalEdge(), actionData.getVerticalEdge());
                if (actionData.getShowDelay() > 0) view.setShowDelayInMillis((long) actionData.getShowDelay() * 1000L);
                if (actionData.getHideDelay() > 0) view.setHideDelay((long) actionData.getHideDelay() * 1000L);
            }
        }
    }

    /**
     * The view is detached first because Android refuses to add a view that already has a parent,
     * which happens when a new ad moves a control to another corner.
     */
    private void addToCorner(View view, Edge horizontal, Edge vertical) {
        ViewGroup target = this.cornerFor(horizontal, vertical);
        ViewUtils.removeFromParent(view);
        target.addView(view);
    }

    /**
     * The non-short-circuit | makes every control's onTick run on every tick, even after an
     * earlier one reports a change. The result is true if any control changed.
     */
    private boolean updateVisibility(long time) {
        boolean closeOrMessageChanged = this.closeButton.onTick(time) | this.messageView.onTick(time);
        boolean skipChanged = this.skipButton.onTick(time);
        return closeOrMessageChanged | skipChanged;
    }

    /**
     * The click URL takes precedence over the markup string. With neither, or with no ad set, the
     * click is reported unhandled.
     */
    private boolean handleClick() {
        if (this.adMarkup == null) return false;
        String clickUrl = this.adMarkup.getClickUrl();
        if (clickUrl != null) return this.handleClickUrl(clickUrl);
        String adMarkupString = this.adMarkup.getAdm();
        if (adMarkupString != null) return this.handleAdm(adMarkupString);
        return false;
    }

    private boolean handleAdm(String adm) {
        return this.clickOpener.openMarkup(this.getContext(), adm);
    }
}
