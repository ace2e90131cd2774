/*
 * Samples progress events for reporting. A percentage comes from the delay policy that the ad
 * result holds for the event's settings. The event is then reported with that probability, with
 * 100 divided by the percentage passed as the selected value. The request is built as
 * AdRequestParams and handed to the AdEventFactory.
 */
package com.tappx.ads;

public class ProgressTracker {

    private final UrlSettings session;
    private final AdEventFactory dispatcher;

    public ProgressTracker(UrlSettings urlSettings, AdEventFactory adEventFactory) {
        this.session = urlSettings;
        this.dispatcher = adEventFactory;
    }

    private int computeProgress(ProgressEvent progressEvent) {
        AdResult adResponse = this.session.getResult();
        StatsToStringAppender settings = progressEvent.settings;
        if (settings == null) {
            return 0;
        }
        // Delay policies are looked up by the event's settings, and the value from getDelay is
        // clamped to 0 to 100.
        DelayPolicy delayPolicy = (DelayPolicy) adResponse.getDelayPolicies().get(settings);
        if (delayPolicy == null) {
            return 0;
        }
        int delay = delayPolicy.getDelay(progressEvent.elapsed);
        if (delay > 100) {
            return 100;
        } else if (delay < 0) {
            return 0;
        } else {
            return delay;
        }
    }

    /**
     * Tracks ad milestones progress to fire events.
     *
     * @param progressEvent the progress of the milestone event.
     */
    public void track(ProgressEvent progressEvent) {
        // Events without settings, or with no elapsed time, are dropped before any lookup.
        if (progressEvent.settings == null || progressEvent.elapsed <= 0) {
            return;
        }

        int computedProgress = computeProgress(progressEvent);
        // 0 covers a missing policy and a delay of zero or less, and such an event is never
        // reported.
        if (computedProgress == 0) {
            return;
        }

        // randomPercent is 1 to 100, so a value of 25 passes on about one call in four and reports
        // selected 100 / 25 = 4. A value of 100 always passes, with selected 1.
        if (ProgressTracker.randomPercent() <= computedProgress) {
            trackProgress(progressEvent, computedProgress > 0 ? 100 / computedProgress : 1);
        }
    }

    private void trackProgress(ProgressEvent progressEvent, int selected) {
        AdRequestParams params = new AdRequestParams(progressEvent.format, progressEvent.index,
                selected, (int) progressEvent.elapsed, progressEvent.contentId,
                progressEvent.settings, progressEvent.mediaType);
        dispatcher.createFromParams(params, new TrackingCallbacks.ResponseCallback(27),
                new FileSystems.FallbackFileSystem(28));
    }

    private static int randomPercent() {
        // The floor of Math.random() * 100 is 0 to 99, so adding 1 gives 1 to 100.
        return (int) Math.floor(Math.random() * 100) + 1;
    }

}
