/*
 * Builds the app-information model for the debugging-suite report as a flow. App-details emissions
 * from the repository drive it: a null value yields the no-data model. Otherwise each user-ID
 * emission triggers a fresh read of both advertising IDs, the Unity package version, the consent
 * data and a test-mode summary. No state is kept between emissions.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import android.content.Context
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.utils.AdvertisingIdRetriever
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.AsyncDataSource
import com.weldedor.android.xmediator.core.internal.ConsentStore
import com.weldedor.android.xmediator.core.internal.StatsSource
import com.weldedor.android.xmediator.core.internal.TestModeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class GetAppInfo(
  private val context: Context,
  private val debuggingSuiteRepository: DebuggingSuiteRepository,
  private val xIfaProvider: AsyncDataSource,
  private val advertisingIdRetriever: AdvertisingIdRetriever = AdvertisingIdRetriever(),
  private val consentRepository: ConsentStore,
  private val testDeviceSettingsRepository: StatsSource,
  private val initSettings: InitSettings,
) {
  fun execute(): Flow<AppInfoUI> =
    debuggingSuiteRepository.appDetails.flatMapLatest { appDetails ->
      if (appDetails == null) {
        flowOf(AppInfoUI.noData())
      } else {
        debuggingSuiteRepository.userId.map { userId ->
          val ifa = withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher so this lookup stays off the collector's thread.
            advertisingIdRetriever.retrieveAdvertisingId(context)
          }
          val xIfa = xIfaProvider.provide()
          val unityPackageVersion = debuggingSuiteRepository.getUnityPackageManager(context)
          // A null user ID is shown as the literal N/D.
          AppInfoUI(
            appKey = appDetails.appKey,
            sdkVersion = "1.161.0",
            bundleId = appDetails.bundleId,
            appVersion = appDetails.appVersion,
            unityPackageVersion = unityPackageVersion,
            ifa = ifa,
            xIfa = xIfa,
            userId = userId ?: "N/D",
            consentInformation = consentRepository.consent,
            debugSetting = debugSetting(),
          )
        }
      }
    }

  /**
   * Joins test mode, verbose logging and the test-device settings into one pipe-separated line,
   * such as "Test Mode: true (overridden) | Verbose: false | Test Device: …". The overridden tag
   * is appended only when a developer override is set.
   */
  private suspend fun debugSetting(): String {
    val testMode = TestModeResolver.resolve(initSettings).testMode
    val verboseMode = TestModeResolver.resolve(initSettings).verboseLogging
    val testDevice = testDeviceSettingsRepository.fetchAll()
    return buildString {
      append("Test Mode: $testMode")
      if (DeveloperSettingsHelper.overrideTestMode != null) {
        append(" (overridden)")
      }
      append(" | Verbose: $verboseMode")
      append(" | Test Device: $testDevice")
    }
  }
}
