/*
 * Represents a store purchase outcome: purchased, pending, cancelled, or failed with a text
 * reason.
 */
package com.talnevia.billing

sealed interface StorePurchaseResult {
    data object Purchased : StorePurchaseResult
    data object Pending : StorePurchaseResult
    data object Cancelled : StorePurchaseResult
    data class Failed(val reason: String) : StorePurchaseResult
}
