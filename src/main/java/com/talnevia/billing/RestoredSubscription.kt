/*
 * Restored plan data that restoredMessage turns into the lines of the restore dialog.
 */
package com.talnevia.billing

import java.util.Date

data class RestoredSubscription(
    val productTitle: String,
    val isLifetime: Boolean,
    val willRenew: Boolean,
    val expiresOn: Date?,
    val isInGracePeriod: Boolean,
)
