/*
 * Supplies a fixed set of ad network scopes, each pairing a network identifier with the Java
 * package names of that network's SDK code.
 */
package com.weldedor.android.xmediator.core.internal

internal class SdkPackageRegistry : NetworkSetProvider {
    /**
     * Returns the shared companion set, so every registry reports the same networks without
     * checking which SDKs are actually bundled.
     */
    override fun getEnabledNetworks(): Set<ServiceScope> = sdkPackages

    companion object {

        /**
         * JvmField exposes the set as a static field, letting Java read it without a Companion
         * accessor. Several networks list extra packages such as an OMID library namespace. Scopes
         * can overlap: fairbid lists com.fyber, the parent of com.fyber.inneractive.sdk and
         * com.fyber.marketplace listed for fyber. xmediator also lists com.weldedor.android, the
         * namespace this class lives in.
         */
        @JvmField
        val sdkPackages = setOf(
            ServiceScope("applovin", setOf("com.applovin", "com.iab.omid.library.applovin")),
            ServiceScope("aps", setOf("com.amazon.device.ads")),
            ServiceScope("facebook", setOf("com.facebook.ads")),
            ServiceScope("fyber", setOf("com.fyber.inneractive.sdk", "com.iab.omid.library.fyber", "com.fyber.marketplace")),
            ServiceScope("fairbid", setOf("com.fyber")),
            ServiceScope("moloco", setOf("com.moloco.sdk")),
            ServiceScope("chartboost", setOf("com.chartboost.sdk")),
            ServiceScope("adcolony", setOf("com.adcolony.sdk", "com.iab.omid.library.adcolony")),
            ServiceScope("google", setOf("com.google.android.gms.ads")),
            ServiceScope("hyprmx", setOf("com.hyprmx.android", "com.iab.omid.library.jungroup")),
            ServiceScope("tappx", setOf("com.tappx.sdk")),
            ServiceScope("inmobi", setOf("com.inmobi")),
            ServiceScope("ironsource", setOf("com.ironsource")),
            ServiceScope("mintegral", setOf("com.mbridge.msdk")),
            ServiceScope("mobilefuse", setOf("com.mobilefuse.sdk")),
            ServiceScope("ogury", setOf("com.ogury.core", "com.iab.omid.library.oguryco", "io.presage")),
            ServiceScope("pangle", setOf("com.bytedance", "com.bykv.vk.openvk", "com.apm.insight")),
            ServiceScope("stack", setOf("io.bidmachine", "com.explorestack")),
            ServiceScope("unity", setOf("com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar")),
            ServiceScope("yandex", setOf("com.yandex.mobile.ads", "com.monetization.ads")),
            ServiceScope("vungle", setOf("com.vungle.ads")),
            ServiceScope("pollfish", setOf("com.pollfish")),
            ServiceScope("xmediator", setOf("com.drabenex.xmediator", "com.drabenex.android.xmediator", "com.weldedor.android"))
        )
    }
}
