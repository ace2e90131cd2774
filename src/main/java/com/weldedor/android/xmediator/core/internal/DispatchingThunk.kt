/*
 * Lets many different two-argument calls share one no-argument function type. Each instance stores
 * a selector and two untyped arguments, and invoke casts the arguments and calls the target the
 * selector picks. Whoever builds an instance must pair each selector with arguments of exactly the
 * types its branch casts to. A mismatch is not caught at construction and only surfaces when
 * invoke runs, as a failed cast.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.tpi.MMPService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

import java.util.ArrayList

/**
 * Deferred call whose target is chosen by [selector]; the two arguments are passed through.
 */
internal class DispatchingThunk(
    private val selector: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : () -> Any? {
    /**
     * Selectors 0 to 28 each pick one explicit target. Any other value, including negatives, falls
     * to the else branch and calls PacingInterceptor.delayMessage with Long and String casts, so
     * an unknown selector is not rejected.
     */
    override fun invoke(): Any = when (selector) {
        // The second argument is the lambda itself and is passed without being invoked. The cast
        // checks only that it is a no-argument function.
        0 -> AppVisibilityAwareTimer.logMessage(
            firstArg as AppVisibilityAwareTimer,
            secondArg as () -> Any?,
        )

        // Both arguments have the same type, so only their order tells the two instances apart.
        1 -> WaterfallResolverHelper.describeComparison(
            firstArg as WaterfallInstanceResolutionInfo,
            secondArg as WaterfallInstanceResolutionInfo,
        )

        2 -> NativeAutorefreshManager.loadFailureMessage(
            firstArg as NativeAd,
            secondArg as Either.Error<*>,
        )

        // The Long is unboxed from the stored Any?. A boxed Int, such as 5 rather than 5L, fails
        // this cast instead of widening.
        3 -> CacheStore.ttlSavingMessage(
            firstArg as Long,
            secondArg as CacheKey,
        )

        // The cast on the function checks only that it takes one argument, not that the parameter
        // is a Throwable.
        4 -> GlobalSemaphore.describeError(
            firstArg as (Throwable) -> Any?,
            secondArg as Throwable,
        )

        5 -> ImpressionTracker.formatLogMessage(firstArg as ImpressionTracker, secondArg as () -> Any?)
        6 -> DefaultKeyFactory.describeExpiredAd(firstArg as AdType, secondArg as kotlin.jvm.internal.S_2)
        7 -> AdFormatRouter.route(firstArg as AdFormat, secondArg as TrackingDataSource)
        // Same target name as selector 7, differing only in the second argument's type.
        8 -> AdFormatRouter.route(firstArg as AdFormat, secondArg as AdRepositoryFillerServiceDefault)
        9 -> CardIcons.attachListener(firstArg as CardIcons, secondArg as ResolvedAd.Listener)
        // The list comes first and the CardIcons second, the reverse of selector 9. The cast
        // checks only that it is an ArrayList, not its element type.
        10 -> CardIcons.applyAll(firstArg as ArrayList<*>, secondArg as CardIcons)
        11 -> ExceptionHandler.handle(firstArg as ErrorSource, secondArg as Exception)
        12 -> ResolvedAd.update(firstArg as ResolvedAd, secondArg as MediationAdapterProperty.Updated)
        13 -> FailureLogMessages.failureMessage(firstArg as Wc.z0_2, secondArg as String)
        14 -> DefaultAdExpirationTracker.trackExpiredMessage(
            firstArg as InternalLoadResult,
            secondArg as AdapterExpirationInfo,
        )

        15 -> MmpServiceInitializer.mmpInitializedMessage(firstArg as String, secondArg as MMPService)
        // The second argument is passed through as Any? without a cast, so this branch never
        // checks its type.
        16 -> PartnerInitializer.initFailedMessage(firstArg as MediationPartner, secondArg)
        17 -> PartnerInitializer.adapterNotFoundMessage(firstArg as MediationPartner, secondArg as Exception)
        18 -> AdRepository.loadLogMessage(firstArg as AdRepository, secondArg as AdLoadData)
        19 -> AdRepositoryOnCloseTask.closeLogMessage(firstArg as AdRepository, secondArg as String)
        // Unlike the neighbouring notifier cases, the first argument here is a LoadableProvider2,
        // not an AdLifecycleNotifier.
        20 -> AdLifecycleNotifier.dismissedMessage(firstArg as LoadableProvider2, secondArg as Boolean)
        21 -> AdLifecycleNotifier.showCalledMessage(firstArg as AdLifecycleNotifier, secondArg as String)
        22 -> AdLifecycleNotifier.loadFailedMessage(firstArg as AdLifecycleNotifier, secondArg as LoadError)
        23 -> AdLifecycleNotifier.viewErrorThresholdMessage(
            firstArg as AdLifecycleNotifier,
            secondArg as ViewabilityConfiguration,
        )

        24 -> AdLifecycleNotifier.requestFailedMessage(firstArg as AdLifecycleNotifier, secondArg as HttpError)
        25 -> AdLifecycleNotifier.ShowListenerAdapter.trackedImpressionMessage(
            firstArg as InternalLoadResult,
            secondArg as String,
        )

        // Selectors 26 and 27 call through the nested ShowListenerAdapter but take the outer
        // notifier as their first argument.
        26 -> AdLifecycleNotifier.ShowListenerAdapter.notifyNetworkImpression(
            firstArg as AdLifecycleNotifier,
            secondArg as AdLifecycleNotifier.ShowListenerAdapter,
        )

        27 -> AdLifecycleNotifier.ShowListenerAdapter.notifyImpression(
            firstArg as AdLifecycleNotifier,
            secondArg as ImpressionData,
        )

        28 -> InstanceCache.formatMessage(firstArg as InstanceCache, secondArg as String)
        else -> PacingInterceptor.delayMessage(firstArg as Long, secondArg as String)
    }
}
