/*
 * Holds the reason an ad was blocked, plus optional extra details, and prints both in toString.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

class AdQualityAdBlockedInfo(
    val reason: String,
    val extras: Map<String, Any?>? = null
) {
    override fun toString(): String {
        return "AdQualityAdBlockedInfo(reason=$reason, extras=$extras)"
    }
}
