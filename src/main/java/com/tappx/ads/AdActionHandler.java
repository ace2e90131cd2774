/*
 * Decides what happens when either of two ad buttons is pressed during the current AdMarkup
 * session. onPlayAction and onSkipAction first ask tryConsume whether the button's StageRule
 * allows another use. tryConsume counts every press and fires frequency-cap tracking URLs through
 * the AdContext. If the use is allowed and the listener's click succeeds, nothing else happens.
 * Otherwise the button's item list runs through runActions until one action reports success, and
 * the ad closes when none does. The play button uses the companion's list and the skip button uses
 * the tracking info's list. setSession resets the press counts. The ActionListener must be set
 * before any button is handled, because it is called without a null check.
 */
package com.tappx.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

public class AdActionHandler {

    private final AdContext eventListener;
    private final SparseArray callbacks = new SparseArray<>();
    /**
     * Press counts keyed by button id (1 or 2). A missing key reads as 0, so the first press sees
     * a count of 0.
     */
    private final SparseIntArray counters = new SparseIntArray();

    private AdMarkup session;
    private ActionListener actionListener;

    public AdActionHandler(AdContext eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * With no session or no companion the ad closes. Otherwise the companion's items decide the
     * outcome.
     */
    private void handleEndcardAction() {
        if (session == null) {
            actionListener.close();
            return;
        }

        ItemListHolder companion = session.getCompanion();
        if (companion == null) {
            actionListener.close();
            return;
        }

        runActions(companion.getItems());
    }

    /**
     * Unlike the play path, a missing session leaves the ad open here. Only a missing tracking
     * info closes it.
     */
    private void handleStoreAction() {
        if (session == null) {
            return;
        }

        AdStage trackingInfo = session.getTrackingInfo();
        if (trackingInfo == null) {
            actionListener.close();
            return;
        }

        runActions(trackingInfo.getItems());
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void onSkipAction() {
        if (tryConsume(2)
                && actionListener.performClick()) {
            return;
        }

        handleStoreAction();
    }

    /**
     * Handles a click on the main ad area.
     */
    public void onPlayAction() {
        if (tryConsume(1)
                && actionListener.performClick()) {
            return;
        }

        handleEndcardAction();
    }

    private ActionGroup getGroupFor(int buttonId) {
        if (session == null) {
            return null;
        }

        // Button 1 maps to the companion group and button 2 to the tracking-info group. Any other
        // id has no rule, so tryConsume returns false for it.
        switch (buttonId) {
            case 1:
                return session.getCompanion();
            case 2:
                return session.getTrackingInfo();
            default:
                return null;
        }
    }

    /**
     * Actions are tried in list order, and the first one that returns true ends the loop. A null
     * list, an empty list, or a list where every action fails all close the ad.
     */
    private void runActions(List actionTypes) {
        if (actionTypes == null) {
            actionListener.close();
            return;
        }

        for (ActionType actionType : (List<ActionType>) actionTypes) {
            if (runAction(actionType)) {
                return;
            }
        }

        actionListener.close();
    }

    private StageRule getRuleFor(int buttonId) {
        ActionGroup actionGroup = getGroupFor(buttonId);
        return actionGroup == null ? null : actionGroup.getRule();
    }

    private void trackAll(List urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        for (HttpRequest url : (List<HttpRequest>) urls) {
            eventListener.track(url);
        }
    }

    private boolean runAction(ActionType actionType) {
        switch (actionType) {
            case PERFORM_CLICK_AND_CLOSE:
                // The click result alone decides whether later actions in the list are still
                // tried.
                return actionListener.performClick();
            case CLOSE_AD:
                actionListener.close();
                return true;
            case SHOW_STORE:
                return actionListener.openStore();
            default:
                return false;
        }
    }

    public void setSession(AdMarkup session) {
        callbacks.clear();
        counters.clear();
        this.session = session;
    }

    /**
     * The count is raised before the limit check, so presses past the limit are still counted.
     * With limit 2, the first two presses see counts 0 and 1 and return true. The third sees 2,
     * returns false and leaves the count at 3.
     */
    public boolean tryConsume(int buttonId) {
        StageRule stageRule = getRuleFor(buttonId);
        if (stageRule == null || !stageRule.isEnabled()) {
            return false;
        }

        int currentCount = counters.get(buttonId);
        setCount(buttonId, currentCount + 1);

        if (stageRule.getLimit() <= currentCount) {
            return false;
        }

        applyFrequencyCap(stageRule.getFrequencyCap(), currentCount);

        return true;
    }

    private void setCount(int key, int value) {
        this.counters.put(key, value);
    }

    /**
     * i is the count before this press. ALWAYS tracks on every allowed press, ONCE only when i is
     * 0, and TWICE when i is 0 or 1. NEVER, or a null cap, tracks nothing.
     */
    private void applyFrequencyCap(FrequencyCap frequencyCap, int i) {
        if (frequencyCap == null || frequencyCap.getMode() == FrequencyCap.FrequencyMode.NEVER) {
            return;
        }

        boolean shouldTrack = frequencyCap.getMode() == FrequencyCap.FrequencyMode.ALWAYS
                || (frequencyCap.getMode() == FrequencyCap.FrequencyMode.ONCE && i <= 0)
                || (frequencyCap.getMode() == FrequencyCap.FrequencyMode.TWICE && i <= 1);
        if (shouldTrack) {
            trackAll(frequencyCap.getUrls());
        }
    }

    public interface ActionListener {

        boolean openStore();

        void close();

        boolean performClick();
    }
}
