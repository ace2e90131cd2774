/*
 * In onCreate the screen applies the host theme and reads the call log and the starting tab from
 * the intent. It then fills the header, starts the observers, loads the banner and sends the open
 * analytics event. Dependencies come lazily from the Koin scope through provider objects, so
 * initializeKoin runs before any of them is touched. ACMainViewModel looks up the contact. The
 * internal setUp methods update the header and rebuild the tabs once the contact is known.
 */
package com.milavia.aftercall.presentation.main

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.ads.ACAdsListener
import com.milavia.aftercall.commons.extensions.loadImage
import com.milavia.aftercall.commons.utils.CountUpTimer
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.models.ACNavigationKeys
import com.milavia.aftercall.databinding.AcActivityMainBinding
import com.milavia.aftercall.databinding.AcItemTabBinding
import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.models.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * The after-call screen: the caller's header (name, call info, duration, call actions), the ad
 * banner and the tabs (home from the host app, messages, reminders, more options). It is opened by
 * the call receivers with the call log and the tab to show.
 */
@OptIn(KoinInternalApi::class)
class ACMainActivity : AppCompatActivity() {

    /**
     * lateinit: set in onCreate right after super.onCreate; any view helper that reads it earlier
     * throws.
     */
    internal lateinit var binding: AcActivityMainBinding

    /**
     * Resolved from the activity's Koin scope on first use, which comes after initializeKoin in
     * onCreate.
     */
    internal val logger: ACLogger by lazy { LoggerProvider(getKoinScope(), null, null)() }
    internal val viewModel: ACMainViewModel by lazy(MainViewModelProvider(this, null, null, null))
    /**
     * These lookups are lazy too, so they run only after initializeKoin. sessionConfiguration is
     * first read for the theme, before super.onCreate.
     */
    private val sessionConfiguration by lazy { SessionConfigurationProvider(getKoinScope(), null, null)() }
    private val adsAdapter by lazy { AdsAdapterProvider(getKoinScope(), null, null)() }
    private val analytics by lazy { AnalyticsProvider(getKoinScope(), null, null)() }
    private val callHandler by lazy { CallHandlerProvider(getKoinScope(), null, null)() }
    private val callerIdPopup by lazy { CallerIdPopupProvider(getKoinScope(), null, null)() }

    /**
     * Cancelled and set to null in onDestroy so that it stops ticking once the screen is gone.
     */
    internal var countUpTimer: CountUpTimer? = null

    /**
     * The tab named in the intent, HOME by default; it is used only when the first tab adapter is
     * built.
     */
    private var selectedTab = TabType.HOME
    /**
     * Kept so that the next setUpTabAdapter can detach it before linking a new adapter.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before every lazy Koin lookup below, including the theme read on the next
        // line.
        initializeKoin()
        // The host app's theme (or the library's) applies before any view is made.
        sessionConfiguration.styleConfiguration?.let { setTheme(it.themeResId) }
        super.onCreate(savedInstanceState)
        binding = AcActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Null when the intent carries no call log; setUpCallLog then builds the tabs with no
        // contact.
        val callLog = IntentCompat.getSerializableExtra(intent, ACNavigationKeys.AC_PARAM_CALL_LOG, ACCallLog::class.java)
        // A missing extra falls back to HOME.
        selectedTab = IntentCompat.getSerializableExtra(intent, ACNavigationKeys.AC_PARAM_OPTION, TabType::class.java)
            ?: TabType.HOME
        logger.logDebug("ACMainActivity onCreate callLog: $callLog selectedTab: $selectedTab", getTagName())

        setUpToolbarHeader()
        setUpCallLog(callLog)
        // Observers start after setUpCallLog has asked the view model to fetch the contact.
        bindObservers()
        loadBannerAd()
        analytics.sendOpenAnalyticsEvents()
    }

    override fun onDestroy() {
        // Stops the duration timer so that it does not update the views of a destroyed activity.
        countUpTimer?.cancel()
        countUpTimer = null
        // Opened during a call, the screen hid the caller-ID popup; it comes back when the screen
        // is left and the call goes on.
        if (isFinishing && callerIdPopup.isInCall) {
            callerIdPopup.show(callerIdPopup.currentCallLog)
        }
        super.onDestroy()
    }

    /**
     * Lets the screen open even if the host app never initialized the library's Koin; otherwise
     * every lazy lookup above would fail.
     */
    private fun initializeKoin() {
        if (!ACKoin.isKoinInitialize()) {
            ACLogger.logInfo(
                "ACMainActivity onCreate initialize Koin for after call library is not initialize",
                getTagName()
            )
            ACKoin.initialize(applicationContext)
        }
    }

    private fun bindObservers() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the three children when the activity drops below STARTED
            // and launches them again on return, so a stopped screen gets no updates.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each child runs in its own coroutine, so a long-running one does not hold up the
                // others.
                launch { bindContact() }
                launch { bindContactName() }
                launch { bindCallInfo() }
            }
        }
    }

    /**
     * The title falls back to the host app's label, and the back icon changes only when a toolbar
     * style is set; back just finishes the screen.
     */
    private fun setUpToolbarHeader() = with(binding.acToolbarHeader) {
        val toolbarStyle = sessionConfiguration.styleConfiguration?.toolbarStyle
        acToolbarHeaderTitle.text = toolbarStyle?.title ?: applicationInfo.loadLabel(packageManager)
        toolbarStyle?.let {
            acBtnToolbarBack.setCompoundDrawablesRelativeWithIntrinsicBounds(it.closeButtonIconResId, 0, 0, 0)
        }
        acBtnToolbarBack.setOnClickListener { finish() }
    }

    /**
     * With no call log the tabs are built with no contact and the header's call details stay
     * empty. Otherwise the contact fetch starts and the static call details are filled in here.
     */
    private fun setUpCallLog(callLog: ACCallLog?) = with(binding.acToolbarContactCall) {
        if (callLog == null) {
            setUpTabAdapter(null, null, null)
            return@with
        }
        viewModel.fetchContact(this@ACMainActivity, callLog)
        acImgCallLogCallType.setImageResource(callLog.callType.iconResource)
        acImgCallLogCallType.imageTintList = ColorStateList.valueOf(getColor(callLog.callType.colorResource))
        // Runs in a main-thread coroutine tied to lifecycleScope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            setUpCallDurationBlock(this@ACMainActivity, callLog)
        }

        // Calls back the number the call was with.
        acBtnCallLogCallAction.visibility = if (callLog.phoneNumber.isNullOrBlank()) View.GONE else View.VISIBLE
        acBtnCallLogCallAction.setOnClickListener {
            // ACTION_DIAL only fills in the dialer; the user still places the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${callLog.phoneNumber}")))
        }

        // Answer and decline are offered only while the call is still going on.
        val inCall = callLog.endTime == null
        acAcceptCall.visibility = if (inCall) View.VISIBLE else View.GONE
        acDeclineCall.visibility = if (inCall) View.VISIBLE else View.GONE
        acAcceptCall.setOnClickListener { callHandler.acceptCall() }
        acDeclineCall.setOnClickListener { callHandler.declineCall() }

        acClContactInfo.setOnClickListener { openContactDetail() }
    }

    /**
     * Opens the host app's screen for the caller, with the contact id, number and call log.
     */
    private fun openContactDetail() {
        // Does nothing when the host app has given no contact-detail activity.
        val activityClass = sessionConfiguration.navigationConfiguration?.applicationContactDetailActivity ?: return
        val intent = Intent(this, activityClass).apply {
            action = ACNavigationKeys.AC_ACTION_CONTACT_DETAIL_INTENT
            // Sends -1 when the view model holds no contact, such as for an unknown caller.
            putExtra(ACNavigationKeys.AC_PARAM_CONTACT_ID, viewModel.contact.value.first?.contactIdSimple ?: -1)
            putExtra(ACNavigationKeys.AC_PARAM_PHONE_NUMBER, viewModel.callLog?.phoneNumber)
            putExtra(ACNavigationKeys.AC_PARAM_CALL_LOG, viewModel.callLog)
        }
        logger.logDebug("navigate to ContactDetail startActivity $activityClass", getTagName())
        startActivity(intent)
    }

    private fun loadBannerAd() = with(binding.acBannerAfterCall) {
        // A null or blank banner id hides the whole banner block and makes no ad request.
        val bannerId = sessionConfiguration.adsConfiguration?.adMobBannerId
        if (bannerId.isNullOrBlank()) {
            root.visibility = View.GONE
            return@with
        }
        // The callbacks only touch views or analytics: they hide the loading animation on success,
        // hide the banner on failure and log a click event.
        adsAdapter.loadAdBanner(acAdLayout, bannerId, object : ACAdsListener {
            override fun onAdImpression() {}
            override fun onAdOpened() {}
            override fun onAdPressed() = analytics.sendAdBannerClicked()
            override fun onAdsClosed() {}
            override fun onAdsLoadCompleted() {
                acImgLottieAdsLoading.visibility = View.GONE
            }
            // An exception is handled the same way as a failed load.
            override fun onAdsLoadException() = onAdsLoadFailed()
            override fun onAdsLoadFailed() {
                root.visibility = View.GONE
            }
        })
    }

    internal fun setUpContactName(name: String) {
        binding.acToolbarContactCall.acTvCallLogContactName.text = name
    }

    internal fun setUpCallInfo(info: String) {
        binding.acToolbarContactCall.acTvCallLogInfo.text = info
    }

    /**
     * Photo, else initials, else the VOIP app's icon, else the default contact icon.
     */
    internal fun setUpContactIcon(contact: ACContact?, app: ACCallApp?) =
        with(binding.acToolbarContactCall.acLayoutContactIcon) {
            // All three views are hidden first so that exactly one is shown, whatever an earlier
            // call left visible.
            acImgContactImage.visibility = View.GONE
            acImgContactIcon.visibility = View.GONE
            acTvContactLetter.visibility = View.GONE
            // First name "ana" with an empty surname gives "A"; if both names are empty the result
            // is "", which falls through to the next case.
            val initials = contact?.let {
                listOfNotNull(it.firstName.firstOrNull(), it.surName.firstOrNull()).joinToString("").uppercase()
            }
            when {
                // A photo wins whenever a non-blank URI exists, even when initials could be built.
                !contact?.contactPhotoUri.isNullOrBlank() -> {
                    acImgContactImage.loadImage(url = contact?.contactPhotoUri)
                    acImgContactImage.visibility = View.VISIBLE
                }
                !initials.isNullOrEmpty() -> {
                    acTvContactLetter.text = initials
                    // Keeps the layout's own tint when the contact has no color.
                    contact?.color?.let { acTvContactLetter.backgroundTintList = ColorStateList.valueOf(it) }
                    acTvContactLetter.visibility = View.VISIBLE
                }
                // Reached only when there is no photo and there are no initials, for example a
                // VOIP call with no saved contact.
                app?.appIcon != null -> {
                    acImgContactImage.loadImage(drawable = app.appIcon)
                    acImgContactImage.visibility = View.VISIBLE
                }
                else -> acImgContactIcon.visibility = View.VISIBLE
            }
        }

    /**
     * The label of the matched number's type, or the VOIP app's name.
     */
    internal fun setupContactType(contactInfo: Triple<ACContact?, ACCallApp?, ACPhoneNumber?>) {
        // The contact is ignored here. A matched phone number's type label takes priority over the
        // app name, and with neither the label is blank.
        val (_, app, phoneNumber) = contactInfo
        binding.acToolbarContactCall.acTvCallPhoneLable.text = when {
            phoneNumber != null -> getString(phoneNumber.type.phoneNumberTypeTitleResource)
            app?.appName != null -> app.appName
            else -> ""
        }
    }

    /**
     * Builds the tab pages for the caller; the tab first shown is the one the screen was opened
     * with, later rebuilds keep the tab in view.
     */
    internal fun setUpTabAdapter(contact: ACContact?, app: ACCallApp?, phoneNumber: String?) =
        with(binding.acTabLayout) {
            // The first build uses the requested tab; later rebuilds keep the tab in view. For
            // example, if the screen opened on REMINDERS and the user moved to MESSAGE, a rebuild
            // stays on MESSAGE.
            val shownTab = if (acViewPager.adapter == null) selectedTab.position else acViewPager.currentItem
            // Detached so the old mediator stops syncing the tabs with the pager before a new one
            // is attached.
            tabLayoutMediator?.detach()
            // A new adapter is made each time because the contact id and the number are passed in
            // when it is built.
            acViewPager.adapter = ACMainTabsAdapter(this@ACMainActivity, contact?.contactIdSimple, phoneNumber)
            tabLayoutMediator = TabLayoutMediator(acTabLayout, acViewPager) { tab, position ->
                setUpTab(tab, position)
            }.also { it.attach() }
            // Passing false jumps straight to the tab without animating through the pages in
            // between.
            acViewPager.setCurrentItem(shownTab, false)
            logger.logDebug("setUpTabAdapter contact: ${contact?.contactIdSimple} app: ${app?.packageName}", getTagName())
        }

    private fun setUpTab(tab: TabLayout.Tab, position: Int) {
        // Throws NoSuchElementException if no TabType has this position, so the adapter's page
        // count must match the TabType positions.
        val tabType = TabType.entries.first { it.position == position }
        // The host app may replace the home tab's icon and title; the other tabs always use the
        // library's values.
        val homeTab = sessionConfiguration.navigationConfiguration?.homeTabConfiguration
        val tabBinding = AcItemTabBinding.inflate(LayoutInflater.from(this))
        tabBinding.tabIcon.setImageResource(
            if (tabType == TabType.HOME && homeTab != null) homeTab.icon else tabType.icon
        )
        tabBinding.tabText.text = when (tabType) {
            TabType.HOME -> homeTab?.title ?: getString(R.string.ac_tab_home)
            TabType.MESSAGE -> getString(R.string.ac_tab_messages)
            TabType.REMINDERS -> getString(R.string.ac_tab_reminders)
            TabType.MORE_OPTIONS -> getString(R.string.ac_tab_more_options)
        }
        // tabType.color is applied as a background resource, not as a color value.
        tabBinding.root.setBackgroundResource(tabType.color)
        tab.customView = tabBinding.root
    }
}
