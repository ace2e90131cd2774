/*
 * Decides what happens at three points of an ad: the intro (action 1), the primary action (2) and
 * the secondary stage (3), all read from the current ad config. Each action id maps to a config
 * group whose rule says whether it is enabled and how many uses it allows, and counters per id
 * record the uses. Chosen actions are carried out through an ActionListener. setConfig resets the
 * counters, and setListener must be called before any show method, because the listener is used
 * without a null check.
 */
package com.tappx.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

public class TaskRunner {

    public interface ActionListener {
        boolean isReady();

        void skipAd();

        boolean runDeferred(Runnable runnable);

        boolean performClick();

        boolean openStore();

        boolean showEndcard();

        boolean showLastFrame();

        void close();
    }

    private AdConfig2 adConfig;
    private final SparseArray<Object> valueCache = new SparseArray();
    /**
     * Use counts keyed by action id; SparseIntArray returns 0 for an id never stored.
     */
    private final SparseIntArray counters = new SparseIntArray();
    private final AdContext tracker;
    private ActionListener listener;

    public TaskRunner(AdContext tracker) {
        this.tracker = tracker;
    }

    public static void performPrimary(TaskRunner taskRunner) {
        taskRunner.handlePrimary();
    }

    public static void performSecondary(TaskRunner taskRunner) {
        taskRunner.handleSecondary();
    }

    /**
     * Closing is the fallback whenever there is nothing to run: no config or no primary action
     * closes the ad.
     */
    private void handlePrimary() {
        AdConfig2 adConfig2 = this.adConfig;
        if (adConfig2 == null) {
            this.listener.close();
            return;
        }
        ItemListHolder vastCreativePrimaryAction = adConfig2.getPrimaryAction();
        if (vastCreativePrimaryAction == null) {
            this.listener.close();
            return;
        }
        runActions(vastCreativePrimaryAction.getItems());
    }

    /**
     * With no config this returns without closing; a config without a stage closes the ad.
     */
    private void handleSecondary() {
        AdConfig2 adConfig2 = this.adConfig;
        if (adConfig2 == null) {
            return;
        }
        AdStage adStage = adConfig2.getStage();
        if (adStage == null) {
            this.listener.close();
        } else {
            runActions(adStage.getItems());
        }
    }

    public void showSecondary() {
        // Parsed as (tryConsume && isReady) || runDeferred. If the rule allows a use and the
        // listener is ready, nothing more happens; otherwise the listener is offered a deferred
        // runnable, and only if it declines is the stage run now. When tryConsume fails, isReady
        // is never called.
        if (tryConsume(3) && this.listener.isReady() || this.listener.runDeferred(new DelegatingRunnable(this, 1))) {
            return;
        }
        handleSecondary();
    }

    /**
     * Tries actions in order and stops at the first one the listener reports as done; a null list,
     * an empty list or a list where nothing succeeds closes the ad.
     */
    private void runActions(List<ActionType> actionTypes) {
        if (actionTypes == null) {
            this.listener.close();
            return;
        }
        for (ActionType actionType : actionTypes) {
            if (runAction(actionType)) {
                return;
            }
        }
        this.listener.close();
    }

    public void setConfig(AdConfig2 adConfig) {
        // Clearing the counters restarts every limit and frequency cap for the new config.
        this.valueCache.clear();
        this.counters.clear();
        this.adConfig = adConfig;
    }

    public void showPrimary() {
        // Same short-circuit as showSecondary, using action 2 and deferred mode 0.
        if (tryConsume(2) && this.listener.isReady() || this.listener.runDeferred(new DelegatingRunnable(this, 0))) {
            return;
        }
        handlePrimary();
    }

    private void trackAll(List<HttpRequest> trackings) {
        // A null or empty list sends no tracking requests.
        if (trackings == null || trackings.isEmpty()) {
            return;
        }
        for (HttpRequest tracking : trackings) {
            this.tracker.track(tracking);
        }
    }

    /**
     * Maps an action id to its config group: 1 is the video config, 2 the primary action and 3 the
     * stage. Other ids, or no config, give null, which tryConsume treats as disabled.
     */
    private ActionGroup getStageFor(int action) {
        AdConfig2 adConfig2 = this.adConfig;
        if (adConfig2 == null) {
            return null;
        }
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    return null;
                }
                return adConfig2.getStage();
            }
            return adConfig2.getPrimaryAction();
        }
        return adConfig2.getVideoConfig();
    }

    /**
     * Returns true when the action took effect, which stops runActions. CLOSE_AD always counts as
     * done, and SHOW_ENDCARD_OR_LAST_FRAME falls back to the last frame when no end card is shown.
     * Any other type returns false, so the next action is tried.
     */
    private boolean runAction(ActionType action) {
        switch (action) {
            case CLOSE_AD:
                this.listener.close();
                return true;
            case SHOW_ENDCARD:
                return this.listener.showEndcard();
            case SHOW_ENDCARD_OR_LAST_FRAME:
                if (this.listener.showEndcard()) {
                    return true;
                }
                return this.listener.showLastFrame();
            case PERFORM_CLICK_AND_CLOSE:
                return this.listener.performClick();
            case SHOW_STORE:
                return this.listener.openStore();
            default:
                return false;
        }
    }

    /**
     * Returns whether the action may be used now. A missing or disabled rule returns false without
     * counting. Otherwise the counter goes up before the limit check, so refused uses count too.
     * Example with limit 2: the first call sees 0, stores 1 and passes; the second sees 1 and
     * passes; the third sees 2, and 2 <= 2 refuses it.
     */
    public boolean tryConsume(int action) {
        StageRule stageRule = getRuleFor(action);
        if (stageRule == null || !stageRule.isEnabled()) {
            return false;
        }
        int count = this.counters.get(action);
        setCount(action, count + 1);
        if (stageRule.getLimit() <= count) {
            return false;
        }
        applyFrequencyCap(stageRule.getFrequencyCap(), count);
        return true;
    }

    private void setCount(int actionId, int count) {
        this.counters.put(actionId, count);
    }

    /**
     * count is the number of earlier uses, read before tryConsume's increment. This is reached
     * only on uses the limit allowed, so refused uses never fire the cap's URLs.
     */
    private void applyFrequencyCap(FrequencyCap remoteConfigDataStore, int count) {
        if (remoteConfigDataStore == null || remoteConfigDataStore.getMode() == FrequencyCap.FrequencyMode.NEVER) {
            return;
        }
        // ONCE and TWICE only fire for the first one or two uses
        boolean withinLimit = false;
        // ALWAYS fires the URLs on every allowed use.
        boolean always = remoteConfigDataStore.getMode() == FrequencyCap.FrequencyMode.ALWAYS;
        if (count <= 0 && remoteConfigDataStore.getMode() == FrequencyCap.FrequencyMode.ONCE) {
            withinLimit = true;
        }
        if (count <= 1 && remoteConfigDataStore.getMode() == FrequencyCap.FrequencyMode.TWICE) {
            withinLimit = true;
        }
        if (always || withinLimit) {
            trackAll(remoteConfigDataStore.getUrls());
        }
    }

    private StageRule getRuleFor(int actionId) {
        ActionGroup actionGroup = getStageFor(actionId);
        if (actionGroup != null) {
            return actionGroup.getRule();
        }
        return null;
    }

    /**
     * When the intro may be used, the listener's isReady is called and the boolean it returns is
     * ignored; otherwise the ad is skipped.
     */
    public void showIntro() {
        if (tryConsume(1)) {
            this.listener.isReady();
        } else {
            this.listener.skipAd();
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
