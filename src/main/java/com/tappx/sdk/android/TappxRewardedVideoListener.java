/*
 * Callbacks that TappxRewardedVideo's Controller forwards: loaded or load failed, then start,
 * playback failed, clicked, completed and closed. Each passes the video that raised it.
 */
package com.tappx.sdk.android;

/**
 * Events of a {@link TappxRewardedVideo}; the reward is earned on completion.
 */
public interface TappxRewardedVideoListener {
    void onRewardedVideoLoaded(TappxRewardedVideo video);

    void onRewardedVideoLoadFailed(TappxRewardedVideo video, TappxAdError error);

    void onRewardedVideoStart(TappxRewardedVideo video);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo video);

    void onRewardedVideoClicked(TappxRewardedVideo video);

    void onRewardedVideoCompleted(TappxRewardedVideo video);

    void onRewardedVideoClosed(TappxRewardedVideo video);
}
