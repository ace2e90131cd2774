/*
 * Builds a snapshot of the device, network, locale and advertising identifiers for ad requests, as
 * a DeviceDataService. getDeviceData switches to the IO dispatcher twice, one after the other, for
 * the blocking advertising ID and app set ID lookups. It then builds a DeviceData from display
 * metrics, build info, telephony and connectivity. Each identifier lookup catches its own failure
 * and leaves its fields null, so one failing source does not stop the rest. As a side effect, a
 * successful advertising ID lookup is also written to the shared InitParamsHolder.ifa.
 */
package com.solrivia.mobile.ads

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.solrivia.ktx.nullIfEmpty
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.SdkPlugin
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AndroidDeviceDataService(private val context: Context, private val sdkPlugin: SdkPlugin) :
    DeviceDataService {
    /**
     * Returns null when the permission is missing or no network is connected. Any connected type
     * outside the five mobile types, such as ethernet, is reported as WiFi.
     */
    private fun getConnectionType(): Int? {
        var result: Int? = null
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The permission is checked before reading activeNetworkInfo, which requires
        // ACCESS_NETWORK_STATE.
        val hasAccessNetworkStatePermission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
        val activeNetwork: NetworkInfo? = if (hasAccessNetworkStatePermission) connectivityManager.activeNetworkInfo else null
        if (activeNetwork?.isConnected == true) {
            val isMobile = activeNetwork.type == ConnectivityManager.TYPE_MOBILE ||
                    activeNetwork.type == ConnectivityManager.TYPE_MOBILE_DUN ||
                    activeNetwork.type == ConnectivityManager.TYPE_MOBILE_HIPRI ||
                    activeNetwork.type == ConnectivityManager.TYPE_MOBILE_MMS ||
                    activeNetwork.type == ConnectivityManager.TYPE_MOBILE_SUPL

            result =
                // 2 for WIFI, 3 for Cellular - unknown generation.
                if (isMobile) CONNECTION_TYPE_CELL_UNKNOWN_G else CONNECTION_TYPE_WIFI
        }
        return result
    }

    /**
     * Splits the numeric operator code after its first three digits, so "310260" becomes
     * "310-260". A code of three or fewer characters gives null.
     */
    private fun getMccMnc(telephonyManager: TelephonyManager): String? {
        var mccMnc: String? = null
        val networkOperator: String = telephonyManager.networkOperator
        if (!networkOperator.isEmpty() && networkOperator.length > 3) {
            val mcc = networkOperator.substring(0, 3)
            val mnc = networkOperator.substring(3)
            mccMnc = "$mcc-$mnc"
        }
        return mccMnc
    }

    override suspend fun getDeviceData(): DeviceData {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var adId: String? = null
        var limitAdTracking: Boolean? = null

        // The lookup blocks, so it runs on IO. If it fails, adId and limitAdTracking stay null and
        // InitParamsHolder.ifa is left unchanged.
        withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adId = adInfo.id
                limitAdTracking = adInfo.isLimitAdTrackingEnabled
                InitParamsHolder.ifa = adId
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var appSetId: String? = null
        var appSetIdScope: Int? = null

        withContext(Dispatchers.IO) {
            try {
                val appSetClient = AppSet.getClient(context)
                // Tasks.await blocks until the task finishes, which is why this runs on IO. A
                // failure leaves both app set fields null.
                val tasks = Tasks.await(appSetClient.getAppSetIdInfo())
                appSetId = tasks.id
                appSetIdScope = tasks.scope
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getDefaultUserAgent can throw, for example when no WebView is available. The fallback
        // builds a minimal agent string from the OS release only.
        val userAgent = try {
            android.webkit.WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE})"
        }

        // Width and height here are physical pixels, while getScreenVirtualWidthAndHeight returns
        // dp.
        return DeviceData(
            pxRatio = context.resources.displayMetrics.density,
            width = context.resources.displayMetrics.widthPixels,
            height = context.resources.displayMetrics.heightPixels,

            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            hardware = Build.HARDWARE,
            os = "android",
            osVersion = Build.VERSION.RELEASE,

            language = Locale.getDefault().language,
            userAgent = userAgent,

            mccMnc = getMccMnc(telephonyManager)?.nullIfEmpty(),
            carrier = telephonyManager.networkOperatorName,
            connectionType = getConnectionType(),  // 2 for WIFI, 3 for Cellular - unknown generation.

            adId = adId,
            limitAdTrackingEnabled = limitAdTracking,

            mediation = sdkPlugin.getMediationSource(),

            appSetId = appSetId,
            appSetIdScope = appSetIdScope,
        )

    }

    /**
     * Reads the current configuration, so the returned dp values reflect the present orientation
     * and window size rather than the physical panel.
     */
    override fun getScreenVirtualWidthAndHeight(): Pair<Int, Int> {
        val configuration = context.resources.configuration
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        return Pair(screenWidthDp, screenHeightDp)
    }

    companion object {
        /**
         * Values reported as connectionType by getConnectionType.
         */
        const val CONNECTION_TYPE_WIFI: Int = 2
        const val CONNECTION_TYPE_CELL_UNKNOWN_G: Int = 3
    }
}
