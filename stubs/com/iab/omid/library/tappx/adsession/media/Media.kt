// Stand-in for the IAB Open Measurement SDK's media events (outside code, not served by the registry).
package com.iab.omid.library.tappx.adsession.media

import com.iab.omid.library.tappx.adsession.AdSession

enum class Position { PREROLL, MIDROLL, POSTROLL, STANDALONE }

enum class InteractionType { CLICK, INVITATION_ACCEPTED }

class VastProperties private constructor(val isSkippable: Boolean, val skipOffset: Float, val isAutoPlay: Boolean, val position: Position) {
    companion object {
        @JvmStatic
        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position): VastProperties =
            VastProperties(false, 0f, isAutoPlay, position)

        @JvmStatic
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position): VastProperties =
            VastProperties(true, skipOffset, isAutoPlay, position)
    }
}

/** Records the media events of a started session in order. */
class MediaEvents private constructor(private val session: AdSession) {
    val events = mutableListOf<String>()

    private fun record(event: String) {
        check(session.started && !session.finished) { "AdSession is not started" }
        events += event
    }

    /**
     * Duration and volume are ignored here and only the event name goes into events, a list that
     * only this stub keeps; the OMID SDK's MediaEvents does not expose the events it has sent.
     */
    fun start(duration: Float, mediaPlayerVolume: Float) = record("start")
    fun firstQuartile() = record("firstQuartile")
    fun midpoint() = record("midpoint")
    fun thirdQuartile() = record("thirdQuartile")
    fun complete() = record("complete")
    fun pause() = record("pause")
    fun resume() = record("resume")
    fun skipped() = record("skipped")
    fun volumeChange(mediaPlayerVolume: Float) = record("volumeChange")
    fun adUserInteraction(interactionType: InteractionType) = record("adUserInteraction")

    companion object {
        @JvmStatic
        fun createMediaEvents(session: AdSession): MediaEvents = MediaEvents(session)
    }
}
