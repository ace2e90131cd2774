/*
 * Loads a banner of one fixed size through an adapter creator, passing the waterfall instance's
 * params, the application and a weak activity reference. A successful result is wrapped in
 * BannerAdapterWrapper, and an error is passed through as an error.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

internal class BannerLoadableFactory(
    private val size: Banner.Size,
) : AdapterLoader {
    override suspend fun load(
        creator: AdapterCreator,
        instance: WaterfallAdapterConfiguration,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Loadable> {
        return creator.createBanner(
            size = size,
            params = instance.params,
            application = application,
            activityReference = reference,
        ).let {
            // The error is re-wrapped rather than returned as is, so the result gets the Loadable
            // type; only the success branch gains the wrapper.
            when (it) {
                is Either.Error -> com.drabenex.xmediator.core.domain.core.error(it.error)
                is Either.Success -> com.drabenex.xmediator.core.domain.core.success(BannerAdapterWrapper(it.value))
            }
        }
    }
}
