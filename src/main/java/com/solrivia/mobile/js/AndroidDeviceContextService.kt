/*
 * Gathers a snapshot of device state for the JS layer and packs it into a DeviceContext: audio,
 * battery, power, display, locale, storage, memory, clock, connected audio outputs and simple root
 * checks. Each value is read on its own, and most reads are guarded so that a missing service or a
 * failing call leaves that field null, false or zero instead of throwing.
 */
package com.solrivia.mobile.js

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.LocaleList
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import com.solrivia.mobile.js.modules.DeviceContext
import com.solrivia.mobile.js.modules.DeviceContextExt
import com.solrivia.mobile.js.modules.DeviceContextServiceBase
import java.io.File
import kotlin.KotlinVersion

internal class AndroidDeviceContextService(private val context: Context) : DeviceContextServiceBase() {

    override fun getDeviceContext(): DeviceContext {
        val audioManager = context
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val batteryManager = context
            .getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val powerManager = context
            .getSystemService(Context.POWER_SERVICE) as PowerManager?
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val airgplaneMode = runCatching {
            // A stored 1 means airplane mode is on, any other value gives false, and a failed read
            // gives null.
            Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON,
            ) == 1
        }.getOrNull()
        // Null when the interruption filter can't be read.
        val digitalWellbeing = notificationManager?.let { manager ->
            runCatching {
                // Without notification policy access the value stays null; with it, only
                // INTERRUPTION_FILTER_NONE counts as true.
                if (manager.isNotificationPolicyAccessGranted) {
                    manager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
                } else {
                    null
                }
            }.getOrNull()
        }

        val ringerMode = audioManager?.ringerMode
        // Vibrate counts as silent too; a missing AudioManager gives a null ringer mode and so
        // false.
        val isSilent = ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE
        val isDarkMode = (context
            .resources
            .configuration
            .uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // Capacity is a percentage, so 87 becomes 0.87 before clamp01 and round2; a missing
        // manager or failed read passes null in.
        val batteryLevel = round2(clamp01(runCatching {
            batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }.getOrNull()?.div(PERCENT_NORMALIZER)))

        // The null receiver only fetches the sticky battery intent; a plugged value of 0, or no
        // intent at all, means not charging.
        val isCharging = (context
            .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        val isBatterySaverMode = powerManager?.isPowerSaveMode

        val screenBrightnessValue =
            runCatching {
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                )
            }.getOrNull()

        // The raw setting goes with MAX_BRIGHTNESS to from0to255ToUnit, then through clamp01 and
        // round2 like the battery level.
        val brightness = round2(clamp01(from0to255ToUnit(screenBrightnessValue, MAX_BRIGHTNESS)))

        val languages = LocaleList.getDefault()
        // Every locale in the default list, in list order, as a language tag.
        val locale = List(languages.size()) { languages[it].toLanguageTag() }

        val stat = StatFs(context.filesDir.absolutePath)
        val blockSize = stat.blockSizeLong
        val freeStorage = blockSize * stat.availableBlocksLong
        val totalStorage = blockSize * stat.blockCountLong
        // Sizes use 1024 × 1024 bytes per megabyte: 262144 free blocks of 4096 bytes give
        // 1073741824 bytes, or 1024.0.
        val freeMegabytes = freeStorage.toDouble() / BYTE_IN_MEGABYTE
        val totalMegabytes = totalStorage.toDouble() / BYTE_IN_MEGABYTE

        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        val memoryInfo = ActivityManager.MemoryInfo()
        // If no ActivityManager is available, memoryInfo stays as constructed and totalMem is
        // reported as 0.
        activityManager?.getMemoryInfo(memoryInfo)

        val systemRamSize = memoryInfo.totalMem

        val millis = MILLIS_IN_SECOND
        // timeZone holds the current Unix time in whole seconds, with the fraction dropped by
        // integer division; bootTime is milliseconds since boot, sleep included.
        val timeZone = System.currentTimeMillis() / millis
        val bootTime = SystemClock.elapsedRealtime()

        // headset is true if any output is wired headphones, a wired headset or a Bluetooth A2DP
        // device; the name comes only from the first A2DP device. No AudioManager gives false and
        // null.
        val (isSpeaker, speakerName) = audioManager
            ?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.let { devices ->
                val isSpeaker = devices.any {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                }

                val speakerName = devices
                    .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
                    ?.productName
                    ?.toString()

                isSpeaker to speakerName
            }
            ?: (false to null)

        val deviceName =
            runCatching {
                Settings.Global.getString(
                    context.contentResolver,
                    DEVICE_NAME,
                )
            }.getOrNull()

        // Any one of the listed su or Superuser paths existing counts as rooted; a thrown error
        // falls to false through the == true check.
        val isRooted = runCatching {
            ROOT_PATHS.any { File(it).exists() }
        }.getOrNull() == true

        // A failed minSdkVersion read gives 0, sent as the string "0" in appExt.
        val minLevel =
            runCatching { context.applicationInfo.minSdkVersion }
                .getOrNull() ?: 0

        return DeviceContext(
            ext = DeviceContextExt(
                inputLanguage = locale,
                diskSpaceMb = freeMegabytes,
                totalDiskMb = totalMegabytes,
                ringMute = isSilent,
                charging = isCharging,
                batteryLevel = batteryLevel,
                batterySaver = isBatterySaverMode,
                darkMode = isDarkMode,
                airplane = airgplaneMode,
                dnd = digitalWellbeing,
                deviceName = deviceName,
                timeSec = timeZone,
                headset = isSpeaker,
                headsetName = speakerName,
                screenBright = brightness,
                jailbreak = isRooted,
                lastBootUpMs = bootTime,
                totalMemBytes = systemRamSize,
            ),
            appExt = mapOf(
                "min_api_level" to minLevel.toString(),
                "kotlin_version" to KotlinVersion.CURRENT.toString(),
            ),
        )
    }

    companion object {
        private const val MILLIS_IN_SECOND: Long = 1000L
        private const val BYTE_IN_MEGABYTE = 1024.0 * 1024.0
        private const val PERCENT_NORMALIZER = 100.0
        /**
         * (1 shl 8) - 1.0, that is 255.0.
         */
        private const val MAX_BRIGHTNESS = (1 shl Byte.SIZE_BITS) - 1.0
        private const val DEVICE_NAME = "device_name"

        private val ROOT_PATHS = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
        )
    }
}
