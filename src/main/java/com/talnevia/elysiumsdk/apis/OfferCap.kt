/*
 * Lists offer caps, each paired with its lowercase string value.
 */
package com.talnevia.elysiumsdk.apis

enum class OfferCap(val value: String) {
    FIRST_SESSION("first_session"),
    EVERY_SESSION("every_session"),
    NEVER("never")
}
