/*
 * Wraps the User Messaging Platform consent flow for ads. showGDPRConsent builds the request
 * parameters, optionally with debug settings, and asks for a consent info update. On success it
 * loads a consent form and shows it when the status is REQUIRED or UNKNOWN; otherwise it records
 * whether consent was OBTAINED. Each success or error callback it registers stores an is_consent
 * flag in TinyDB, apart from the update-failure path, and ends by calling the caller's listener.
 * canRequestAds and reset act directly on the shared ConsentInformation.
 */
package com.elbeno.elvizo.app.consentManager

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.elbeno.utils.TinyDB

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AdsConsentManager(
    val context: Context
) {
    private val TAG = "AdsConsentManager"
    /**
     * Starts as true; only the no-form branch and the form-load error change it.
     */
    var isConsentGiven=true
    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Asks the SDK on each read, so it reflects the most recent consent update.
     */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    fun reset() = consentInformation.reset()

    private fun md5(string: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(string.toByteArray())
            val hexString = StringBuffer()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF keeps each byte in 0..255, so a negative byte such as -1
                // prints as ff; a 16-byte digest yields 32 hex characters.
                hexString.append("%02x".format(0xFF and aMessageDigest.toInt()))
            }
            return hexString.toString()
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        }
        return ""
    }

    fun showGDPRConsent(
        activity: Activity,
        isTest: Boolean,
        onConsentGatheringCompleteListener: () -> Unit
    ) {
        val params = ConsentRequestParameters
            .Builder()
        // In test mode this device is registered by the uppercased MD5 of its ANDROID_ID, with EEA
        // geography and testing forced so the consent form appears.
        if (isTest) {
            val deviceId = Settings.Secure.getString(
                activity.contentResolver, Settings.Secure.ANDROID_ID
            )
            val deviceIdHash = md5(deviceId).uppercase(Locale.getDefault())
            Log.i("Skype=", deviceIdHash)
            val debugSettings = ConsentDebugSettings
                .Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId(deviceIdHash).setForceTesting(true).build()
            params.setConsentDebugSettings(debugSettings)
        }
        // Tells the SDK that the user is not to be treated as under the age of consent.
        params.setTagForUnderAgeOfConsent(false)
        val request = params.build()
        // The success callback loads the form; the failure callback only logs and calls the
        // listener, so the caller still continues.
        consentInformation.requestConsentInfoUpdate(
            activity, request, {
                UserMessagingPlatform
                    .loadConsentForm(activity, {
                        // The form is shown only for these two statuses; the inner callback runs
                        // once the form is dismissed.
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
                            it.show(activity) {
                                TinyDB.getInstance(activity).putBoolean("is_consent", true)
                                Log.e("ConsentError", "consentstatus"+consentInformation.consentStatus)
                                Log.e("ConsentError", "consentstatus"+consentInformation)
                                Log.e(
                                    "ConsentError",
                                    "canrequestAds"+canRequestAds
                                )
                                onConsentGatheringCompleteListener()
                            }
                        } else {
                            // Any other status, such as NOT_REQUIRED, sets this to false.
                            isConsentGiven = consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                            Log.e("ConsentError", "2"+consentInformation.consentStatus)
                            TinyDB.getInstance(activity).putBoolean("is_consent", true)
                            onConsentGatheringCompleteListener()
                        }
                    }, {
                        // If the form fails to load, the stored flag and isConsentGiven are both
                        // set to false before the listener runs.
                        TinyDB.getInstance(activity).putBoolean("is_consent", false)

                        Log.e("ConsentError", it.message)
                        isConsentGiven = false
                        onConsentGatheringCompleteListener()
                    })
            }, {
                Log.e("ConsentError", it.message)
                onConsentGatheringCompleteListener()
            }
        )
    }
}
