/*
 * Shows a ready-made paywall view and reacts to what the user does in it. newInstance stores the
 * paywall, preloaded products, localized view configuration and origin screen in fields, and
 * onViewCreated reads them back once the view exists. onViewCreated then builds an event listener
 * and calls showPaywall when system bar insets arrive. A close action finishes the activity. A
 * successful purchase or an active premium restore sets a premium flag in TinyDB, starts
 * EasyMigrateActivity in a fresh task and finishes the current activity.
 */
package com.elbeno.elvizo.app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.SelnodexPaywallView
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.facebook.appevents.AppEventsLogger
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.utils.TinyDB
import com.elbeno.utils.onReceiveSystemBarsInsets

class PaywallUiFragment: Fragment(R.layout.fragment_paywall_ui) {

    /**
     * These three private fields are set only in newInstance. A fragment built any other way keeps
     * null here, and onViewCreated returns without showing a paywall.
     */
    private var paywall: SelnodexPaywall? = null
    private var viewConfiguration: SelnodexUI.LocalizedViewConfiguration? = null
    private var products: List<SelnodexPaywallProduct> = emptyList()
    /**
     * Checked with contains("splash") when the paywall closes, so "splash_screen" matches and
     * "settings" does not. The empty default makes a close just finish the activity.
     */
    var from:String = ""

    companion object {
        fun newInstance(
            paywall: SelnodexPaywall,
            products: List<SelnodexPaywallProduct>,
            viewConfig: SelnodexUI.LocalizedViewConfiguration,
            fromScreen:String
        ): PaywallUiFragment {
            return PaywallUiFragment().apply {
                this.paywall = paywall
                this.products = products
                this.viewConfiguration = viewConfig
                this.from = fromScreen
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout root must be an SelnodexPaywallView, and all three fields must have been set
        // through newInstance, or nothing is shown.
        val view = view as? SelnodexPaywallView ?: return
        val viewConfig = viewConfiguration ?: return
        // Checked for null only; the paywall object itself is not passed to showPaywall.
        paywall ?: return

        // Every override calls super first, so the default listener behaviour runs before the code
        // added here.
        val eventListener = object : SelnodexUiDefaultEventListener() {
            override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
                super.onActionPerformed(action, context)
                if (action == SelnodexUI.Action.Close) {
                    // Coming from a splash screen, closing opens EasyMigrateActivity with NEW_TASK
                    // and CLEAR_TASK, which clears the old task, before finishing. From any other
                    // screen it only finishes.
                    if (from.contains("splash")){
                        startActivity(Intent(activity, EasyMigrateActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK  or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        activity?.finish()
                    }else{
                        activity?.finish()
                    }

                }
            }

            override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {
                super.onProductSelected(product, context)
            }

            override fun onPurchaseCanceled(product: SelnodexPaywallProduct, context: Context) {
                super.onPurchaseCanceled(product, context)
            }

            override fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context) {
                super.onPurchaseFailure(error, product, context)
                // The callback can arrive after the fragment is detached, when activity is null,
                // so the toast is skipped then.
                if (activity != null){
                    Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {
                super.onPurchaseStarted(product, context)
                Log.e("onPurchaseStarted", ">")
            }

            override fun onPurchaseSuccess(
                purchasedInfo: SelnodexPurchasedInfo?,
                product: SelnodexPaywallProduct,
                context: Context
            ) {
                super.onPurchaseSuccess(purchasedInfo, product, context)
                // A null purchasedInfo or a missing activity means nothing beyond super happens:
                // no event, no flag, no navigation.
                if (purchasedInfo != null && activity != null) {
                    // True only if some introductory phase is a FREE_TRIAL. Null
                    // subscriptionDetails or phases make the chain null, and null == true is
                    // false, so such products log a purchase event.
                    val isTrial = product.subscriptionDetails?.introductoryOfferPhases?.any {
                        it.paymentMode == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL
                    } == true
                    if (isTrial) {
                        AppEventsLogger.newLogger(context).logEvent("StartTrial")
                    } else {
                        AppEventsLogger.newLogger(context).logEvent("fb_mobile_purchase")
                    }
                    // The premium flag is written before EasyMigrateActivity starts, so it is
                    // already stored when the new task begins.
                    TinyDB.getInstance(activity!!).putBoolean("is_premium",true)
                    startActivity(Intent(activity,EasyMigrateActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    activity!!.finish()

                }
            }

            override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {

                // A missing "premium" key yields null, which the cast to a nullable type lets
                // through. Only an active access level continues; otherwise the paywall stays
                // open.
                val current = profile.accessLevels["premium"] as SelnodexProfile.AccessLevel?

                if (current?.isActive == true && activity != null) {
                    TinyDB.getInstance(activity!!).putBoolean("is_premium",true)
                    startActivity(Intent(activity,EasyMigrateActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    activity!!.finish()
                }
            }
        }

        // showPaywall runs inside the insets callback, so the paywall appears only once insets are
        // delivered; the insets value itself is unused.
        view.onReceiveSystemBarsInsets { insets ->
            // Values substituted for custom tags in the paywall layout
            val placeholders = mapOf(
                "USERNAME" to "Alex",
                "CITY" to "Spain",
            )
            view.showPaywall(
                configuration = viewConfig,
                preloadedProducts = products,
                eventListener = eventListener,
                tagResolver = { placeholders[it] }
            )
        }
    }
}
