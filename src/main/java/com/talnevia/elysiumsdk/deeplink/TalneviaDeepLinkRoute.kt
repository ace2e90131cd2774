package com.talnevia.elysiumsdk.deeplink

/**
 * A destination inside the app, parsed out of an [TalneviaDeepLink].
 *
 * - [Paywall] carries the `setting` to open the paywall with, if any.
 * - [Section] carries the `name` of a section.
 */
sealed class TalneviaDeepLinkRoute {
    /** The paywall, opened with [setting] when given. */
    data class Paywall(val setting: String?) : TalneviaDeepLinkRoute()

    /** A section, identified by [name]. */
    data class Section(val name: String) : TalneviaDeepLinkRoute()
}
