/*
 * Runs an Android service that polls AudioManager once a second on a background thread, infers
 * VoIP call states from audio-mode changes and broadcasts them as phone-state strings to
 * ACAudioModeReceiver. onCreate and onStartCommand both call initializeMonitorThread, which starts
 * a new thread only when none is alive. onStartCommand also promotes the service to the foreground
 * when it receives an intent. The loop runs while either the stored session setting or the remote
 * acManager flag enables VoIP, and it stops the service when both are off or when onDestroy
 * interrupts the thread. Dependencies come lazily from the Koin root scope, which onCreate
 * initializes if needed.
 */
@file:OptIn(KoinInternalApi::class)

package com.milavia.aftercall.commons.services

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.milavia.aftercall.R as AppResources
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.receivers.ACAudioModeReceiver
import com.milavia.aftercall.commons.remoteconfig.ACRemoteConfig
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.configuration.session.defaultImplementations.ACDefaultSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import org.koin.core.annotation.KoinInternalApi

class AcAudioMonitorService : Service() {
    companion object {
        private const val TAG = "com.milavia.aftercall.commons.services.VoipDetectionService"
        /**
         * Shared across the process rather than per instance: onCreate sets it to true, and it
         * becomes false once the loop exits or onDestroy runs.
         */
        var isRunning = false
        const val CHANNEL_ID = "VoipDetectionChannel"

        /**
         * Each resolver reads from ACKoin's root scope, so it must run after onCreate has made
         * sure Koin is initialized; the lazy properties below defer these calls until first use.
         */
        private fun resolveLogger(): ACLogger {
            val koin = ACKoin.getKoin()
            return koin.scopeRegistry.rootScope.inject<ACLogger>().value
        }

        private fun resolveFirebaseRemoteConfig(): ACFirebaseRemoteConfig {
            val koin = ACKoin.getKoin()
            return koin.scopeRegistry.rootScope.inject<ACFirebaseRemoteConfig>().value
        }

        private fun resolveSessionConfiguration(): ACDefaultSessionConfiguration {
            val koin = ACKoin.getKoin()
            return koin.scopeRegistry.rootScope.inject<ACDefaultSessionConfiguration>().value
        }

        private fun resolvePreferencesUseCase(): ACGetPreferencesUseCase {
            val koin = ACKoin.getKoin()
            return koin.scopeRegistry.rootScope.inject<ACGetPreferencesUseCase>().value
        }

        /**
         * Runs on the monitor thread and acts only when the polled mode differs from
         * service.currentMode. The VoIP check runs before each poll, so turning both flags off
         * ends the loop within about a second.
         */
        private fun runMonitorLoop(service: AcAudioMonitorService) {

            try {
                while (service.isVOIPEnabled()) {
                    val newAudioMode = service.audioManager!!.mode
                    val isMuted = service.audioManager!!.isMicrophoneMute
                    val isSpeakerPhoneOn = service.audioManager!!.isSpeakerphoneOn
                    if (service.currentMode != newAudioMode) {
                        service.logger.logDebug(
                            message = "Audio Mode: $newAudioMode, Microphone On: ${!isMuted}, Speakerphone On: $isSpeakerPhoneOn",
                            tag = service.getTagName()
                        )

                        // The order of the branches matters. NORMAL to IN_COMMUNICATION with the
                        // mic unmuted sends OFFHOOK. The same change with the mic muted matches no
                        // branch and is only logged, yet currentMode still advances, so unmuting
                        // later sends nothing until the mode changes again.
                        if ((
                                    service.currentMode == AudioManager.MODE_RINGTONE ||
                                            service.currentMode == AudioManager.MODE_NORMAL
                                    ) &&
                            newAudioMode == AudioManager.MODE_IN_COMMUNICATION &&
                            !isMuted
                        ) {
                            service.logger.logDebug(
                                message = "VoIP call detected: OFF_HOOK mode active.",
                                tag = service.getTagName()
                            )
                            service.sendPhoneState("AC_PHONE_STATE_OFFHOOK")

                        } else if (newAudioMode == AudioManager.MODE_RINGTONE) {
                            service.logger.logDebug(
                                message = "VoIP call detected: RINGING mode active.",
                                tag = service.getTagName()
                            )
                            service.sendPhoneState("AC_PHONE_STATE_RINGING")

                        } else if (newAudioMode == AudioManager.MODE_IN_CALL) {
                            service.logger.logDebug(
                                message = "VoIP call detected: IN_CALL mode active.",
                                tag = service.getTagName()
                            )
                            service.sendPhoneState("AC_PHONE_STATE_OFFHOOK")

                        } else if ((
                                    service.currentMode == AudioManager.MODE_IN_COMMUNICATION ||
                                            service.currentMode == AudioManager.MODE_IN_CALL ||
                                            service.currentMode == AudioManager.MODE_RINGTONE
                                    ) &&
                            newAudioMode == AudioManager.MODE_NORMAL
                        ) {
                            service.logger.logDebug(
                                message = "VoIP call detected: IDLE mode active.",
                                tag = service.getTagName()
                            )
                            service.sendPhoneState("AC_PHONE_STATE_IDLE")

                        } else {
                            service.logger.logDebug(
                                message = "VoIP call detected: $newAudioMode.",
                                tag = service.getTagName()
                            )

                        }
                        service.currentMode = newAudioMode
                    }
                    // The sleep is where an interrupt from onDestroy surfaces, as an
                    // InterruptedException that lands in the catch block.
                    Thread.sleep(1000)
                }
                // This is the exit when VoIP is disabled. The service stops itself, and the thrown
                // InterruptedException sends control into the same catch block, so its logging and
                // cleanup run as well.
                service.stopSelf()
                isRunning = false
                throw InterruptedException("Interupted by User")
            } catch (e: InterruptedException) {
                Log.e(TAG, "Error in monitoring audio mode", e)
                // Sets the interrupt flag again, because catching InterruptedException from sleep
                // leaves it cleared.
                Thread.currentThread().interrupt()
                service.stopSelf()
                service.logger.logDebug(
                    message = "VoIP Detection Service stopped.",
                    tag = service.getTagName()
                )
                isRunning = false

            }
        }
    }

    /**
     * Resolved on first access, which comes after onCreate has run the Koin setup.
     */
    private val logger: ACLogger by lazy { resolveLogger() }
    private val firebaseRemoteConfig: ACRemoteConfig by lazy { resolveFirebaseRemoteConfig() }
    private val sessionConfiguration: ACSessionConfiguration by lazy { resolveSessionConfiguration() }
    private val getPreferencesUseCase: ACGetPreferencesUseCase by lazy { resolvePreferencesUseCase() }
    /**
     * Assigned in onCreate before the thread starts, because the loop dereferences it with !!.
     */
    private var audioManager: AudioManager? = null
    /**
     * The last mode the loop has seen. Because it starts at MODE_NORMAL, a first poll that finds
     * IN_COMMUNICATION with the mic unmuted reports off-hook.
     */
    private var currentMode: Int = AudioManager.MODE_NORMAL
    private var internalThread: Thread? = null


    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Koin has to be ready before the monitor thread reads any lazy dependency, which happens at
     * its first isVOIPEnabled check; audioManager is likewise set before the thread starts.
     */
    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val acKoin = ACKoin
        if (!acKoin.isKoinInitialize()) {
            ACLogger.logInfo(
                "phoneCall onReceive Koin for after call library is not initialize",
                this@AcAudioMonitorService.getTagName()
            )
            acKoin.initialize(this@AcAudioMonitorService.applicationContext)
        }
        initializeMonitorThread()
        isRunning = true
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    /**
     * Notification channels exist only from Android O; on earlier releases NotificationCompat
     * ignores the channel id.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                getString(AppResources.string.ac_voip_channel_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Interrupting the thread wakes it from its sleep, so the loop ends through its catch block.
     */
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        internalThread?.interrupt()
        logger.logDebug(message = "VoIP Detection Service stopped.", tag = this.getTagName())

    }

    /**
     * Foreground promotion happens only when an intent is delivered. START_NOT_STICKY means the
     * system does not recreate the service with a null intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.logDebug(message = "VoIP Detection Service started.", tag = this.getTagName())
        intent?.let {
            startForegroundService()
        }
        initializeMonitorThread()
        return START_NOT_STICKY
    }

    /**
     * A stored session configuration, when present, overwrites the in-memory isVOIPEnabled before
     * the check. Either value keeps monitoring on; for example, local false with remote true still
     * returns true.
     */
    private fun isVOIPEnabled(): Boolean {
        getPreferencesUseCase.sessionConfiguration?.let {
            sessionConfiguration.isVOIPEnabled = it.isVOIPEnabled
        }

        return sessionConfiguration.isVOIPEnabled || firebaseRemoteConfig.acManager
    }

    /**
     * An explicit broadcast to ACAudioModeReceiver, with the state carried in the
     * AC_PHONE_STATE_EXTRA string extra.
     */
    private fun sendPhoneState(state: String) {
        val intent = Intent(this, ACAudioModeReceiver::class.java)
        intent.setAction("com.milavia.aftercall.action.AUDIO_PHONE_STATE")
        intent.putExtra("AC_PHONE_STATE_EXTRA", state)
        this.sendBroadcast(intent)
    }

    /**
     * A live thread is kept, so repeated start commands don't run parallel loops; a thread that
     * has finished is replaced by a new one.
     */
    private fun initializeMonitorThread() {
        if (internalThread?.isAlive == true) {
            return
        }
        internalThread?.interrupt()
        internalThread = Thread { runMonitorLoop(this) }
        internalThread?.start()
    }

    /**
     * The notification uses id 1 and the channel created just before it.
     */
    private fun startForegroundService() {
        createNotificationChannel()

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(AppResources.string.ac_voip_channel_title))
            .setContentText(getString(AppResources.string.ac_voip_channel_content))
            .setSmallIcon(android.R.drawable.ic_menu_call)
            .build()

        // Failures to enter the foreground are caught, so onStartCommand still goes on to start
        // the monitor thread. On S and later a ForegroundServiceStartNotAllowedException is
        // logged; other exceptions are dropped.
        try {
            when {
                // From release Q the foreground start names the service's type, the microphone
                // use that the manifest declares for it.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    startForeground(1, notificationBuilder, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
                }

                else -> {
                    startForeground(1, notificationBuilder)
                }
            }
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (e is ForegroundServiceStartNotAllowedException) {
                    Log.e("TAG", "startForegroundService: ")
                }
            }
        }
    }
}
