/*
 * Single-method callback taking a TalneviaDeepLink, usable as a Kotlin lambda.
 */
package com.talnevia.elysiumsdk.deeplink

fun interface TalneviaDeepLinkListener {
    fun onDeepLink(deepLink: TalneviaDeepLink)
}
