package com.chartboost.sdk.impl

import kotlin.math.abs
import kotlin.math.min

/**
 * Object responsible for selecting the best media file from a list of candidates
 * based on the rendering container's size (exact width, height, and view size with scale)
 * and each media file's properties.
 * Criteria considered include:
 * - Aspect ratio match
 * - Mime type
 * - File size
 * - Explicit bitrate
 */
object MediaFileSelector {
    /**
     * Set of MIME types indicating script (JavaScript) content.
     * These are excluded from valid media file selection.
     */
    private val scriptMimeTypes = setOf("application/javascript", "application/x-javascript")

    /**
     * Scores for supported video MIME types.
     * Higher scores represent more desirable formats (MP4, 3GPP2).
     * Unlisted MIME types score 0.0 and are skipped.
     */
    private val videoMimeScores =
        mapOf(
            "video/mp4" to 1.5,
            "video/3gpp2" to 1.25,
            "video/3gpp" to 1.0,
            "video/webm" to 1.0,
            "video/x-matroska" to 1.0,
            "video/x-m4v" to 1.0,
            "video/quicktime" to 0.75,
        )

    /**
     * Exact string lookup, so case or parameter variants such as "video/MP4" score 0.0 and the
     * file is skipped by the caller.
     */
    private fun mimeTypeScore(mimeType: String) = videoMimeScores.getOrDefault(mimeType, 0.0)

    /**
     * Computes a weighted score for a media file.
     * Formula:
     * `mime * exp / (1 + asp + size)`
     *
     * @param mime Mime type score
     * @param asp Aspect ratio score or [Double.MAX_VALUE] if not supported
     * @param size File size score
     * @param exp Explicit bitrate
     * @return Final weighted score
     */
    private fun weightScore(
        mime: Double,
        asp: Double,
        size: Double,
        exp: Double,
    ): Double = 1.0 / (asp + 1.0 + size) * mime * exp

    /**
     * Computes a size score based on the file size.
     * Optimal range [700-1500] returns 0.0. Outside this range, the smaller relative
     * distance to either bound is returned.
     *
     * @param size The file size
     * @return 0.0 inside the range, the relative distance outside it, or 0.5 if missing or negative
     */
    private fun sizeScore(size: Int?): Double {
        // Negative sizes are treated like a missing size and fall through to the fixed 0.5.
        val size = size?.takeIf { it >= 0 }
        return size?.let {
            val min = 700
            val max = 1500
            if (it in min..max) {
                0.0
            } else {
                // Example: size 350 gives f1 = 350/700 = 0.5 and f2 = 1150/1500 ≈ 0.77, so the
                // score is 0.5.
                val f1 = abs(x = min - it).toDouble() / min
                val f2 = abs(x = max - it).toDouble() / max
                min(f1, f2)
            }
        } ?: 0.5
    }

    /**
     * Computes how well a media file fits the given rendering container.
     *
     * @param renderContainer Rendering container information
     * @param mediaFile Media file to evaluate
     * @return Aspect ratio score
     */
    private fun aspectRatioScore(
        renderContainer: RenderingContainer,
        mediaFile: MediaFileInfo,
    ): Double {
        val renderWidth = renderContainer.width
        val renderHeight = renderContainer.height
        // A missing dimension yields Double.MAX_VALUE, which drives the weighted score to about
        // zero rather than excluding the file.
        val mediaWidth = mediaFile.width?.toDouble() ?: return Double.MAX_VALUE
        val mediaHeight = mediaFile.height?.toDouble() ?: return Double.MAX_VALUE
        val scale = renderContainer.scale

        // Guards the divisions below against zero or negative sizes.
        if (renderWidth <= 0 || renderHeight <= 0 || mediaWidth <= 0 || mediaHeight <= 0) {
            return Double.MAX_VALUE
        }

        // Example: container 320x180 against media 1280x720 gives a ratio difference of 0.0.
        val aspectRatioMatch = abs((renderWidth / renderHeight) - (mediaWidth / mediaHeight))
        val widthDifference = renderWidth * scale
        // The width term is relative to the scaled container width; with scale 2.0 and width 320,
        // media width 640 scores 0.0.
        val widthDifferenceScore = if (widthDifference == 0.0) Double.MAX_VALUE else abs(widthDifference - mediaWidth) / widthDifference

        return aspectRatioMatch + widthDifferenceScore
    }

    /**
     * Clamps a value to a valid range and replaces invalid numbers with 1.0.
     *
     * @param value The value to normalize
     * @return A value between 0.0 and 100.0, or 1.0 if invalid
     */
    private fun clampedValue(value: Double?): Double =
        if (value == null || value.isInfinite() || value.isNaN() || value <= 0.0) {
            // Invalid or non-positive bitrates become the neutral multiplier 1.0, so they neither
            // boost nor zero the score.
            1.0
        } else {
            value.coerceAtMost(100.0)
        }

    /**
     * Evaluates all media files and selects the one with the highest composite score.
     *
     * The score is calculated using:
     * - MIME type score (file format compatibility)
     * - Aspect ratio score (based on rendering container size, lower being better)
     * - Size score (based on raw file size)
     * - Explicit bitrate (clamped and validated)
     *
     * Script MIME types and invalid files are ignored and result in a specific [SelectionResult].
     *
     * @param mediaFiles The list of media files to choose from
     * @param renderingContainer The rendering container used to evaluate aspect ratio
     * @return A [SelectionResult] indicating the selection outcome,
     * containing the best-matching file or an appropriate reason if none is selected
     */
    fun selectBestMediaFile(
        mediaFiles: List<MediaFileInfo>,
        renderingContainer: RenderingContainer,
    ): SelectionResult {
        // An empty list is reported before the loop, so EMPTY is never confused with SCRIPT or
        // UNKNOWN.
        if (mediaFiles.isEmpty()) return SelectionResult.UnselectedReason.EMPTY
        var hasScript = false
        var hasSupported = false
        var selectedMediaFile: MediaFileInfo? = null
        // Starts at negative infinity so the first scored file always wins, even if its score is
        // 0.0.
        var topScore: Double = Double.NEGATIVE_INFINITY

        for (mediaFile in mediaFiles) {
            if (mediaFile.mimeType in scriptMimeTypes) {
                hasScript = true
                continue
            }

            // Any non-script file counts as supported even when its MIME score is 0.0, which makes
            // the result UNKNOWN rather than SCRIPT.
            hasSupported = true
            val mimeScore = mimeTypeScore(mediaFile.mimeType)
            if (mimeScore != 0.0) {
                val aspectScore = aspectRatioScore(renderingContainer, mediaFile)
                val sizeScore = sizeScore(mediaFile.size)
                val bitrateScore = clampedValue(mediaFile.bitrate)

                val total = weightScore(mimeScore, aspectScore, sizeScore, bitrateScore)

                // Strict comparison keeps the earliest file on ties.
                if (total > topScore) {
                    topScore = total
                    selectedMediaFile = mediaFile
                }
            }
        }

        return when {
            selectedMediaFile != null -> {
                SelectionResult.SelectedMedia(selectedMediaFile)
            }

            // SCRIPT is returned only when every file was a script type.
            !hasSupported && hasScript -> {
                SelectionResult.UnselectedReason.SCRIPT
            }

            else -> {
                SelectionResult.UnselectedReason.UNKNOWN
            }
        }
    }
}
