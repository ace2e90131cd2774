/*
 * Holds an adapter configuration and context so that network initialization can run later as a
 * suspend call. It maps the configuration into an InitPartner and returns the loader's Either
 * result unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class InitializeNetworkSuspendLambda(
	private val loader: AdapterCreator,
	private val request: WaterfallAdapterConfiguration,
	private val contextHolder: ContextHolder,
) {
	suspend fun run(): Either<AdapterLoadError, Unit> =
		loader.initialize(
			partner =
				InitPartner(
					adapterClassName = request.classname,
					name = request.name,
					parameters = request.params,
				),
			activity = contextHolder.application,
			activityRef = contextHolder.activityRef,
		)
}
