/*
 * Sealed set of ad request outcomes; each case's toString returns a fixed snake_case label rather
 * than any of its fields.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError

internal sealed class AdResult {

	/**
	 * The reason is private, so only equality and hashing see it.
	 */
	data class NoFill(private val reason: InternalLoadResult) : AdResult() {
		override fun toString(): String = "no_fill"
	}

	object PlacementDisabled : AdResult() {
		override fun toString(): String = "placement_disabled"
	}

	object AppDisabled : AdResult() {
		override fun toString(): String = "app_disabled"
	}

	data class RequestError(internal val error: HttpError) : AdResult() {
		override fun toString(): String = "request_error"
	}

}
