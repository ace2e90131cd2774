package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AppOpenFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.internal.CmpProviderLoader
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory

/**
 * Wiring component that creates the SDK's ad facades and services.
 */
object DIComponent {
    /**
     * Created on first use and then reused, so every CMPProviderService from this object shares
     * one LazyDependencies instance.
     */
    private val cmpDependency by lazy { LazyDependencies() }

    /** Creates an [AppOpenAds] facade whose wrapper factory shares the facade's event notifier. */
    fun provideAppOpenAds(): AppOpenAds {
        // A new notifier per call; the same instance goes to the facade and to the wrapper
        // factory, so events raised by wrappers reach the facade's listeners.
        val notifier = FullscreenEventNotifier<AppOpenAds.Listener>()
        return AppOpenAds(
            notifier,
            FullscreenAds(
                autoLoadingAdFactory = AutoLoadingAdFactory(AppOpenFullscreenWrapperFactory(notifier)),
                decisionEngine = XMediatorComponents.cappingService
            )
        )
    }

    /** Creates a [BannerAds] facade whose wrapper factory shares the facade's event notifier. */
    fun provideBannerAds(): BannerAds {
        // The notifier is passed to both the facade and BannerWrapperFactory, so banner wrapper
        // events reach listeners registered on the facade.
        val notifier = BannerEventNotifier()
        return BannerAds(
            notifier,
            BannerWrapperFactory(notifier)
        )
    }

    /** Creates a [CMPProviderService] backed by the CMP loader and the lazily created shared dependency. */
    fun provideCMPProviderService(): CMPProviderService {
        // Each call builds a new service, but all of them share cmpDependency.
        return CMPProviderService(
            factory = CmpProviderLoader,
            dispatchers = cmpDependency
        )
    }

    /** Creates an [EventTracker] with an events repository. */
    fun provideEventTracker(): EventTracker {
        // Each call creates a new tracker with a freshly created repository.
        return EventTracker(XMediatorComponents.eventsRepository)
    }

    /** Creates an [InterstitialAds] facade whose wrapper factory shares the facade's event notifier. */
    fun provideInterstitialAds(): InterstitialAds {
        // Shared by the facade and the wrapper factory; a separate instance here would cut
        // wrappers off from the facade's listeners.
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        return InterstitialAds(
            notifier,
            FullscreenAds(
                autoLoadingAdFactory = AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)),
                decisionEngine = XMediatorComponents.cappingService
            )
        )
    }

    /** Creates a [NativeAds] facade whose wrapper factory shares the facade's event notifier. */
    fun provideNativeAds(): NativeAds {
        // Shared between the facade and NativeWrapperFactory so native wrapper events reach the
        // facade's listeners.
        val notifier = NativeEventNotifier()
        return NativeAds(
            notifier,
            NativeWrapperFactory(notifier)
        )
    }

    /** Creates a [RewardedAds] facade whose wrapper factory shares the facade's event notifier. */
    fun provideRewardedAds(): RewardedAds {
        // Shared by the facade and the wrapper factory, the same as the other fullscreen formats.
        val notifier = FullscreenEventNotifier<RewardedAds.Listener>()
        return RewardedAds(
            notifier,
            FullscreenAds(
                autoLoadingAdFactory = AutoLoadingAdFactory(RewardedFullscreenWrapperFactory(notifier)),
                decisionEngine = XMediatorComponents.cappingService
            )
        )
    }
}
