/*
 * Shows the subscription paywall, picks one of six layouts, fills in the price line from Apphud
 * product data and starts the purchase flow from the subscribe button. In onCreate the order
 * matters: the plan suffix is resolved first, the layout is chosen from the default paywall's
 * products, and only then are the views bound, wired and resized. After that, the products that
 * match the active subscription id set the price text and become the purchase target. A successful
 * purchase stores a premium flag in TinyDB and replaces the task with EasyMigrateActivity. Closing
 * or going back does the same only when the launch source contains "splash".
 */
package com.elbeno.elvizo.app.premium

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.Apphud
import com.apphud.sdk.ApphudListener
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudPlacement
import com.apphud.sdk.domain.ApphudProduct
import com.apphud.sdk.domain.ApphudSubscription
import com.apphud.sdk.domain.ApphudUser
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.utils.Constants
import com.elbeno.utils.Logging
import com.elbeno.utils.TinyDB
import com.elbeno.utils.UrlUtils

/**
 * Activity whose view fields are bound against whichever layout is current when initView runs, so
 * every setContentView must happen before that call.
 */
class Paywall : AppCompatActivity() {
    /**
     * Launch source read from the "from" extra in onCreate; close and back check it for "splash"
     * to decide between replacing the task and simply finishing.
     */
    var from = ""
    lateinit var subscribeBtn: AppCompatButton
    lateinit var close: TextView
    /**
     * Suffix appended after the price; checkRemoteValue always overwrites this default in onCreate
     * before any price text is built.
     */
    var subType = "/week. "
    lateinit var tv_terms: TextView
    lateinit var tv_privacy: TextView
    lateinit var tvTitle: TextView
    lateinit var tvAds: TextView
    lateinit var tvBackup: TextView
    lateinit var tvGetRid: TextView
    lateinit var workSmarter: TextView
    lateinit var tvSpecialOfr: TextView
    /**
     * Holds the Apphud paywalls as items; updateData refreshes them, and onCreate reads them
     * twice.
     */
    private lateinit var paywallsViewModel: PaywallsViewModel
    lateinit var tv_price: TextView
    lateinit var tvCancelAnytime: TextView
    lateinit var tvUnlimitedTransfer: TextView


    /**
     * Steps run in a fixed order, because each one depends on state set by the one before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paywall_0)

        // Must run before the price loop below, since every price string ends with subType.
        checkRemoteValue()
        paywallsViewModel = ViewModelProvider(this).get(PaywallsViewModel::class.java)
        // Loads items before the layout loop reads them; if the list is still empty, the initial
        // paywall_0 layout stays.
        updateData()

        //to enable the paywall  by default
        if(paywallsViewModel.items.isNotEmpty()){
            // Every product of a default paywall calls setContentView, so the last non-null
            // product decides the layout, e.g. products tagged "Paywall_2" then "Paywall_4" leave
            // paywall_4.
            for (paywall in paywallsViewModel.items) {
                paywall as ApphudPaywall
                val products = paywall.products!!
                for (product in products) {
                    if (product != null) {
                        if(paywall.default){
                            // Matching uses contains and is tried in order 0 to 4, so an
                            // identifier such as "Paywall_12" would pick paywall_1.
                            if (product.paywallIdentifier!!.contains("Paywall_0")) {
                                setContentView(R.layout.paywall_0)
                            }
                            else if (product.paywallIdentifier!!.contains("Paywall_1")) {
                                setContentView(R.layout.paywall_1)
                            }
                            else if (product.paywallIdentifier!!.contains("Paywall_2")) {
                                setContentView(R.layout.paywall_2)
                            }
                            else if (product.paywallIdentifier!!.contains("Paywall_3")) {
                                setContentView(R.layout.paywall_3)
                            }
                            else if (product.paywallIdentifier!!.contains("Paywall_4")) {
                                setContentView(R.layout.paywall_4)
                            }
                            else {
                                // Any identifier that matches none of 0 to 4, e.g. "Offer", falls
                                // through to paywall_5.
                                setContentView(R.layout.paywall_5)
                            }
                        }
                    }
                }
            }
        }

        // Binds the lateinit views against the final layout; actions, setTextSizes and the price
        // loop all rely on these fields.
        initView()
        actions()
        setTextSizes()
        if (intent != null) {
            from = intent.getStringExtra("from")!!
        }
        // Of these callbacks only product-details and paywall loading do anything; the rest are
        // empty.
        Apphud.setListener(object :ApphudListener{
            override fun apphudDidChangeUserID(userId: String) {

            }

            override fun apphudNonRenewingPurchasesUpdated(purchases: List<ApphudNonRenewingPurchase>) {

            }

            override fun apphudSubscriptionsUpdated(subscriptions: List<ApphudSubscription>) {

            }

            override fun userDidLoad(user: ApphudUser) {

            }

            override fun apphudFetchProductDetails(details: List<ProductDetails>) {
                Log.e("product", ">$details")
            }

            // This only refreshes the view model; the layout, price text and click target already
            // set in onCreate are not rebuilt here.
            override fun paywallsDidFullyLoad(paywalls: List<ApphudPaywall>) {
                Log.e("paywall", ">$paywalls")
                updateData()
            }

            override fun placementsDidFullyLoad(placements: List<ApphudPlacement>) {

            }

            override fun apphudDidReceivePurchase(purchase: Purchase) {

            }
        })
        // Refreshes items again before the price loop, after the listener has been registered.
        updateData()
        if(paywallsViewModel.items.isNotEmpty()) {
            for (paywall in paywallsViewModel.items) {
                paywall as ApphudPaywall
                val products = paywall.products!!
                for (product in products) {
                    if (product != null) {
                        if(paywall.default){

                            // Only products whose id contains the active subscription id get price
                            // text and a click handler, so if none match the subscribe button does
                            // nothing.
                            if (product.productId.contains(Constants.ACTIVE_SUBSCRIPTION)) {
                                // Paywall_4 text has the trial string, price and suffix but no
                                // cancel-anytime text, e.g. "<trial> $4.99<month>".
                                if (product.paywallIdentifier!!.contains("Paywall_4")) {
                                    if (product.productDetails != null) {
                                        // The productDetails check comes first because priceOf
                                        // dereferences productDetails with !!.
                                        tv_price.text = "${getString(R.string.three_day_trail_paywall)} ${priceOf(product)}$subType"
                                    }
                                    // Each listener call replaces the button's click handler, so
                                    // the last matching product is the one that gets purchased.
                                    listener(product)
                                } else if (product.paywallIdentifier!!.contains("Paywall_5")) {
                                    if (product.productDetails != null) {
                                        tv_price.text = "${getString(R.string.paywall5_tv)} ${priceOf(product)}$subType ${getString(R.string.cancel_any_time)}"
                                    }
                                    listener(product)
                                } else {
                                    // Every other identifier uses the shared trial format in
                                    // setDatailToPaywall.
                                    setDatailToPaywall(product)
                                    listener(product)
                                }
                            }
                        }
                    }
                }
            }
        }


    }


    // The price Play shows for the product's offer: the last (recurring) phase of a subscription.
    private fun priceOf(item: ApphudProduct): String? =
        item.productDetails!!.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
            ?: item.productDetails!!.oneTimePurchaseOfferDetails?.formattedPrice

    /**
     * Delegates to the view model; kept as one call so onCreate and the Apphud callback refresh
     * the same way.
     */
    private fun updateData() {
        paywallsViewModel.updateData()
    }


    /**
     * Ids are looked up in the current content view, so calling this before the layout is final
     * would bind views that are no longer shown.
     */
    private fun initView() {
        tv_price = findViewById(R.id.tv_price)
        tvTitle = findViewById(R.id.tv_plan_description)
        tvUnlimitedTransfer = findViewById(R.id.tv_unlimited_transfer)
        tvAds = findViewById(R.id.tv_ads)
        tvBackup = findViewById(R.id.tv_backup)
        tvGetRid = findViewById(R.id.tv_get_rid)
        tvSpecialOfr = findViewById(R.id.tv_special_ofr)
        tvCancelAnytime = findViewById(R.id.tv_cancel_anytime)
        close = findViewById(R.id.close)
        subscribeBtn = findViewById(R.id.subscribeBtn)
        tv_privacy = findViewById(R.id.tv_privacy)
        tv_terms = findViewById(R.id.tv_terms)
        workSmarter = findViewById(R.id.work_smarter)
    }


    /**
     * Points the subscribe button at one product; a later call overwrites the earlier handler.
     */
    private fun listener(item: ApphudProduct) {
        subscribeBtn.setOnClickListener {
            // The analytics event fires on every tap, before the purchase result is known.
            Logging.logEvent(this,"Start_Sub_Paywall_CTA")

            // Apphud runs the billing flow for this product and returns a result whose purchase
            // can be null.
            Apphud.purchase(this, item) { result ->

                // update the status to activate the premium
                val purchase = result.purchase
                // Only the PURCHASED state grants premium; a null purchase or a PENDING state
                // takes the else branch.
                if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    TinyDB.getInstance(this@Paywall).putBoolean("is_premium",true)

                    val intent = Intent(this, EasyMigrateActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK drops the whole back stack, so back from
                    // EasyMigrateActivity cannot return to the paywall.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } else {
                    // Writes false on every non-purchased result, overwriting any true stored
                    // earlier under the same key.
                    TinyDB.getInstance(this@Paywall).putBoolean("is_premium",false)
                }

            }

        }
    }


    //---------------------ON-THE-BASES-of-remote-KEY-SET-LAYOUT-------------------------//
    fun checkPaymentCard() {
        // Chooses the layout from the remote design number: 0 to 4 map straight to paywall_0 to
        // paywall_4, and any other value, e.g. 7 or -1, gives paywall_5.
        if (Constants.PAYMENT_CARD_DESIGN == 0) {
            setContentView(R.layout.paywall_0)

        }
        else if(Constants.PAYMENT_CARD_DESIGN ==1) {
            setContentView(R.layout.paywall_1)
        }
        else if(Constants.PAYMENT_CARD_DESIGN ==2) {
            setContentView(R.layout.paywall_2)
        }
        else if (Constants.PAYMENT_CARD_DESIGN ==3){
            setContentView(R.layout.paywall_3)
        }
        else if (Constants.PAYMENT_CARD_DESIGN == 4) {
            setContentView(R.layout.paywall_4)
        } else {
            setContentView(R.layout.paywall_5)
        }
    }
    fun checkRemoteValue(){
        // Checks run in order, so an id containing both "monthly_sub" and "yearly_sub" picks
        // month; an id with neither, e.g. "weekly_sub", falls to week.
        if (Constants.ACTIVE_SUBSCRIPTION.contains("monthly_sub")) {
            subType = getString(R.string.month)
        }
        else if(Constants.ACTIVE_SUBSCRIPTION.contains("yearly_sub")) {
            subType = getString(R.string.year)
        }
        else {
            subType = getString(R.string.week)
        }
    }
    //------------------------------ON THE BASES of REMOTE KEY-------------------------------
    fun setDatailToPaywall(item: ApphudProduct){
        // Skips the text when there are no product details, which leaves the layout's own price
        // text in place.
        if (item.productDetails != null) {
            tv_price.text = "${getString(R.string.three_day_trail_paywall)} ${priceOf(item)}$subType ${getString(R.string.cancel_any_time)}"
        }
    }


    override fun onBackPressed() {
        // Same rule as the close button, so leaving from the splash route always lands in
        // EasyMigrateActivity with a fresh task.
        if (from.contains("splash")) {
            startActivity(Intent(this, EasyMigrateActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        } else {
            finish()
        }
    }

    /**
     * Needs initView first, because it reads the lateinit privacy, terms and close views.
     */
    fun actions() {
        tv_privacy.setOnClickListener {
            UrlUtils.openUrl(this,Constants.PRIVACY_POLICY_URL)
        }
        tv_terms.setOnClickListener {
            UrlUtils.openUrl(this,Constants.TERMS_AND_CONDITION_URL)
        }
        // When launched from splash, the clear-task flags replace the stack with
        // EasyMigrateActivity; otherwise finishing returns to whatever is behind the paywall.
        close.setOnClickListener{
            if(from.contains("splash")){
            startActivity(Intent(this,EasyMigrateActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) )
            finish()
            }else{
                finish()
            }
        }
    }


    /**
     * Sizes are chosen by the remote design number and the locale language, not by the layout the
     * product loop picked, so both must agree for the sizes to fit the shown layout.
     */
    fun setTextSizes(){
        // These defaults apply to any size a branch below does not reassign; e.g. textSize_46
        // changes only in the design 5 branches for in/vi/fr and en, and otherwise stays at the
        // _10sdp value.
        var textSize_40=resources.getDimension(R.dimen._14sdp)
        var textSize_41=resources.getDimension(R.dimen._14sdp)
        var textSize_42=resources.getDimension(R.dimen._14sdp)
        var textSize_43=resources.getDimension(R.dimen._10sdp)
        var textSize_44=resources.getDimension(R.dimen._14sdp)
        var textSize_45=resources.getDimension(R.dimen._24sdp)
        var textSize_46=resources.getDimension(R.dimen._10sdp)
        var textSize_47=resources.getDimension(R.dimen._23sdp)
        // Design 5 groups in, vi and fr first, then en, and gives every other language a third
        // set.
        if(Constants.PAYMENT_CARD_DESIGN==5) {
            if(resources.configuration.locale.language =="in" || resources.configuration.locale.language =="vi" || resources.configuration.locale.language =="fr"){
                textSize_45=resources.getDimension(R.dimen._18sdp)
                textSize_47=resources.getDimension(R.dimen._18sdp)
                textSize_40=resources.getDimension(R.dimen._8sdp)
                textSize_41=resources.getDimension(R.dimen._8sdp)
                textSize_42=resources.getDimension(R.dimen._8sdp)
                textSize_43=resources.getDimension(R.dimen._8sdp)
                textSize_44=resources.getDimension(R.dimen._8sdp)
                textSize_46=resources.getDimension(R.dimen._9sdp)
            }else{
                if(resources.configuration.locale.language =="en"){
                    textSize_45=resources.getDimension(R.dimen._18sdp)
                    textSize_47=resources.getDimension(R.dimen._18sdp)
                    textSize_40=resources.getDimension(R.dimen._10sdp)
                    textSize_41=resources.getDimension(R.dimen._10sdp)
                    textSize_42=resources.getDimension(R.dimen._10sdp)
                    textSize_43=resources.getDimension(R.dimen._9sdp)
                    textSize_44=resources.getDimension(R.dimen._8sdp)
                    textSize_46=resources.getDimension(R.dimen._9sdp)
                }else{
                    textSize_45=resources.getDimension(R.dimen._20sdp)
                    textSize_47=resources.getDimension(R.dimen._18sdp)
                    textSize_40=resources.getDimension(R.dimen._8sdp)
                    textSize_41=resources.getDimension(R.dimen._8sdp)
                    textSize_42=resources.getDimension(R.dimen._8sdp)
                    textSize_43=resources.getDimension(R.dimen._8sdp)
                    textSize_44=resources.getDimension(R.dimen._8sdp)
                }
            }
        } else if (Constants.PAYMENT_CARD_DESIGN==4) {
            // For design 4 only "ru" differs, with smaller feature and special-offer sizes; e.g.
            // textSize_44 becomes _6sdp instead of _11sdp.
            if(resources.configuration.locale.language =="ru"){
                textSize_45=resources.getDimension(R.dimen._20sdp)
                textSize_47=resources.getDimension(R.dimen._18sdp)
                textSize_40=resources.getDimension(R.dimen._9sdp)
                textSize_41=resources.getDimension(R.dimen._9sdp)
                textSize_42=resources.getDimension(R.dimen._9sdp)
                textSize_43=resources.getDimension(R.dimen._13sdp)
                textSize_44=resources.getDimension(R.dimen._6sdp)
            }else{
                textSize_40=resources.getDimension(R.dimen._11sdp)
                textSize_41=resources.getDimension(R.dimen._11sdp)
                textSize_42=resources.getDimension(R.dimen._11sdp)
                textSize_43=resources.getDimension(R.dimen._13sdp)
                textSize_44=resources.getDimension(R.dimen._11sdp)
                textSize_45=resources.getDimension(R.dimen._20sdp)
                textSize_47=resources.getDimension(R.dimen._18sdp)}
        } else if (Constants.PAYMENT_CARD_DESIGN==0){
            // Design 0 mixes ssp and sdp dimensions; de, fr and ms share values with ru, and vi
            // keeps the default-language values except for smaller feature sizes.
            if(resources.configuration.locale.language =="de" || resources.configuration.locale.language =="fr" || resources.configuration.locale.language =="ms"){
                textSize_45=resources.getDimension(R.dimen._15ssp)
                textSize_47=resources.getDimension(R.dimen._18sdp)
                textSize_40=resources.getDimension(R.dimen._7ssp)
                textSize_41=resources.getDimension(R.dimen._8ssp)
                textSize_42=resources.getDimension(R.dimen._8ssp)
                textSize_43=resources.getDimension(R.dimen._12sdp)
                textSize_44=resources.getDimension(R.dimen._6sdp)
            }else if(resources.configuration.locale.language =="ru"){
                textSize_45=resources.getDimension(R.dimen._15ssp)
                textSize_47=resources.getDimension(R.dimen._18sdp)
                textSize_40=resources.getDimension(R.dimen._7ssp)
                textSize_41=resources.getDimension(R.dimen._8ssp)
                textSize_42=resources.getDimension(R.dimen._8ssp)
                textSize_43=resources.getDimension(R.dimen._12sdp)
                textSize_44=resources.getDimension(R.dimen._6sdp)
            }else if(resources.configuration.locale.language =="vi"){
                textSize_45=resources.getDimension(R.dimen._17ssp)
                textSize_47=resources.getDimension(R.dimen._20ssp)
                textSize_40=resources.getDimension(R.dimen._8ssp)
                textSize_41=resources.getDimension(R.dimen._10ssp)
                textSize_42=resources.getDimension(R.dimen._10ssp)
                textSize_43=resources.getDimension(R.dimen._11sdp)
                textSize_44=resources.getDimension(R.dimen._10sdp)
            }else{
                textSize_45=resources.getDimension(R.dimen._17ssp)
                textSize_47=resources.getDimension(R.dimen._20ssp)
                textSize_40=resources.getDimension(R.dimen._10ssp)
                textSize_41=resources.getDimension(R.dimen._10ssp)
                textSize_42=resources.getDimension(R.dimen._10ssp)
                textSize_43=resources.getDimension(R.dimen._11sdp)
                textSize_44=resources.getDimension(R.dimen._10sdp)

            }
        } else {
            // Designs 1 to 3 and any other number land here; en changes only the price size and
            // keeps the other defaults.
            if(resources.configuration.locale.language =="en"){
                textSize_43=resources.getDimension(R.dimen._10sdp)
            }else if(resources.configuration.locale.language =="zh" || resources.configuration.locale.language =="fr" || resources.configuration.locale.language =="ja" || resources.configuration.locale.language =="ko" || resources.configuration.locale.language =="es" || resources.configuration.locale.language =="tr"){
                textSize_45=resources.getDimension(R.dimen._22sdp)
                textSize_47=resources.getDimension(R.dimen._20sdp)
                textSize_40=resources.getDimension(R.dimen._10sdp)
                textSize_41=resources.getDimension(R.dimen._10sdp)
                textSize_42=resources.getDimension(R.dimen._10sdp)
                textSize_43=resources.getDimension(R.dimen._10sdp)
                textSize_44=resources.getDimension(R.dimen._10sdp)
            }else{
                textSize_45=resources.getDimension(R.dimen._20sdp)
                textSize_47=resources.getDimension(R.dimen._18sdp)
                textSize_40=resources.getDimension(R.dimen._8sdp)
                textSize_41=resources.getDimension(R.dimen._8sdp)
                textSize_42=resources.getDimension(R.dimen._8sdp)
                textSize_43=resources.getDimension(R.dimen._8sdp)
                textSize_44=resources.getDimension(R.dimen._8sdp)
            }
        }
        // Dimensions come back already in pixels, so COMPLEX_UNIT_PX applies them without scaling
        // a second time; tvBackup, tvGetRid and tvCancelAnytime all share textSize_42.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_45)
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_43)
        tvUnlimitedTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_40)
        tvAds.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_41)
        workSmarter.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_46)
        tvBackup.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_42)
        tvGetRid.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_42)
        tvSpecialOfr.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_44)
        tvCancelAnytime.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_42)
        subscribeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize_47)
    }

}
