/*
 * Asks the listener's native adapter to render the native view for the ad unit. It then changes
 * the views for components the adapter did not supply and attaches the adapter's ad view to the
 * container. Each NativeOption.Unavailable whose component is missing from the adapter's available
 * components has its action applied to the matching view. On a render error, it maps the adapter
 * error to a native show error, reports that error to the listener's session and returns it.
 */
package com.weldedor.android.xmediator.core.internal

import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction
import com.drabenex.xmediator.core.domain.native_.NativeComponentActionApplier
import com.drabenex.xmediator.core.domain.native_.NativeOption
import com.drabenex.xmediator.core.domain.native_.NativeShowError
import com.drabenex.xmediator.core.domain.native_.NativeShowErrorMapper

internal class RenderNativeAdCoroutine(
    private val listener: NativeShowListener,
    private val nativeView: NativeView,
    private val adUnitId: String,
    private val options: List<NativeOption>,
    private val container: ViewGroup
) {
    /**
     * Returns Success with the adapter view once it has been added to the container, or Error with
     * the mapped show error. Because it edits views and adds a child to the container, the caller
     * must be on the UI thread.
     */
    suspend operator fun invoke(): Either<NativeShowError, NativeAdapterView> {
        val response = listener.nativeAdapter.render(nativeView, adUnitId)
        return when (response) {
            is Either.Success -> {
                val adapterView = response.value
                val availableComponents = adapterView.availableComponents

                // Options are applied in list order. An option is skipped when the adapter does
                // provide its component: with [Unavailable(ICON_IMAGE_VIEW, GONE)] and an adapter
                // that exposes the icon, the icon is left as it is.
                options.forEach { option ->
                    when (option) {
                        is NativeOption.Unavailable -> {
                            val action = option.action
                            val component = option.component

                            if (component !in availableComponents) {
                                when (component) {
                                    NativeComponent.TITLE_LABEL -> NativeComponentActionApplier.applyAction(action, nativeView.title)
                                    NativeComponent.BODY_LABEL -> NativeComponentActionApplier.applyAction(action, nativeView.body)
                                    NativeComponent.ADVERTISER_LABEL -> NativeComponentActionApplier.applyAction(action, nativeView.advertiser)
                                    // The icon and call-to-action views are handled here rather
                                    // than through NativeComponentActionApplier. CLEAR empties the
                                    // image or the text, HIDE makes the view INVISIBLE so it keeps
                                    // its space, and GONE removes it from the layout. The safe
                                    // calls skip a null view.
                                    NativeComponent.ICON_IMAGE_VIEW -> {
                                        val iconImageView = nativeView.icon
                                        when (action) {
                                            NativeComponentAction.CLEAR -> iconImageView?.setImageDrawable(null)
                                            NativeComponentAction.HIDE -> iconImageView?.visibility = View.INVISIBLE
                                            NativeComponentAction.GONE -> iconImageView?.visibility = View.GONE
                                        }
                                    }
                                    NativeComponent.OPTIONS_VIEW -> NativeComponentActionApplier.applyAction(action, nativeView.options)
                                    NativeComponent.MEDIA_VIEW -> NativeComponentActionApplier.applyAction(action, nativeView.media)
                                    NativeComponent.CALL_TO_ACTION_BUTTON -> {
                                        val callToActionView = nativeView.callToAction
                                        when (action) {
                                            NativeComponentAction.CLEAR -> callToActionView?.text = ""
                                            NativeComponentAction.HIDE -> callToActionView?.visibility = View.INVISIBLE
                                            NativeComponentAction.GONE -> callToActionView?.visibility = View.GONE
                                        }
                                    }
                                    NativeComponent.STAR_RATING_VIEW -> NativeComponentActionApplier.applyAction(action, nativeView.starRating)
                                    NativeComponent.STORE_LABEL -> NativeComponentActionApplier.applyAction(action, nativeView.store)
                                    NativeComponent.PRICE_LABEL -> NativeComponentActionApplier.applyAction(action, nativeView.price)
                                    // The ad badge gets no action, even when the adapter does not
                                    // supply it.
                                    NativeComponent.AD_BADGE -> { /*no-op*/ }
                                }
                            }
                        }
                    }
                }

                // Runs after every option action. The adapter's ad view is added so that it fills
                // the container in both dimensions.
                container.addView(
                    adapterView.nativeAdView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )

                adapterView.success()
            }
            is Either.Error -> {
                val error = response.error
                // Blocked maps to NativeShowError.Blocked. ShowFailed keeps the adapter's code
                // inside FailedToShow.
                val nativeError = when (error) {
                    is AdapterShowError.Blocked -> NativeShowError.Blocked
                    is AdapterShowError.ShowFailed -> NativeShowError.FailedToShow(error.adapterCode)
                }
                // The session records the failure before the same error is returned to the caller.
                listener.session.reportShowError(NativeShowErrorMapper.toShowError(nativeError))
                nativeError.error()
            }
        }
    }
}
