/*
 * Holds the outcome of a review prompt: whether it was dismissed, rated or shared. It also carries
 * an optional rating value and share result, and each enum keeps the lowercase string for its
 * case.
 */
package com.talnevia.elysiumsdk.tracker

data class ReviewGatingEventParams(
    val result: Result,
    val ratingValue: Int? = null,
    val shareResult: ShareResult? = null
) {
    /**
     * Valores ∈ {"dismissed","rating","share"}
     */
    enum class Result(val value: String) {
        DISMISSED("dismissed"),
        RATING("rating"),
        SHARE("share");
    }

    /**
     * Valores ∈ {"accepted","declined"}
     */
    enum class ShareResult(val value: String) {
        ACCEPTED("accepted"),
        DECLINED("declined");
    }

}
