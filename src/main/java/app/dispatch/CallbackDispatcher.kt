/*
 * Implements many callback and factory interfaces in one class, and the `method` number given at
 * construction picks the branch that each switching override runs. `create` switches on 0 to 12,
 * `applyAnimatedValue` on 16 to 18, `onPurchasesUpdated` on 24 and `getCardHeightCalculator` on
 * 26. Any other number falls to each `else` branch. The remaining overrides ignore the number:
 * they forward to static helpers, log, or update the shared `ConsentPrompt` state. Apart from
 * `method`, an instance holds no state.
 */
package app.dispatch

import ads.ConsentPrompt
import ads.MediaPickerDefaults
import app.animation.AnimatorApplier
import app.callbacks.ErrorListener
import app.components.InstanceFactory
import app.dependencies.DependencyContainer
import app.inappmessaging.Logging
import app.listeners.ResultListener
import app.ui.DefaultClickLambda

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.inmobi.media.Ah
import com.yandex.div.core.Div2ImageStubProvider
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.downloader.DivDownloader
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import java.util.concurrent.ScheduledExecutorService

/**
 * Samlar flera callback-gränssnitt; method avgör vilken gren som körs.
 */
class CallbackDispatcher(
    val method: Int
) : InstanceFactory, Div2ImageStubProvider, DivPreloader.Callback, DivDownloader, AnimatorApplier, ErrorListener,
    OnSuccessListener<Any?>, ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    PurchasesUpdatedListener, HeightCalculatorFactory,
    OnCompleteListener<Any?>,
    ResultListener
{

    // The exception is dropped, so errors reported to this listener have no effect whatever
    // `method` holds.
    override fun onError(e1: Exception) {}

    // The argument is ignored and `method` is fixed at 28, which matches no `when` branch here.
    // Every switching override therefore takes its `else` path: alpha, `TransportRegistrar.a`,
    // `MaxCardHeightCalculator` and `Ah.a`.
    constructor (v: DefaultClickLambda) : this(28)

    // Every branch casts `animatedValue` to Float, so the animator must produce floats; an int
    // animator throws ClassCastException. Example: with method 18, an animated value of 1.5 sets
    // both `scaleX` and `scaleY` to 1.5.
    override fun applyAnimatedValue(view: View, valueAnimator: ValueAnimator) {
        when (method) {
            16 -> view.translationX = valueAnimator.animatedValue as Float
            17 -> view.translationY = valueAnimator.animatedValue as Float
            18 -> {
                val scale: Float = valueAnimator.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            else -> view.alpha = valueAnimator.animatedValue as Float
        }
    }

    // Branches 0 to 3 ignore `request` and return executors. Branches 4 to 11 and the `else`
    // branch pass `request` to a registrar helper, so values above 11, such as 28, all resolve
    // through `TransportRegistrar.a`.
    override fun create(request: DependencyContainer): Any =
        when (method) {
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b_3.get() as ScheduledExecutorService
            3 -> SharedExecutor.INSTANCE
            4 -> FirebaseSessionsRegistrar.f(request)
            5 -> FirebaseSessionsRegistrar.e(request)
            6 -> FirebaseSessionsRegistrar.d(request)
            7 -> FirebaseSessionsRegistrar.c(request)
            8 -> FirebaseSessionsRegistrar.a(request)
            9 -> FirebaseSessionsRegistrar.b(request)
            10 -> TransportRegistrar.c(request)
            11 -> TransportRegistrar.b(request)
            else -> TransportRegistrar.a(request)
        }


    override fun finish(value: Boolean) {
        // Ignores `method`; every instance forwards the flag unchanged.
        DivPreloader.a(value)
    }

    override fun getCardHeightCalculator(
        layout: ViewGroup,
        tabHeightCallback: HeightCalculatorFactory.MeasureTabHeightFn,
        tabCountCallback: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // Only 26 yields the dynamic calculator; every other number yields the max-height one,
        // built from the same three arguments.
        return when (method) {
            26 -> DynamicCardHeightCalculator(layout, tabHeightCallback, tabCountCallback)
            else -> MaxCardHeightCalculator(layout, tabHeightCallback, tabCountCallback)
        }
    }

    override fun onSuccess(result: Any?) {
        // A non-String result throws ClassCastException; a null result is logged as "null".
        Logging.info("Starting InAppMessaging runtime with Installation ID " + (result as String?))
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        // Logs the code and message, then sets FAILED before calling `showPendingForm`, so that
        // call runs with the failed state already stored.
        Log.e(
            "ConsentPrompt", "requestConsentInfoUpdate falló: ${error.errorCode} ${error.message}"
        )
        ConsentPrompt.state = MediaPickerDefaults.FAILED
        ConsentPrompt.showPendingForm()
    }

    override fun onConsentFormLoadFailure(error: FormError) {
        // Follows the same steps as the consent-info failure above, but for a form that failed to
        // load.
        Log.e(
            "ConsentPrompt", "No carga el formulario: ${error.errorCode} ${error.message}"
        )
        ConsentPrompt.state = MediaPickerDefaults.FAILED
        ConsentPrompt.showPendingForm()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        // A null `purchases` list is passed on unchanged; 24 picks `Ah.b`, and any other number
        // picks `Ah.a`.
        when (method) {
            24 -> Ah.b(billingResult, purchases)
            else -> Ah.a(billingResult, purchases)
        }
    }

    // Completion is ignored; the task's result and exception are never read.
    override fun onComplete(task: Task<Any?>) {
    }

}
