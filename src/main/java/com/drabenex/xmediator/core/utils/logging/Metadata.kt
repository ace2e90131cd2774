/*
 * Holds a country and a user id, rendered as the two joined by a space.
 */
package com.drabenex.xmediator.core.utils.logging

internal class Metadata(
    private val country: String,
    private val userId: String
) {
    override fun toString(): String {
        return "$country $userId"
    }
}
