// Stand-in for the Selnodex paywall SDK (outside code, not served by the registry): its error type.
package com.selnodex.errors

/** Error reported by the paywall SDK; [selnodexErrorCode] tells the kind. */
class SelnodexError(
    val selnodexErrorCode: SelnodexErrorCode,
    message: String,
    val originalError: Throwable? = null,
) : Exception(message, originalError)

enum class SelnodexErrorCode {
    UNKNOWN,
    NOT_ACTIVATED,
    PLACEMENT_NOT_FOUND,
    BILLING_SERVICE_UNAVAILABLE,
    ITEM_ALREADY_OWNED,
    NO_PURCHASES_TO_RESTORE,
}
