/*
 * Contract for a mediated native adapter: besides loading, it reports readiness, holds a settable
 * show listener, and renders its ad into a NativeView, returning the adapter's view or a show
 * error.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

interface NativeAdapter : Loadable {
    var showListener: AdapterShowListener?

    fun isReady(): Boolean

    suspend fun render(nativeView: NativeView, clickId: String?): Either<AdapterShowError, NativeAdapterView>
}
