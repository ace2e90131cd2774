/*
 * Turns a captured object and an integer selector into one zero-argument function whose body is
 * picked when it runs. The class implements Function0, so an instance can go wherever a
 * no-argument lambda is expected. Both fields are fixed at construction, so a given instance
 * always runs the same branch. Nothing happens until invoke is called. At that point the target is
 * cast to the type its branch expects and handed to one call, or, for selector 5, formatted into a
 * string here.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import callbacks.CallbackHolder
import consent.VendorIdError

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastCompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ServiceFactory
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestNativeAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.internal.AdRepositoryFiller
import com.weldedor.android.xmediator.core.internal.AdTypePlacements
import com.weldedor.android.xmediator.core.internal.AdapterInitMapper
import com.weldedor.android.xmediator.core.internal.AdapterResult
import com.weldedor.android.xmediator.core.internal.AdapterResult2
import com.weldedor.android.xmediator.core.internal.AdaptiveBannerSizeResolver
import com.weldedor.android.xmediator.core.internal.AppExitReporter
import com.weldedor.android.xmediator.core.internal.CachesState
import com.weldedor.android.xmediator.core.internal.HostPinger
import com.weldedor.android.xmediator.core.internal.InitializationRequest
import com.weldedor.android.xmediator.core.internal.InstanceCreator
import com.weldedor.android.xmediator.core.internal.MmpEventFilter
import com.weldedor.android.xmediator.core.internal.NativeAutorefreshManager
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.internal.PrebidBidsFetcher
import com.weldedor.android.xmediator.core.internal.AdapterCallbackMapper
import com.weldedor.android.xmediator.core.internal.SdkInitializer
import com.weldedor.android.xmediator.core.internal.ServiceBundle
import com.weldedor.android.xmediator.core.internal.SwitchingEventHandler
import com.weldedor.android.xmediator.core.internal.TcfConsentHolder
import com.weldedor.android.xmediator.core.internal.UserPropertiesHolder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.P_2

// Runs the lambda body selected by [type] on the captured [target].
class InvokeDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : Function0<Any?> {
    /**
     * The result is whatever the chosen branch produces, typed as Any?. The target is read when
     * invoke runs, not when the instance is built, so changes made to the target in between are
     * seen.
     */
    override fun invoke(): Any? {
        // Selectors 0 through 28 each have their own branch. Every other value, negative ones
        // included, falls to the else branch. For example, type 29 and type -1 both cast the
        // target to ImpressionData and call MmpEventFilter.
        return when (type) {
            // Each branch casts the target to exactly one type. A target of any other type throws
            // ClassCastException, and a null target fails every cast to a non-nullable type.
            0 -> EventHandler.handleEvent(target as EventHandler)
            1 -> CompanionRenderer.Companion.render(target as CompanionRenderer)
            2 -> VastCompanionRenderer.renderCompanion(target as VastCompanionRenderer)
            3 -> ServiceFactory.create(target as ServiceFactory)
            4 -> ABTestAdapter.ABTestViewHolder.describeGroupClick(target as ABGroupUI)
            // The only branch whose work is done inline. It reads four properties of the AppInfoUI
            // and joins them into one labelled line. With appKey "k", sdkVersion "1", appVersion
            // "2" and bundleId "b", it returns "App info -> appKey: k, SDK Version: 1, App
            // Version: 2, Bundle ID: b".
            5 -> (target as AppInfoUI).let { ui ->
                "App info -> appKey: ${ui.appKey}, SDK Version: ${ui.sdkVersion}, App Version: ${ui.appVersion}, Bundle ID: ${ui.bundleId}"
            }
            6 -> IntegrationReportActivity.describeStatus(target as InitializationStatus)
            7 -> TestNativeAdapter.notifyLoaded(target as TestNativeAdapter)
            8 -> DebuggingSuiteRepositoryDefault.describeInitRequest(target as DebuggingSuiteRepositoryDefault)
            9 -> MetaViaAdMobNetworkStatusProvider.describeClassNotFound(target as ClassNotFoundException)
            // The fully qualified name is needed because branch 6 already uses the imported
            // IntegrationReportActivity. That class lives in a different package and only shares
            // the simple name with this one.
            10 -> com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity.describeMissing(target as NetworkStatus.MissingAdapter)
            11 -> TopActivitiesLifecycleCallbacks.describeCleanup(target as P_2)
            12 -> SdkInitializer.initRequestMessage(target as InitializationRequest)
            13 -> SdkInitializer.initFailureMessage(target as HttpError)
            14 -> UserPropertiesHolder.describeUserProperties(target as UserProperties)
            15 -> AppExitReporter.describeCachedExit(target as AppExitReporter.ExitInfoCacheState)
            16 -> AppExitReporter.describeSelectedExit(target as AdapterResult2)
            17 -> InstanceCreator.describeConfig(target as InstanceCreator)
            18 -> InstanceCreator.describeStatus(target as CachesState)
            19 -> AdapterCallbackMapper.successMessage(target as AdapterResult.SuccessResult)
            20 -> AdRepositoryFiller.formatStart(target as AdTypePlacements)
            // Int? is the only nullable cast in the whole switch, so this is the one branch where
            // a null target is passed on instead of failing.
            21 -> AdaptiveBannerSizeResolver.describeFallback(target as Int?)
            22 -> AdaptiveBannerSizeResolver.describeAdaptive(target as Banner.Size.Adaptive)
            23 -> SwitchingEventHandler.resolveSecond(target as SwitchingEventHandler)
            24 -> TcfConsentHolder.vendorIdErrorMessage(target as VendorIdError)
            25 -> PrebidBidsFetcher.describeBidders(target as ServiceBundle)
            26 -> PrebidBidsFetcher.Companion.noBidConfigMessage(target as Partner)
            27 -> HostPinger.pingResponseMessage(target as CallbackHolder)
            28 -> NativeAutorefreshManager.configureMessage(target as AdapterInitMapper)
            else -> MmpEventFilter.adRevenueFilteredMessage(target as ImpressionData)
        }
    }
}
