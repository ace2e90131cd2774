/*
 * Disables an ad network adapter class at runtime: it loads the class and, by reflection on
 * java.lang.Class, swaps the class loader recorded for that class with an InterceptingClassLoader
 * that rejects the class's own name. blockAdapterClass does all the work and may be called again
 * for the same class, because a class whose recorded loader is already intercepting is left as it
 * is. Any reflection failure goes to the caller as one of the declared exceptions.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.debugCategory

object AdapterDisabler {

    private var disabledAdapters: Set<String>? = null

    /**
     * Maps short network keys to adapter class names; for example "google" gives
     * com.ironsource.adapters.admob.AdMobAdapter, and "vkadnetwork" gives the MyTarget adapter.
     */
    private val adapterClassNames = mapOf(
        "applovin" to "com.ironsource.adapters.applovin.AppLovinAdapter",
        "aps" to "com.ironsource.adapters.aps.APSAdapter",
        "bidmachine" to "com.ironsource.adapters.bidmachine.BidMachineAdapter",
        "bigo" to "com.ironsource.adapters.bigo.BigoAdapter",
        "chartboost" to "com.ironsource.adapters.chartboost.ChartboostAdapter",
        "facebook" to "com.ironsource.adapters.facebook.FacebookAdapter",
        "google" to "com.ironsource.adapters.admob.AdMobAdapter",
        "hyprmx" to "com.ironsource.adapters.hyprmx.HyprMXAdapter",
        "inmobi" to "com.ironsource.adapters.inmobi.InMobiAdapter",
        "fyber" to "com.ironsource.adapters.fyber.FyberAdapter",
        "maio" to "com.ironsource.adapters.maio.MaioAdapter",
        "mintegral" to "com.ironsource.adapters.mintegral.MintegralAdapter",
        "mobilefuse" to "com.ironsource.adapters.MobileFuseAdapter",
        "moloco" to "com.ironsource.adapters.moloco.MolocoAdapter",
        "ogury" to "com.ironsource.adapters.ogury.OguryAdapter",
        "pangle" to "com.ironsource.adapters.pangle.PangleAdapter",
        "smaato" to "com.ironsource.adapters.smaato.SmaatoAdapter",
        "superawesome" to "com.ironsource.adapters.superawesome.SuperAwesomeAdapter",
        "unityads" to "com.ironsource.adapters.unityads.UnityAdsAdapter",
        "verve" to "com.ironsource.adapters.verve.VerveAdapter",
        "vkadnetwork" to "com.ironsource.adapters.mytarget.MyTargetAdapter",
        "vungle" to "com.ironsource.adapters.vungle.VungleAdapter",
        "yandex" to "com.ironsource.adapters.yandex.YandexAdapter",
    )

    /**
     * Replaces the class loader of [className] with one that refuses to load that class.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun blockAdapterClass(className: String) {
        val currentClass = Class.forName(className)
        // Reads the private classLoader field declared by java.lang.Class itself; if the runtime's
        // Class has no such field, NoSuchFieldException is thrown.
        val classLoaderField = currentClass.javaClass.getDeclaredField("classLoader")
        classLoaderField.isAccessible = true

        // Stops here if an earlier call already installed an intercepting loader, so the class
        // never gets a second one.
        val isSameLoader = classLoaderField.get(currentClass)?.javaClass == InterceptingClassLoader::class.java
        if (isSameLoader) return

        val parentClassLoader = ClassLoader.getSystemClassLoader()
        val customClassLoader = InterceptingClassLoader(parentClassLoader, className)
        // From now on, getClassLoader on this class returns the new loader, whose parent is the
        // system loader.
        classLoaderField.set(currentClass, customClassLoader)

        XMediatorLogger.debug(debugCategory) { "Custom ClassLoader set for $className" }
    }
}
