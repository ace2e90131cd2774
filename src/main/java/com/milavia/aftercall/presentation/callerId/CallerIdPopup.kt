/*
 * Shows a floating caller-ID overlay during a call: an inflated layout added to the WindowManager
 * with overlay layout params, which the user can drag vertically and expand or collapse. show
 * builds and attaches the window once per display, sizes it from screen density and then passes
 * the call log to updateCallDetail. updateCallDetail and updateCallApp merge incoming call and
 * VOIP app data into currentCallLog and launch the contact lookup, last-call and action setup work
 * on a SupervisorJob scope, switching to Main for view updates. collapse and expand drive
 * MotionLayout transitions, and the transition listener callbacks resize the window width to
 * match. close saves the final call type to the local call log store, clears all call state and
 * removes the window.
 */
package com.milavia.aftercall.presentation.callerId

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.ads.ACAdsAdapter
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.commons.calllog.ACCallLogUtils
import com.milavia.aftercall.commons.calllog.ACSimpleCallLog
import com.milavia.aftercall.commons.calllog.CallLogUtils
import com.milavia.aftercall.commons.extensions.formatNumberToNational
import com.milavia.aftercall.commons.extensions.loadImage
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.commons.utils.CallHandler
import com.milavia.aftercall.commons.utils.CountUpTimer
import com.milavia.aftercall.commons.utils.isDialerApp
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.permissions.ACPermissionsManager
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.databinding.AcActivityCallIdentifierBinding
import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACCallLogType
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.domain.useCases.ACGetAccountsUseCase
import com.milavia.aftercall.domain.useCases.ACGetContactsUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.models.TabType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Registers itself as the MotionLayout transition listener, so the overlay window's width changes
 * in step with the expand and collapse animations.
 */
class CallerIdPopup(internal val context: Context) : KoinComponent, MotionLayout.TransitionListener {

    /**
     * Resolved lazily from the ACKoin container on first access, so the initializeKoin call in
     * init has already run before the first lookup.
     */
    internal val logger: ACLogger by lazy { ACKoin.getKoin().inject<ACLogger>().value }
    private val analytics: ACAnalytics by lazy { ACKoin.getKoin().inject<ACAnalytics>().value }
    private val adsManager: ACAdsAdapter by lazy { ACKoin.getKoin().inject<ACAdsAdapter>().value }
    internal val callHandler: CallHandler by lazy { ACKoin.getKoin().inject<CallHandler>().value }
    private val sessionConfiguration: ACSessionConfiguration by lazy {
        ACKoin.getKoin().inject<ACSessionConfiguration>().value
    }
    private val firebaseRemoteConfig: ACFirebaseRemoteConfig by lazy {
        ACKoin.getKoin().inject<ACFirebaseRemoteConfig>().value
    }
    private val permissionsManager: ACPermissionsManager by lazy {
        ACKoin.getKoin().inject<ACPermissionsManager>().value
    }
    /**
     * Resolved through KoinComponent's own inject, which is also lazy, rather than through
     * ACKoin.getKoin().
     */
    private val phoneNumberUtil by inject<PhoneNumberUtil>()

    internal val getAccountsUseCase by inject<ACGetAccountsUseCase>()

    internal val getContactsUseCase by inject<ACGetContactsUseCase>()

    private val getPreferencesUseCase: ACGetPreferencesUseCase by lazy {
        ACKoin.getKoin().inject<ACGetPreferencesUseCase>().value
    }

    /**
     * Pixel widths computed in show from the display density (340dp expanded, 76dp collapsed); the
     * transition callbacks apply them to params.width.
     */
    private var minExpandWidth: Int = 0
    private var minCollapseWidth: Int = 0
    private var screenWidth: Int = 0

    /**
     * isShowing stops show from adding the window twice, and isExpand follows the toggle state;
     * isInCall is set true by show and false by close.
     */
    private var isShowing = false
    private var isExpand = false
    var isInCall = false

    // Props for manageCallRinging context UI
    internal var binding: AcActivityCallIdentifierBinding =
        AcActivityCallIdentifierBinding.inflate(LayoutInflater.from(context))

    private var windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager


    /**
     * Starts 1 pixel wide; show sets the real width before addView. The window cannot take focus,
     * so keys go to the app underneath, and touches outside it pass through; it also keeps the
     * screen on and appears over the lock screen.
     */
    private val params: LayoutParams = LayoutParams(
        1,
        LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The overlay window type needed from API 26; older releases use TYPE_PHONE.
            LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            LayoutParams.TYPE_PHONE
        },
        LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or
                LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                LayoutParams.FLAG_TURN_SCREEN_ON, PixelFormat.TRANSPARENT
    ).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the window extend into a short-edge display cutout, so y offsets are measured
            // from the very top of the screen.
            layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    // Props for feature functionality context.
    var currentCallLog: ACCallLog? = null
        private set

    var currentCallApp: ACCallApp? = null
        private set

    internal var contact: ACContact? = null
    /**
     * Tab click callback. show replaces it only when a non-null value is passed, and close clears
     * it.
     */
    private var onOptionSelected: ((Context, TabType) -> Unit)? = null
    var resourceContext: Context = context

    /**
     * Cancelled and dropped in close.
     */
    private var countUpTimer: CountUpTimer? = null

    // Dispatchers and scope
    private val job = SupervisorJob()
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Koin setup failures are logged and construction continues; later lazy lookups can still fail
     * if the container is missing.
     */
    init {
        try {
            initializeKoin()
        } catch (e: Exception) {
            Log.e(getTagName(), "Error loading CallerIdPopup $e${Unit}")
        }
    }

    /**
     * Runs the lookup (the fetchContactData extension) on the main dispatcher, which updates icon,
     * type and name from its results; errors, including cancellation, are only logged.
     */
    private fun fetchContactData(callLog: ACCallLog) {
        scope.launch(Dispatchers.Main) {
            try {
                fetchContactData(callLog, this)
            } catch (e: Exception) {
                logger.logDebug("Contact listener cancelled: ${e.message}", getTagName())
            }
        }
    }

    /**
     * Copies the stored VOIP preference into the session configuration when one exists, then
     * reports VOIP as enabled if either that flag or the remote config acManager flag is set. For
     * example, no stored preference, session flag false and acManager true gives true.
     */
    private fun isVOIPEnabled(): Boolean {
        val acSessionConfiguration = getPreferencesUseCase.sessionConfiguration

        acSessionConfiguration?.let {
            sessionConfiguration.isVOIPEnabled = it.isVOIPEnabled
        }

        return sessionConfiguration.isVOIPEnabled || firebaseRemoteConfig.acManager
    }


    /**
     * Initializes the container only when it is not already initialized, so constructing several
     * popups does not set it up again.
     */
    private fun initializeKoin() {
        // After Call Initialization: Initialize Koin if is not.
        try {
            if (!ACKoin.isKoinInitialize()) {
                ACLogger.logInfo(
                    "ACMainActivity onCreate initialize Koin for after call library is not initialize",
                    this.getTagName()
                )
                ACKoin.initialize(
                    context = context
                )
            }
        } catch (ex: Exception) {
            ACLogger.logError(
                "ACMainActivity onCreate initialize Koin error for after call library is not initialize: $ex${Unit}",
                getTagName()
            )
        }
    }

    // Label of the matching phone number type (or of the call type), followed by the start time when known.
    internal fun parseCallLogInfo(context: Context, log: ACCallLog, contact: ACContact?): String {
        // Takes the first contact number that matches the log's number; a log with a null number
        // never matches, so the label falls back to the call type description.
        val typeTitleResource = contact?.contactPhoneNumbers
            ?.firstOrNull { number -> log.phoneNumber?.let { number.comparePhoneWith(it) } == true }
            ?.type?.phoneNumberTypeTitleResource
        val info = context.getString(typeTitleResource ?: log.callType.descriptionResource)
        // A type label L and start time T give "L · T"; when there is no formatted time, only L is
        // returned.
        return if (!log.startTimeFormatted.isNullOrBlank()) "$info \u00b7 ${log.startTimeFormatted}" else info
    }

    // Title and subtitle shown for the caller.
    internal fun parseContactName(context: Context, log: ACCallLog, contact: ACContact?): Pair<String?, String?> {
        // With no contact, no number and no start time, the call can only be identified by its
        // VOIP caller, which becomes the title; the empty subtitle makes setUpContactName hide the
        // subtitle view.
        if (contact == null && log.phoneNumber.isNullOrBlank() && log.startTime == null) {
            return Pair(log.voipCaller, "")
        }
        // A contact with a usable name gives the name as title and the national-format number as
        // subtitle. Otherwise the number is the title, and the VOIP caller is used only when the
        // log has a start time and no number.
        return if ((contact != null && contact.nameOrPhoneNumber.isNotBlank()) || log.startTime == null) {
            if (!contact?.nameOrPhoneNumber.isNullOrBlank()) {
                Pair(contact?.nameOrPhoneNumber, log.phoneNumber?.formatNumberToNational())
            } else {
                Pair(log.phoneNumber?.formatNumberToNational(), "")
            }
        } else {
            Pair(log.phoneNumber?.formatNumberToNational() ?: log.voipCaller, "")
        }
    }

    /**
     * Moves the window back to x 0 and clears any translation or fade, so a later show starts from
     * the default position. updateViewLayout throws if the view is not attached; close catches
     * that.
     */
    private fun resetView() {
        params.apply {
            x = 0
        }
        windowManager.updateViewLayout(binding.root, params)
        binding.root.apply {
            translationX = 0f
            alpha = 1f
            translationY = 0f
        }
    }

    /**
     * Runs the parameterless setUpAction on the main dispatcher.
     */
    private fun setUpAction(log: ACCallLog) {
        scope.launch(Dispatchers.Main) {
            setUpAction()
        }
    }

    private fun setUpCallDuration(log: ACCallLog) {
        scope.launch(Dispatchers.Main) {
        }
    }

    /**
     * Picks where the last call comes from. For a dial call with a number, the system call log is
     * used when READ_CALL_LOG is granted, otherwise the local store entry under the log's key. A
     * dial call without a number gives null. VOIP calls always read the local store.
     */
    private fun setUpCallLog(callLog: ACCallLog) {
        scope.launch(Dispatchers.Default) {
            val acSimpleCallLog =
                if (isInDialPhoneCall() == true) {
                    if (callLog.phoneNumber != null){
                        if (CallLogUtils.hasReadCallLogPermission(context)){
                            CallLogUtils.getLastCallForNumber(
                                context = context,
                                phoneNumber = callLog.phoneNumber!!
                            )
                        } else {
                            ACCallLogUtils.getByKey(
                                context = context,
                                key = callLog.key
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    ACCallLogUtils.getByKey(
                        context = context,
                        key = callLog.key
                    )
                }
            // Day, call type and time of the last call are shown together.
            extractCallDisplayParts(acSimpleCallLog).apply {
                // bindLastCall touches views, so it hops back to Main; this@apply is the (day,
                // type, time) triple.
                scope.launch(Dispatchers.Main) {
                    bindLastCall(this@apply)
                }
            }
        }
    }

    /**
     * A null title shows the unknown label, and a null or empty subtitle hides the subtitle view,
     * so text left over from an earlier call is not shown.
     */
    internal fun setUpContactName(contactInfo: Pair<String?, String?>) {
        scope.launch(Dispatchers.Main) {
            binding.acContactTitle.text = contactInfo.first ?: context.getString(R.string.ac_unknown)
            if (contactInfo.second.isNullOrEmpty()) {
                binding.acContactSubtitle.visibility = View.GONE
            } else {
                binding.acContactSubtitle.visibility = View.VISIBLE
                binding.acContactSubtitle.text = contactInfo.second
            }

            logger.logDebug(
                message = "setUpContactName contactName: $contactInfo",
                tag = getTagName()
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpListeners() {
        // Acts on the current state first and then flips isExpand; collapse and expand update the
        // toggle icon themselves.
        binding.acExpandToggle.setOnClickListener {
            if (isExpand) {
                collapse()
            } else {
                expand()
            }
            isExpand = !isExpand
        }
        // Tapping the contact icon toggles exactly like the expand toggle and sets the toggle icon
        // explicitly as well.
        binding.acContactIcon.root.setOnClickListener {
            if (isExpand) {
                collapse()
                binding.acExpandToggle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ac_icon_expand
                    )
                )
            } else {
                expand()
                binding.acExpandToggle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ac_icon_collapse
                    )
                )
            }
            isExpand = !isExpand
        }
        // Each tab passes the context and its TabType to onOptionSelected. Exceptions thrown by
        // the callback are logged so a failing handler does not crash the overlay.
        binding.acFirstTab.setOnClickListener {
            try {
                onOptionSelected?.invoke(
                    context,
                    TabType.HOME
                )
            } catch (exception: Exception) {
                Log.w(
                    getTagName(),
                    "Error CallerId on close action: $exception${Unit}"
                )
            }
        }
        binding.acSecondTab.setOnClickListener {
            try {
                onOptionSelected?.invoke(
                    context,
                    TabType.MESSAGE
                )
            } catch (exception: Exception) {
                Log.w(
                    getTagName(),
                    "Error CallerId on close action: $exception${Unit}"
                )
            }
        }
        binding.acThirdTab.setOnClickListener {
            try {
                onOptionSelected?.invoke(
                    context,
                    TabType.REMINDERS
                )
            } catch (exception: Exception) {
                Log.w(
                    getTagName(),
                    "Error CallerId on close action: $exception${Unit}"
                )
            }
        }
        binding.acFourthTab.setOnClickListener {
            try {
                onOptionSelected?.invoke(
                    context,
                    TabType.MORE_OPTIONS
                )
            } catch (exception: Exception) {
                Log.w(
                    getTagName(),
                    "Error CallerId on close action: $exception${Unit}"
                )
            }
        }
        // Dragging moves the window only vertically. On release, a swipe more than 200 raw pixels
        // to the right collapses it. Raw screen coordinates are used because view-relative
        // coordinates would shift as the window itself moves.
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            private var initialX: Int = 0
            private var initialTouchX: Float = 0f
            private var initialY: Int = 0
            private var initialTouchY: Float = 0f

            var lastY: Float = 0f
            var lastX: Float = 0f

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return try {
                    when (event.action) {
                        // Stores the window's starting y and the finger's raw start position;
                        // returning true claims the gesture so MOVE and UP events arrive.
                        MotionEvent.ACTION_DOWN -> {
                            lastY = event.rawY
                            initialY = params.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            val currentX = event.rawX
                            // The offset is measured from the DOWN position. For example, down at
                            // x 100 and up at x 350 gives 250, which is over 200 and collapses the
                            // popup; a leftward swipe is negative and does nothing.
                            val deltaX = currentX - initialTouchX

                            // Swiping to the right collapses the popup.
                            if (deltaX > 200) {
                                isExpand = false
                                collapse()
                            }

                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val currentX = event.rawX
                            // Handle vertical movement (Y-axis movement)
                            val currentY = event.rawY
                            val deltaY = currentY - initialTouchY
                            lastY = currentY

                            // Update the Y position of the layout
                            params.y = initialY + deltaY.toInt()

                            val width = view.width
                            windowManager.updateViewLayout(binding.root, params)
                            true
                        }

                        else -> false
                    }
                } catch (exception: Exception) {
                    Log.w(
                        getTagName(),
                        "Error CallerId on move popUp: $exception${Unit}"
                    )
                    false
                }
            }
        })
    }

    /**
     * Passing null for both contact and log sends updateContactImage to its generic-icon branch;
     * the title shows the private-number label.
     */
    private fun setViewEmptyContact() {
        binding.apply {
            // Icons
            updateContactImage(
                contact = null,
                callLog = null
            )

            // Contact Name
            binding.acContactTitle.text = context.getString(R.string.ac_private_number)
        }
    }

    /**
     * A dial call shows the matched number's type label, or the private-number label when no type
     * is known. A VOIP call shows the app's name and icon instead.
     */
    internal fun setupContactType(phoneNumber: ACPhoneNumber?, callLog: ACCallLog) {
        scope.launch(Dispatchers.Main) {
            if (isInDialPhoneCall() == true) {
                binding.acContactType.acContactTypeText.text =
                    context.getString(
                        phoneNumber?.type?.phoneNumberTypeTitleResource
                            ?: R.string.ac_private_number
                    )
            } else {
                binding.acContactType.acContactTypeText.text =
                    callLog.voipAppName
                binding.acContactType.acContactTypeImage.loadImage(
                    drawable = callLog.voipAppIcon
                )
            }
        }
    }

    /**
     * Only a call made while the popup is not showing builds and attaches the window. Every call
     * then updates the callback, if one is given, and refreshes the details through
     * updateCallDetail.
     */
    fun show(
        callLog: ACCallLog?,
        onOptionSelected: ((Context, TabType) -> Unit)? = null
    ) {
        logger.logDebug(
            message = "show callerID onReceive start manageCallRinging callLog: $callLog",
            tag = getTagName()
        )

        // Prevent open the popup window if is already open.
        if (!isShowing) {
            // Inflates a new view each time, so a view that was removed earlier is never added
            // again.
            binding = AcActivityCallIdentifierBinding.inflate(LayoutInflater.from(context))

            setUpListeners()

            params.gravity = Gravity.TOP or Gravity.START
            params.windowAnimations = R.style.OverlayWindowAnimation

            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)

            val height = dm.heightPixels
            val scale = dm.density
            // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 340 ×
            // 2.625 = 892.5 becomes 893, and 76 × 2.625 = 199.5 becomes 200.
            minExpandWidth = (340 * scale + 0.5f).toInt()
            minCollapseWidth = (76 * scale + 0.5f).toInt()
            screenWidth = dm.widthPixels

            params.width = minExpandWidth
            // With top gravity, y is an offset from the top of the screen: 40% of a 2400-pixel
            // height places the window at 960.
            params.y = (height * 0.4).toInt()

            binding.root.setTransitionListener(this)

            // If addView throws, for example without overlay permission, the exception propagates
            // and isShowing stays false.
            windowManager.addView(binding.root, params)
            isShowing = true
            isExpand = true
            isInCall = true

            // Deferred to a later main-loop pass after addView returns. jumpToState sets the
            // expanded state without animating, matching isExpand = true.
            Handler(Looper.getMainLooper()).post {
                binding.acExpandToggle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ac_icon_collapse
                    )
                )

                // Update buttons visibility when you implement removing end button or updating this UI.
                binding.acAcceptCall.visibility = View.GONE
                binding.acDeclineCall.visibility = View.GONE

                binding.root.apply {
                    jumpToState(R.id.expand)
                }
            }
        }

        // A null argument keeps the previously stored callback.
        if (onOptionSelected != null) {
            this.onOptionSelected = onOptionSelected
        }

        updateCallDetail(
            callLog = callLog
        )
    }

    /**
     * A dial call without READ_CALL_LOG permission is stored under its number with source
     * "system". Every other case, including a dial call with permission, is stored under the VOIP
     * caller with the app's package as source. Missing values become "" and a missing start time
     * becomes 0.
     */
    private fun updateCallLog(log: ACCallLog): ACSimpleCallLog? {
        return if (
            isInDialPhoneCall() && !CallLogUtils.hasReadCallLogPermission(context)
        ) {
            ACCallLogUtils.addOrUpdate(
                context = context,
                entry = ACSimpleCallLog(
                    numberOrName = log.phoneNumber ?: "",
                    callType = log.callType.systemCallType,
                    timestamp = log.startTime ?: 0L,
                    source = "system"
                )
            )
        } else {
            ACCallLogUtils.addOrUpdate(
                context = context,
                entry = ACSimpleCallLog(
                    numberOrName = log.voipCaller ?: "",
                    callType = log.callType.systemCallType,
                    timestamp = log.startTime ?: 0L,
                    source = log.voipAppPackageName ?: ""
                )
            )
        }
    }


    /**
     * Hides all three avatar views, then shows exactly one, in this priority: the photo URI, the
     * first letter of the full name, first-name plus surname initials, the VOIP app icon when the
     * log has no number, and otherwise the generic icon.
     */
    internal fun updateContactImage(contact: ACContact?, callLog: ACCallLog?) {
        scope.launch(Dispatchers.Main) {
            binding.acContactIcon.apply {
                acImgContactImage.visibility = View.GONE
                acImgContactIcon.visibility = View.GONE
                acTvContactLetter.visibility = View.GONE

                if (!contact?.contactPhotoUri.isNullOrBlank()) {
                    acImgContactImage.loadImage(
                        url = contact?.contactPhotoUri
                    )
                    acImgContactImage.visibility = View.VISIBLE
                } else if (contact != null && !contact.contactFullName.isNullOrEmpty()) {
                    // For example, a full name starting with "m" shows "M".
                    acTvContactLetter.text =
                        contact.contactFullName?.first().toString().uppercase()
                    acTvContactLetter.backgroundTintList =
                        ColorStateList.valueOf(
                            context.getColor(
                                android.R.color.darker_gray
                            )
                        )
                    acTvContactLetter.visibility = View.VISIBLE
                } else if (contact != null && !contact.firstName.isNullOrEmpty()) {
                    // A first name starting with "j" and a surname starting with "d" give "JD";
                    // with a null surname, only the first initial is shown.
                    acTvContactLetter.text = StringBuilder().let {
                        contact.firstName?.let { name -> it.append(name.first().toString().uppercase()) }
                        contact.surName?.let { lastName -> it.append(lastName.first().toString().uppercase()) }
                        it
                    }

                    acTvContactLetter.backgroundTintList =
                        ColorStateList.valueOf(
                            context.getColor(
                                android.R.color.darker_gray
                            )
                        )
                    acTvContactLetter.visibility = View.VISIBLE
                } else if (
                    callLog?.voipAppIcon != null &&
                    callLog.phoneNumber == null
                ) {
                    acImgContactImage.loadImage(
                        context = context,
                        drawable = callLog.voipAppIcon
                    )
                    acImgContactImage.visibility = View.VISIBLE
                } else {
                    acImgContactIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Any error while resetting or removing the view, such as the view already being detached by
     * hideThenShow, is printed and not rethrown.
     */
    fun close(activeCallType: ACCallLogType?) {
        // The final call type must be saved before currentCallLog is cleared below, since the
        // saved entry is a copy of that log with the type replaced.
        if (activeCallType != null && currentCallLog != null) {
            val callLog = currentCallLog!!.copy(
                callType = activeCallType
            )
            updateCallLog(callLog)
        }
        logger.logDebug("close callerID", getTagName())

        // The root is captured before state is reset, so removal targets the view that is actually
        // attached.
        val view = binding.root

        // Reset props
        contact = null
        isExpand = false
        isShowing = false
        currentCallLog = null
        currentCallApp = null
        isInCall = false

        countUpTimer?.cancel()
        countUpTimer = null

        onOptionSelected = null

        // Now remove the view
        try {
            resetView()
            windowManager.removeViewImmediate(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the animated collapse; the window only shrinks to minCollapseWidth in
     * onTransitionCompleted. isExpand is not changed here, so callers update it.
     */
    fun collapse() {
        binding.root.setTransition(R.id.toCollapse)
        binding.root.transitionToState(R.id.collapse)
        binding.acExpandToggle.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ac_icon_expand
            )
        )
    }

    /**
     * Starts the animated expand; onTransitionStarted widens the window first, so the content has
     * room while it grows.
     */
    fun expand() {
        binding.root.setTransition(R.id.toExpand)
        binding.root.transitionToState(R.id.expand)
        binding.acExpandToggle.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ac_icon_collapse
            )
        )
    }

    /**
     * Returns (weekday name, call type, 12-hour time) in the default locale. A null entry gives
     * the unknown label twice with type UNKNOWN. System call types are mapped directly, except
     * that rejected maps to BLOCKED; any other type is UNKNOWN.
     */
    fun extractCallDisplayParts(
        acSimpleCallLog: ACSimpleCallLog?
    ): Triple<String, ACCallLogType, String> {
        if (acSimpleCallLog == null)
            return Triple(
                context.getString(R.string.ac_unknown),
                ACCallLogType.UNKNOWN,
                context.getString(R.string.ac_unknown)
            )

        val date = Date(acSimpleCallLog.timestamp)
        val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault()) // Day of the week
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()) // Time without seconds

        val day = dayFormat.format(date)
        val time = timeFormat.format(date)
        val callType = when (acSimpleCallLog.callType) {
            CallLog.Calls.INCOMING_TYPE -> ACCallLogType.INCOMING
            CallLog.Calls.OUTGOING_TYPE -> ACCallLogType.OUTGOING
            CallLog.Calls.MISSED_TYPE -> ACCallLogType.MISSED
            CallLog.Calls.REJECTED_TYPE -> ACCallLogType.BLOCKED
            else -> ACCallLogType.UNKNOWN
        }

        return Triple(
            day,
            callType,
            time
        )
    }


    /**
     * Removes the window and clears isShowing, so the next show inflates and adds it again;
     * currentCallLog and the callback are kept. removeViewImmediate throws if the view is not
     * attached.
     */
    fun hideThenShow(duration: Long = 300) {
        logger.logDebug("hide callerID", getTagName())

        isShowing = false

        // Now remove the view
        windowManager.removeViewImmediate(binding.root)
    }

    /**
     * True when the current log has a phone number, or whenever VOIP is disabled, even if there is
     * no current log yet.
     */
    fun isInDialPhoneCall(): Boolean {
        return this.currentCallLog?.phoneNumber != null || !isVOIPEnabled()
    }

    fun isInVOIPPhoneCall(): Boolean {
        // A VOIP call is one with a current log but no phone number.
        return this.currentCallLog != null && this.currentCallLog?.phoneNumber == null
    }

    fun isPhoneCallButNoPermission(): Boolean {
        // Same condition as isInVOIPPhoneCall, plus isDialerApp must accept the log's VOIP app
        // package.
        return this.currentCallLog != null && this.currentCallLog?.phoneNumber == null && isDialerApp(
            this.context, currentCallLog?.voipAppPackageName
        )
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
        Log.d("Motion Changed", "Change to: $endId at $progress")
    }

    /**
     * Shrinks the window only after the collapse animation has finished, so the animation is not
     * clipped partway through.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (currentId == R.id.collapse) {
            Handler(Looper.getMainLooper()).post {
                params.width = minCollapseWidth
                windowManager.updateViewLayout(binding.root, params)
            }
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        // Widens the window before the expand animation runs.
        if (endId == R.id.expand) {
            params.width = minExpandWidth
            windowManager.updateViewLayout(binding.root, params)
        }
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
        Log.d("Motion", "Trigger: $triggerId at $progress, positive = $positive")
    }

    /**
     * Stores the app, even when it is null. A non-null app overwrites the log's VOIP name, caller,
     * icon and package; with no current log, nothing is merged and no UI work starts.
     */
    fun updateCallApp(callApp: ACCallApp?) {
        logger.logDebug(
            message = "updateCallApp callerID: $callApp",
            tag = this.getTagName()
        )

        logger.logDebug(
            message = "updateCallApp current: $currentCallApp",
            tag = this.getTagName()
        )

        currentCallApp = callApp

        if (callApp != null) {
            currentCallLog =
                currentCallLog?.copy(
                    voipAppName = callApp.appName,
                    voipCaller = callApp.currentCaller,
                    voipAppIcon = callApp.appIcon,
                    voipAppPackageName = callApp.packageName
                )
        }

        // Refreshes contact data, duration, last call and actions from the merged log.
        currentCallLog?.let {
            fetchContactData(it)
            setUpCallDuration(it)
            setUpCallLog(it)
            setUpAction(it)
        }
    }

    /**
     * Each new log replaces the current one, except that a number already known is kept over the
     * new one, and start and end times always come from the new log. For example, a current number
     * N1 with an incoming N2 stays N1.
     */
    fun updateCallDetail(callLog: ACCallLog?) {
        logger.logDebug(
            message = "updateCallDetail callerID: $callLog",
            tag = this.getTagName()
        )

        logger.logDebug(
            message = "updateCallDetail current: $currentCallLog",
            tag = this.getTagName()
        )

        if (callLog != null) {
            currentCallLog =
                if (currentCallLog != null)
                    callLog.copy(
                        phoneNumber = currentCallLog?.phoneNumber
                            ?: callLog.phoneNumber,
                        startTime = callLog.startTime,
                        endTime = callLog.endTime
                    )
                else
                    callLog.copy()
        }
        // Reapplies the stored app's VOIP fields, so app details survive the log being replaced
        // above.
        currentCallApp?.let {
            currentCallLog =
                currentCallLog?.copy(
                    voipAppName = it.appName,
                    voipCaller = it.currentCaller,
                    voipAppIcon = it.appIcon,
                    voipAppPackageName = it.packageName
                )
        }

        currentCallLog?.let {
            fetchContactData(it)
            setUpCallDuration(it)
            setUpCallLog(it)
            setUpAction(it)
        }
    }
}
