// Stand-in for the Selnodex paywall SDK's UI (outside code, not served by the registry): a flow is
// shown as a plain list of its products with a close button; a purchase goes to the host's
// observer-mode handler, else to Selnodex.makePurchase (which fails unless a test set the store's answer).
package com.selnodex.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button as ComposeButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.listeners.SelnodexFlowEventListener
import com.selnodex.ui.listeners.SelnodexUiEventListener
import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval

object SelnodexUI {
    /** The view configuration of a flow in one locale. */
    class FlowConfiguration internal constructor(val flow: SelnodexFlow, val locale: String) {
        @Volatile var presented: Boolean = false
            internal set

        /** Clears what a previous presentation left, so it can be shown again. */
        fun prepareForReuse() {
            presented = false
        }
    }

    /** The view configuration of a paywall (older API). */
    class LocalizedViewConfiguration internal constructor(val paywall: SelnodexPaywall)

    sealed class Action {
        data object Close : Action()
        data class OpenUrl(val url: String) : Action()
        data class Custom(val customId: String) : Action()
    }

    fun getFlowConfiguration(
        flow: SelnodexFlow,
        locale: String,
        loadTimeout: TimeInterval,
        callback: ResultCallback<FlowConfiguration>,
    ) {
        callback.onResult(SelnodexResult.Success(FlowConfiguration(flow, locale)))
    }

    fun getViewConfiguration(paywall: SelnodexPaywall, callback: ResultCallback<LocalizedViewConfiguration>) {
        callback.onResult(SelnodexResult.Success(LocalizedViewConfiguration(paywall)))
    }

    fun getFlowView(
        context: Context,
        flowConfiguration: FlowConfiguration,
        products: List<SelnodexPaywallProduct>?,
        eventListener: SelnodexFlowEventListener,
        insets: SelnodexFlowInsets = SelnodexFlowInsets.None,
        observerModeHandler: SelnodexUiObserverModeHandler? = null,
    ): SelnodexFlowView = SelnodexFlowView(context).apply {
        showFlow(flowConfiguration, products.orEmpty(), eventListener, observerModeHandler)
    }

    internal fun purchase(
        view: View,
        configuration: FlowConfiguration,
        product: SelnodexPaywallProduct,
        listener: SelnodexFlowEventListener,
        observerModeHandler: SelnodexUiObserverModeHandler?,
    ) {
        val context = view.context
        listener.onProductSelected(product, context)
        if (observerModeHandler != null) {
            observerModeHandler.onPurchaseInitiated(product, configuration.flow, view, {}, {})
            return
        }
        val activity = context.activity() ?: return
        listener.onPurchaseStarted(product, context)
        Selnodex.makePurchase(activity, product, ResultCallback<SelnodexPurchaseResult> { result ->
            when (result) {
                is SelnodexResult.Success -> listener.onPurchaseFinished(result.value, product, context)
                is SelnodexResult.Error -> listener.onPurchaseFailure(result.error, product, context)
            }
        })
    }

    /** A purchase from a paywall (older API): it goes to Selnodex.makePurchase, which fails unless a test set the store's answer. */
    internal fun purchase(context: Context, product: SelnodexPaywallProduct, listener: SelnodexUiEventListener) {
        listener.onProductSelected(product, context)
        val activity = context.activity() ?: return
        listener.onPurchaseStarted(product, context)
        Selnodex.makePurchase(activity, product, ResultCallback<SelnodexPurchaseResult> { result ->
            when (result) {
                is SelnodexResult.Success -> when (val outcome = result.value) {
                    is SelnodexPurchaseResult.Success -> listener.onPurchaseSuccess(SelnodexPurchasedInfo(outcome.profile), product, context)
                    SelnodexPurchaseResult.Pending -> listener.onPurchaseSuccess(null, product, context)
                    SelnodexPurchaseResult.UserCanceled -> listener.onPurchaseCanceled(product, context)
                }
                is SelnodexResult.Error -> listener.onPurchaseFailure(result.error, product, context)
            }
        })
    }

    private tailrec fun Context.activity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }
}

class SelnodexFlowInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        val None = SelnodexFlowInsets(0, 0)
    }
}

/** A flow shown in the view system. */
class SelnodexFlowView(context: Context) : LinearLayout(context) {
    private var listener: SelnodexFlowEventListener? = null
    var configuration: SelnodexUI.FlowConfiguration? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun showFlow(
        configuration: SelnodexUI.FlowConfiguration,
        products: List<SelnodexPaywallProduct>,
        eventListener: SelnodexFlowEventListener,
        observerModeHandler: SelnodexUiObserverModeHandler?,
    ) {
        this.configuration = configuration
        listener = eventListener
        removeAllViews()
        products.forEach { product ->
            addView(Button(context).apply {
                text = product.localizedTitle
                setOnClickListener { SelnodexUI.purchase(this, configuration, product, eventListener, observerModeHandler) }
            })
        }
        addView(Button(context).apply {
            text = "Close"
            setOnClickListener { eventListener.onActionPerformed(SelnodexUI.Action.Close, context) }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configuration?.presented = true
        listener?.onFlowShown(context)
    }
}

/**
 * A paywall (older API) shown in the view system, inflated from XML: its products and a close
 * button. Its texts carry no tags here, so [showPaywall]'s tag resolver has nothing to fill.
 */
class SelnodexPaywallView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun showPaywall(
        configuration: SelnodexUI.LocalizedViewConfiguration,
        preloadedProducts: List<SelnodexPaywallProduct>?,
        eventListener: SelnodexUiEventListener,
        tagResolver: (String) -> String?,
    ) {
        removeAllViews()
        preloadedProducts.orEmpty().forEach { product ->
            addView(Button(context).apply {
                text = product.localizedTitle
                setOnClickListener { SelnodexUI.purchase(context, product, eventListener) }
            })
        }
        addView(Button(context).apply {
            text = "Close"
            setOnClickListener { eventListener.onActionPerformed(SelnodexUI.Action.Close, context) }
        })
    }
}

/** A flow shown in Compose. */
@Composable
fun SelnodexFlowScreen(
    configuration: SelnodexUI.FlowConfiguration,
    paywallProducts: List<SelnodexPaywallProduct>?,
    eventListener: SelnodexFlowEventListener,
    insets: SelnodexFlowInsets = SelnodexFlowInsets.None,
    observerModeHandler: SelnodexUiObserverModeHandler? = null,
) {
    val context = LocalContext.current
    val view = LocalView.current
    LaunchedEffect(configuration) {
        configuration.presented = true
        eventListener.onFlowShown(context)
    }
    Column {
        paywallProducts.orEmpty().forEach { product ->
            ComposeButton(onClick = { SelnodexUI.purchase(view, configuration, product, eventListener, observerModeHandler) }) {
                Text(product.localizedTitle)
            }
        }
        ComposeButton(onClick = { eventListener.onActionPerformed(SelnodexUI.Action.Close, context) }) {
            Text("Close")
        }
    }
}
