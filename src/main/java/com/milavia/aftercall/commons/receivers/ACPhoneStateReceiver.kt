/*
 * Tracks telephony call states across broadcasts and uses them to drive a caller-id popup and an
 * after-call screen. Each PHONE_STATE broadcast first makes sure the dependency container and
 * session configuration are ready. It then records the number and hands the state to a ringing,
 * off-hook or idle handler. Those handlers read and write the shared CallState object, which keeps
 * its values after each onReceive call ends. Ringing and off-hook show the popup. Idle works out
 * the final call type and, when the popup reports a call, opens the main activity with the call
 * log before clearing the state.
 */
package com.milavia.aftercall.commons.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.analytics.implementations.ACFirebaseAnalytics
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACCallLogType
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.callerId.CallerIdPopup
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.models.TabType
import com.milavia.aftercall.presentation.main.ACMainActivity
import java.util.Date

class ACPhoneStateReceiver : BroadcastReceiver() {

    /**
     * The three values match the TelephonyManager EXTRA_STATE strings that handlePhoneStateChange
     * maps to them.
     */
    enum class PhoneStateType {
        IDLE,
        RINGING,
        OFF_HOOK
    }

    /**
     * An immutable copy of the CallState fields, so a handler can compare the previous state with
     * the one it is about to write.
     */
    data class StateSnapshot(
        val callType: ACCallLogType?,
        val stateType: PhoneStateType?,
        val startTime: Date?,
        val ringTime: Date?,
        val number: String?
    )

    // Thread-safe call state management
    object CallState {
        @Volatile var phoneCallType: ACCallLogType? = null
        @Volatile var phoneStateType: PhoneStateType? = null
        /**
         * Set on the first OFF_HOOK after a reset and kept by later OFF_HOOK updates; it becomes
         * the start time passed to the after-call screen.
         */
        @Volatile var callStartTime: Date? = null
        /**
         * Set on the first RINGING after a reset; determineCallType subtracts it from the end
         * time.
         */
        @Volatile var ringStartTime: Date? = null
        @Volatile var phoneNumber: String? = null
        /**
         * reset does not clear this flag, so the session configuration is loaded only on the first
         * broadcast that reaches initializeIfNeeded in this process.
         */
        @Volatile var isSessionUpdated: Boolean = false
        @Volatile var isShowingAfterCall: Boolean = false

        /**
         * The defaults read the current fields, so an argument left out keeps its value. Start and
         * ring times are filled only when null, so a repeated RINGING or OFF_HOOK keeps the first
         * timestamp until reset.
         */
        @Synchronized
        fun updateState(
            type: ACCallLogType? = phoneCallType,
            state: PhoneStateType? = phoneStateType,
            number: String? = phoneNumber
        ) {
            phoneCallType = type
            phoneStateType = state
            phoneNumber = number
            if (state == PhoneStateType.OFF_HOOK) {
                callStartTime = callStartTime ?: Date()
            }
            if (state == PhoneStateType.RINGING) {
                ringStartTime = ringStartTime ?: Date()
            }
        }

        @Synchronized
        fun reset() {
            phoneCallType = null
            phoneStateType = null
            callStartTime = null
            ringStartTime = null
            phoneNumber = null
            isShowingAfterCall = false
        }

        /**
         * Reads each volatile field separately, without taking the lock that updateState and reset
         * hold.
         */
        fun getCurrentState() = StateSnapshot(
            callType = phoneCallType,
            stateType = phoneStateType,
            startTime = callStartTime,
            ringTime = ringStartTime,
            number = phoneNumber
        )
    }

    /**
     * Each dependency is resolved from Koin on first access, so none can be read before
     * initializeIfNeeded has initialized Koin.
     */
    private val logger by lazy { ACKoin.getKoin().inject<ACLogger>().value }
    private val analytics by lazy { ACKoin.getKoin().inject<ACFirebaseAnalytics>().value }
    private val callerIdPopup by lazy { ACKoin.getKoin().inject<CallerIdPopup>().value }
    private val sessionConfiguration by lazy { ACKoin.getKoin().inject<ACSessionConfiguration>().value }
    private val firebaseRemoteConfig by lazy { ACKoin.getKoin().inject<ACFirebaseRemoteConfig>().value }
    private val getPreferencesUseCase by lazy { ACKoin.getKoin().inject<ACGetPreferencesUseCase>().value }
    private val updatePreferencesUseCase by lazy { ACKoin.getKoin().inject<ACUpdatePreferencesUseCase>().value }

    /**
     * Any exception from setup or handling is logged and clears CallState, so the next broadcast
     * starts from an empty call.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            initializeIfNeeded(context)
            when (intent.action) {
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> handlePhoneStateChange(context, intent)
                else -> logger.logDebug("Unknown action: ${intent.action}", getTagName())
            }
        } catch (e: Exception) {
            logger.logError("Error in onReceive: ${e.message}", getTagName())
            CallState.reset()
        }
    }

    /**
     * Must run before any lazy dependency is read; the logger below is only reached after
     * ACKoin.initialize.
     */
    private fun initializeIfNeeded(context: Context) {
        // True only when this broadcast had to start Koin; it is passed on as the
        // background-launch flag.
        var isLaunchedFromBG = false
        if (!ACKoin.isKoinInitialize()) {
            ACKoin.initialize(context.applicationContext)
            isLaunchedFromBG = true
            logger.logInfo("Initializing Koin for after call library", getTagName())
        }

        // Hands the popup this broadcast's context every time, before any handler shows it.
        callerIdPopup.resourceContext = context

        if (!CallState.isSessionUpdated) updateSessionConfiguration(context, isLaunchedFromBG)
    }

    /**
     * The flag is set before any other work, so if a later step throws, the following broadcasts
     * do not retry it. Stored preferences, when present, overwrite six session fields. The
     * background flag and ad initialization run even when no preferences are stored.
     */
    private fun updateSessionConfiguration(context: Context, isBackgroundLaunch: Boolean) {
        CallState.isSessionUpdated = true
        ACLogger.setUpLoggerLevel(getPreferencesUseCase.loggerLevel)

        // Actualizar la configuración de sesión desde preferencias
        getPreferencesUseCase.sessionConfiguration?.let { prefs ->
            sessionConfiguration.apply {
                adsConfiguration = prefs.adsConfiguration
                isShowAfterCallGranted = prefs.isShowAfterCallGranted
                navigationConfiguration = prefs.navigationConfiguration
                styleConfiguration = prefs.styleConfiguration
                environment = prefs.environment
                isVOIPEnabled = prefs.isVOIPEnabled
            }
        }

        sessionConfiguration.isLaunchedFromBackground = isBackgroundLaunch
        sessionConfiguration.initializeAds(context)

        logger.logDebug(
            "on phoneState received updateSessionConfiguration: $sessionConfiguration " +
                    "and LoggerLevel: ${ACLogger.loggerLevel}}"
        )
    }

    private fun handlePhoneStateChange(context: Context, intent: Intent) {
        // A broadcast with no state extra is ignored and leaves CallState untouched.
        val state: String = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
        val incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)

        // Runs for every state, so each handler sees a stored number already updated from this
        // broadcast.
        updatePhoneNumber(incomingNumber)

        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> handleRinging(context, incomingNumber)
            TelephonyManager.EXTRA_STATE_OFFHOOK -> handleOffHook(context, incomingNumber)
            TelephonyManager.EXTRA_STATE_IDLE -> handleIdle(context)
            else -> logger.logDebug("Unknown phone state: $state", getTagName())
        }
    }

    /**
     * A blank number keeps the number already stored, a non-blank one replaces it, and a null one
     * clears it. The result is also saved through updatePreferencesUseCase. Errors are only logged
     * and do not stop the state handling.
     */
    private fun updatePhoneNumber(incomingNumber: String?) {
        try {
            CallState.phoneNumber = incomingNumber?.let {
                if (incomingNumber.isBlank()) {
                    CallState.getCurrentState().number
                } else {
                    incomingNumber
                }
            }
            updatePreferencesUseCase.updatePhoneNumber(CallState.phoneNumber)
            logger.logDebug("Updated phone number: ${CallState.phoneNumber}", getTagName())
        } catch (e: Exception) {
            logger.logError("Error updating phone number: ${e.message}${e.printStackTrace()}", getTagName())
        }
    }

    private fun handleRinging(context: Context, incomingNumber: String?) {
        if (!shouldHandleCall(incomingNumber)) return

        val type = ACCallLogType.INCOMING
        CallState.updateState(
            type = type,
            state = PhoneStateType.RINGING,
            number = incomingNumber
        )

        // The snapshot is taken after updateState, so its ringTime is set and belongs to this ring
        // or an earlier one; the popup shows it as the start time.
        val snapshot = CallState.getCurrentState()
        val callLog = ACCallLog(
            phoneNumber = snapshot.number,
            null,
            callType = type,
            startTime = snapshot.ringTime?.time,
            endTime = null
        )

        showCallerIdScreen(callLog)
    }

    private fun handleOffHook(context: Context, incomingNumber: String?) {
        if (!shouldHandleCall(incomingNumber)) return

        // Estado previo a la actualización; también se usa para el registro mostrado.
        val snapshot = CallState.getCurrentState()

        // Si estábamos en RINGING, es una llamada entrante contestada.
        // Si ya estábamos en OFF_HOOK, se conserva el tipo; si no, fue iniciada por nosotros → OUTGOING.
        val callType = when (snapshot.stateType) {
            // OFF_HOOK straight after RINGING means an answered incoming call; a repeated OFF_HOOK
            // keeps the stored type; any other previous state, including null after a reset,
            // counts as OUTGOING.
            PhoneStateType.RINGING -> ACCallLogType.INCOMING
            // Example: OFF_HOOK with no ring before it stores OUTGOING, and a later OFF_HOOK finds
            // OFF_HOOK with OUTGOING and keeps it.
            PhoneStateType.OFF_HOOK -> snapshot.callType ?: ACCallLogType.OUTGOING
            else -> ACCallLogType.OUTGOING
        }
        CallState.updateState(
            type = callType,
            state = PhoneStateType.OFF_HOOK,
            number = incomingNumber
        )

        // Built from the snapshot taken before updateState. On the first OFF_HOOK after a reset
        // its start time is therefore null, and its number is the one stored before this update.
        val callLog = ACCallLog(
            phoneNumber = snapshot.number,
            callType = callType,
            startTime = snapshot.startTime?.time,
            endTime = null
        )

        showCallerIdScreen(callLog)
    }

    /**
     * The snapshot number has already been updated by updatePhoneNumber for this IDLE broadcast.
     * With VOIP enabled, an IDLE broadcast without a number returns early and leaves CallState as
     * it was.
     */
    private fun handleIdle(context: Context) {
        val snapshot = CallState.getCurrentState()
        if (!shouldHandleCall(snapshot.number)) return
        // Captured once and used both for the ring-duration rule and for the end time of the
        // after-call log.
        val endTime = Date()
        val callType = determineCallType(snapshot, endTime)

        // When the popup's isInDialPhoneCall check passes, the after-call screen opens and the
        // popup is then closed with the final type. Otherwise the state is simply cleared and no
        // screen opens.
        if (callerIdPopup.isInDialPhoneCall()) {
            openACMainActivity(
                context = context,
                number = snapshot.number,
                startTime = snapshot.startTime ?: Date(),
                endTime = endTime,
                callType = callType
            )
            closeCallerIdPopup(callType)
        } else {
            CallState.reset()
        }
    }

    /**
     * Returns false only when the number is null and VOIP is enabled, either in the session
     * configuration or in remote config.
     */
    private fun shouldHandleCall(number: String?): Boolean {
        return number != null || !isVOIPEnabled()
    }

    private fun determineCallType(
        snapshot: StateSnapshot,
        endTime: Date
    ): ACCallLogType {
        // Checks run in order: UNKNOWN is kept first; a known type is kept once the state has left
        // RINGING (an answered incoming call stays INCOMING); a call still RINGING when it ends,
        // marked INCOMING since its first ring, reaches the ring-time rule.
        return when {
            // Un tipo UNKNOWN se mantiene.
            snapshot.callType == ACCallLogType.UNKNOWN -> ACCallLogType.UNKNOWN

            // Las llamadas que ya no están sonando conservan su tipo.
            snapshot.callType != null && snapshot.stateType != PhoneStateType.RINGING ->
                snapshot.callType

            // Si hubo ringTime, miramos si sobrepasó el umbral; si no, MISSED por defecto.
            else -> snapshot.ringTime?.let { ringTime ->
                val ringDuration = endTime.time - ringTime.time
                // Example: a ring at 0 ms and IDLE at 45,000 ms gives 45,000 ≥ 30,000, so MISSED;
                // IDLE at 12,000 ms gives BLOCKED. Exactly 30,000 counts as MISSED.
                if (ringDuration >= 30_000L) {
                    ACCallLogType.MISSED
                } else {
                    ACCallLogType.BLOCKED
                }
            } ?: ACCallLogType.MISSED
        }
    }

    /**
     * The popup calls back with a context and a tab when the user picks an option, and that
     * callback goes to onOptionSelected. Failures to show are only logged.
     */
    private fun showCallerIdScreen(callLog: ACCallLog) {
        try {
            callerIdPopup.show(callLog) { context, tabType ->
                onOptionSelected(context, tabType)
            }
        } catch (e: Exception) {
            logger.logError("Error when showCallerIdScreen: ${e.message}${e.printStackTrace()}", getTagName())
        }
    }

    /**
     * Passes the delay straight to hideThenShow; openACMainActivity relies on the default of 300.
     */
    private fun hideCallerIdPopup(time: Long = 300L) {
        try {
            logger.logDebug("Hide CallerIdPopup", getTagName())
            callerIdPopup.hideThenShow(time)
        } catch (e: Exception) {
            logger.logError("Error when hideCallerIdPopup: ${e.message}${e.printStackTrace()}", getTagName())
        }
    }

    private fun hideThenShowCallerIdPopup() {
        try {
            logger.logDebug("Hide then show CallerIdPopup", getTagName())
            callerIdPopup.hideThenShow()
        } catch (e: Exception) {
            logger.logError("Error when hideThenShowCallerIdPopup: ${e.message}${e.printStackTrace()}", getTagName())
        }
    }

    /**
     * Checks isInDialPhoneCall again before closing, so nothing happens here unless the popup
     * still reports a call.
     */
    private fun closeCallerIdPopup(callType: ACCallLogType?) {
        try {
            if (callerIdPopup.isInDialPhoneCall()) {
                callerIdPopup.close(callType)
            }
        } catch (e: Exception) {
            logger.logError("Error when closeCallerIdPopup: ${e.message}${e.printStackTrace()}", getTagName())
        }
    }

    private fun isVOIPEnabled(): Boolean =
        sessionConfiguration.isVOIPEnabled || firebaseRemoteConfig.acManager

    /**
     * Runs while the call is still going, so openACMainActivity gets a null end time. It then
     * hides the popup instead of resetting CallState, which leaves the state for the later IDLE
     * broadcast.
     */
    private fun onOptionSelected(context: Context, selectedTab: TabType) {
        callerIdPopup.collapse()
        analytics.sendAcWICOpen()

        openACMainActivity(
            context = context,
            number = CallState.getCurrentState().number,
            startTime = CallState.getCurrentState().startTime ?: Date(),
            endTime = null,
            callType = CallState.getCurrentState().callType,
            selectedTab = selectedTab
        )
    }

    /**
     * Repeats the shouldHandleCall condition, because onOptionSelected reaches this method without
     * that check. The extra is the popup's current call log with its type, start and end replaced;
     * a missing type becomes UNKNOWN, and with no current log the extra is null.
     */
    private fun openACMainActivity(
        context: Context,
        number: String?,
        startTime: Date,
        endTime: Date?,
        callType: ACCallLogType?,
        selectedTab: TabType = TabType.HOME
    ) {
        try {
            if (number != null || !isVOIPEnabled()) {
                val showAfterCallGranted = sessionConfiguration.isShowAfterCallGranted
                if (showAfterCallGranted) {
                    logger.logInfo("phoneCall onReceive user preferences isShowAfterCall granted can SHOW AfterCAll", getTagName())
                    logger.logDebug(
                        "phoneCall onReceive end call phone: $number" +
                                " callType: $callType" +
                                " startTime: ${startTime.time}" +
                                " endTime: ${endTime?.time}",
                        getTagName()
                    )

                    val intent = Intent(context, ACMainActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putSerializable(
                                "AC_EXTRA_CALL_LOG",
                                callerIdPopup.currentCallLog?.copy(
                                    callType = callType ?: ACCallLogType.UNKNOWN,
                                    startTime = startTime.time,
                                    endTime = endTime?.time
                                )
                            )
                        }

                        putExtras(bundle)
                        putExtra("AC_PARAM_OPTION", selectedTab)
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context rather than from an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    context.startActivity(intent)

                    // An end time marks a finished call, so CallState is cleared. Without one the
                    // call is still running and only the popup is hidden.
                    if (endTime != null) CallState.reset() else hideCallerIdPopup()
                }

                // When showing the after-call screen is not granted, nothing is shown but the call
                // state is still cleared, so the next call starts fresh.
                if (!showAfterCallGranted) {
                    logger.logInfo("phoneCall onReceive user preferences isShowAfterCall no granted DON'T show AfterCAll", getTagName())
                    CallState.reset()
                }
            }
        } catch (e: Exception) {
            logger.logError("phoneCall onReceive startActivity ACMainActivity error: ${e.message}${e.printStackTrace()}",
                getTagName()
            )
            // A failed start also clears CallState, in the same way onReceive does when it catches
            // an error.
            CallState.reset()
        }
    }

}
