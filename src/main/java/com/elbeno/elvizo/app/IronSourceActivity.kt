/*
 * An open Activity base that forwards resume and pause to the IronSource SDK, caches a premium
 * flag from TinyDB, and keeps at most one banner ad in a container chosen by the caller.
 * Subclasses call showIronSourceBanner with a ViewGroup. For premium users it empties the
 * container and releases any banner. Otherwise it creates, attaches, wires and loads a banner
 * unless one already exists. destroyIronSourceBanner releases the banner and clears the field, and
 * onDestroy calls it.
 */
package com.elbeno.elvizo.app

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.elbeno.utils.TinyDB

open class IronSourceActivity : Activity() {

    /**
     * Refreshed from TinyDB on create and on each resume; showIronSourceBanner reads storage
     * directly rather than this field.
     */
    public var isPremium = false
    /**
     * Non-null from creation in showIronSourceBanner until destroyIronSourceBanner, and that state
     * blocks creating a second banner.
     */
    var banner: IronSourceBannerLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshAdsStatus()
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)

        refreshAdsStatus()
    }

    protected fun refreshAdsStatus() {
        isPremium = TinyDB.getInstance(this).getBoolean("is_premium")
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onDestroy() {
        // Releases the banner before the base Activity finishes its own teardown.
        destroyIronSourceBanner()
        super.onDestroy()
    }

    fun showIronSourceBanner(container: ViewGroup) {
        val tinyDb: TinyDB = TinyDB.getInstance(this)
        if (tinyDb.getBoolean("is_premium")) {
            container.removeAllViews()
            destroyIronSourceBanner()
            return
        }

        // A banner is already shown
        if (banner != null) {
            return
        }
        container.removeAllViews()

        banner = IronSource.createBanner(this, ISBannerSize.BANNER)
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Index 0 puts the banner first, in a container that was just emptied.
        container.addView(banner, 0, layoutParams)


        banner?.let {
            it.levelPlayBannerListener = object : LevelPlayBannerListener {
                override fun onAdLoaded(adInfo: AdInfo) {
                    Log.d("debug_logs", "IronSource -> onBannerAdLoaded()")
                }

                override fun onAdLoadFailed(ironSourceError: IronSourceError) {
                    Log.d("debug_logs", "IronSource -> onBannerAdLoadFailed()$ironSourceError")
                    // The removal runs on the UI thread, but the banner field stays set, so later
                    // showIronSourceBanner calls return early without reloading.
                    runOnUiThread {
                        container.removeAllViews()
                    }
                }

                override fun onAdClicked(adInfo: AdInfo) {
                    Log.d("debug_logs", "IronSource -> onBannerAdClicked()")
                }

                override fun onAdScreenPresented(adInfo: AdInfo) {
                    Log.d("debug_logs", "IronSource -> onBannerAdScreenPresented()")
                }

                override fun onAdScreenDismissed(adInfo: AdInfo) {
                    Log.d("debug_logs", "IronSource -> onBannerAdScreenDismissed()")
                }

                override fun onAdLeftApplication(adInfo: AdInfo) {
                    Log.d("debug_logs", "IronSource -> onBannerAdLeftApplication()")
                }
            }
        }

        IronSource.loadBanner(banner)
        Log.d("debug_logs", "IronSource -> loadBannerCalled")
    }

    fun destroyIronSourceBanner() {
        banner?.let {
            IronSource.destroyBanner(it)
            // Clearing the field lets the next showIronSourceBanner call build a fresh banner, and
            // it makes repeated destroy calls do nothing.
            banner = null
        }
    }

}
