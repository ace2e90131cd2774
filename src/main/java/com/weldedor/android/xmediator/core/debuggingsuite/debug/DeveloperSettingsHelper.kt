/*
 * Keeps developer-only test settings in memory, persists them to an injected Preferences
 * DataStore, and opens external ad debugging tools through reflection. Most setters change memory
 * synchronously and then write to the store in a fire-and-forget IO coroutine, which does nothing
 * until setDataStore has supplied the store. initOverrideTestMode and initTestMode each read one
 * snapshot of the store back into memory. testLoadParams is the shared state: saveTestLoadParams,
 * clearTestLoadParams and initTestMode replace its contents, and getTestLoadParams hands out a
 * copy. Each open function looks up a static method by class and method name, and logs a warning
 * with a stack trace if the lookup or the call throws.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

object DeveloperSettingsHelper {

    /**
     * Keys are snake_case names such as "load_time", and every value is a string. The map is
     * concurrent so other threads can read it while one of the methods below clears and refills
     * it. Because clear and the puts are separate steps, a reader may see it empty or partly
     * filled between them.
     */
    internal val testLoadParams = ConcurrentHashMap<String, String>()

    // Keys para DataStore
    internal val X3M_OVERRIDE_TEST_MODE_KEY = intPreferencesKey("x3m_override_test_mode")
    /**
     * Every test key below is a string key, including the numeric ones, so the store holds the
     * same text as testLoadParams. For example, a Long load time of 1500 is stored as "1500".
     */
    private val fakeCountryCodeKey = stringPreferencesKey("x3m_fake_country_code")
    private val testModeEnabledKey = booleanPreferencesKey("x3m_test_mode_enabled")
    /**
     * The fourteen keys from here to presentErrorAdFormatKey each pair with one testLoadParams
     * entry. initTestMode, clearTestLoadParams and saveTestLoadParams must list all of them, or a
     * key would be skipped on load, clear or overwrite.
     */
    private val loadTimeKey = stringPreferencesKey("x3m_test_load_time")
    private val openTimeKey = stringPreferencesKey("x3m_test_open_time")
    private val showTimeKey = stringPreferencesKey("x3m_test_show_time")
    private val impressionTimeKey = stringPreferencesKey("x3m_test_impression_time")
    private val clickTimeKey = stringPreferencesKey("x3m_test_click_time")
    private val closeTimeKey = stringPreferencesKey("x3m_test_close_time")
    private val rewardTimeKey = stringPreferencesKey("x3m_test_reward_time")
    private val exceptionTimeKey = stringPreferencesKey("x3m_test_exception_time")
    private val loadErrorCodeKey = stringPreferencesKey("x3m_test_load_error_code")
    private val loadErrorNameKey = stringPreferencesKey("x3m_test_load_error_name")
    private val presentErrorCodeKey = stringPreferencesKey("x3m_test_present_error_code")
    private val presentErrorNameKey = stringPreferencesKey("x3m_test_present_error_name")
    private val developModeKey = stringPreferencesKey("x3m_test_develop_mode_v2")
    private val presentErrorAdFormatKey = stringPreferencesKey("x3m_test_present_error_ad_format")

    // DataStore instance - será injetado
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Filled from the store by setDataStore and updated by setFakeCountryCode. Assigning this
     * property directly changes only memory and writes nothing to the store.
     */
    var customCountryCode: String? = null
        set(value) {
            field = value
        }

    // Valor carregado do DataStore; o setter apenas persiste o novo valor
    private var overrideTestModeValue: Boolean? = null

    /**
     * A three-state value stored as Int 1 or 0, where a missing key means null. The setter never
     * touches overrideTestModeValue, so the getter keeps returning what initOverrideTestMode last
     * loaded.
     */
    var overrideTestMode: Boolean?
        get() = overrideTestModeValue
        internal set(value) {
            // Salva no DataStore quando alterado
            CoroutineScope(Dispatchers.IO).launch {
                // If setDataStore has not run yet, dataStore is null, the edit is skipped and the
                // value is not kept anywhere.
                dataStore?.edit { prefs ->
                    XMediatorLogger.debug(Category.debuggingSuite) { "Setting override test mode: $value" }
                    // null removes the key instead of writing a number, so initOverrideTestMode
                    // later reads it back as null through its else branch.
                    when (value) {
                        true -> prefs[X3M_OVERRIDE_TEST_MODE_KEY] = 1
                        false -> prefs[X3M_OVERRIDE_TEST_MODE_KEY] = 0
                        null -> prefs.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                    }
                }
            }
        }

    /**
     * Volatile because initTestMode may assign this on an IO thread while other threads read it
     * through the getter.
     */
    @Volatile
    private var testModeEnabledValue: Boolean = false

    var testModeEnabled: Boolean
        get() = testModeEnabledValue
        set(value) {
            // Memory is updated before the coroutine starts, so the getter returns the new value
            // at once even though the write lands later.
            testModeEnabledValue = value
            // Salva no DataStore quando alterado
            CoroutineScope(Dispatchers.IO).launch {
                dataStore?.edit { prefs ->
                    XMediatorLogger.debug(Category.debuggingSuite) { "Setting test mode enabled: $value" }
                    prefs[testModeEnabledKey] = value
                }
            }
        }

    /**
     * This must run before any setter can persist anything. It loads only the country code,
     * because the override and test-mode values come from the two init functions.
     */
    fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Carrega os valores salvos quando o DataStore é configurado
        CoroutineScope(Dispatchers.IO).launch {
            // This reads the object's field rather than the parameter. If the key is absent it
            // sets the property to null. Launch order is not guaranteed, so it can overwrite a
            // value that setFakeCountryCode assigned in the meantime.
            customCountryCode = DeveloperSettingsHelper.dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    /**
     * Suspends until the store emits its first snapshot. A stored 1 becomes true, 0 becomes false,
     * and a missing key or any other Int becomes null.
     */
    internal suspend fun initOverrideTestMode(store: DataStore<Preferences>) {
        val currentPrefs = store.data.first()
        val overrideValue = currentPrefs[X3M_OVERRIDE_TEST_MODE_KEY]
        overrideTestModeValue = when (overrideValue) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    /**
     * Rebuilds memory from one snapshot. A missing test-mode flag becomes false, and params whose
     * keys are absent stay out of the map. For example, a store holding only load time "1500" and
     * develop mode "true" leaves two entries, and the second log line reports 2 params.
     */
    internal suspend fun initTestMode(store: DataStore<Preferences>) {
        val currentPrefs = store.data.first()

        // Carrega o testModeEnabled
        testModeEnabledValue = currentPrefs[testModeEnabledKey] ?: false
        // The message reads testModeEnabled through its getter, so it shows the value assigned on
        // the line above.
        XMediatorLogger.debug(Category.debuggingSuite) { testModeInitializedMessage() }

        // Limpa o map existente e carrega os parâmetros
        testLoadParams.clear()

        // Carrega os parâmetros individuais
        currentPrefs[loadTimeKey]?.let { testLoadParams["load_time"] = it }
        currentPrefs[openTimeKey]?.let { testLoadParams["open_time"] = it }
        currentPrefs[showTimeKey]?.let { testLoadParams["show_time"] = it }
        currentPrefs[impressionTimeKey]?.let { testLoadParams["impression_time"] = it }
        currentPrefs[clickTimeKey]?.let { testLoadParams["click_time"] = it }
        currentPrefs[closeTimeKey]?.let { testLoadParams["close_time"] = it }
        currentPrefs[rewardTimeKey]?.let { testLoadParams["reward_time"] = it }
        currentPrefs[exceptionTimeKey]?.let { testLoadParams["exception_time"] = it }
        currentPrefs[loadErrorCodeKey]?.let { testLoadParams["load_error_code"] = it }
        currentPrefs[loadErrorNameKey]?.let { testLoadParams["load_error_name"] = it }
        currentPrefs[presentErrorCodeKey]?.let { testLoadParams["present_error_code"] = it }
        currentPrefs[presentErrorNameKey]?.let { testLoadParams["present_error_name"] = it }
        currentPrefs[developModeKey]?.let { testLoadParams["develop_mode"] = it }
        currentPrefs[presentErrorAdFormatKey]?.let { testLoadParams["present_error_ad_format"] = it }

        XMediatorLogger.debug(Category.debuggingSuite) { testModeParamsInitializedMessage() }
    }

    private fun testModeInitializedMessage() = "Test mode initialized: $testModeEnabled"

    private fun testModeParamsInitializedMessage() = "Test mode params initialized: ${testLoadParams.size} params"

    /**
     * Builds text in the style of printStackTrace for the top exception only: the class name, ":
     * ", then the message (appended as "null" when absent), then one "\tat" line per frame. Causes
     * are not included.
     */
    private fun stackTraceToString(e: Exception): String {
        val stackTrace = e.stackTrace
        val builder = StringBuilder()
        builder.append(e.javaClass.name)
        builder.append(": ")
        builder.append(e.message)
        builder.append("\n")
        for (element in stackTrace) {
            builder.append("\tat ")
            builder.append(element)
            builder.append("\n")
        }
        return builder.toString()
    }

    /**
     * A null adSdk logs a warning and returns before any reflection. The call below uses a null
     * receiver, so the target must be a static method, such as a top-level Kotlin function in a
     * ...Kt class.
     */
    fun openAppHarbrIntegrationDashboard(adSdk: String?) {
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrAdSdkNullMessage() }
            return
        }
        try {
            Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
                .getMethod("openIntegrationDashboard", String::class.java)
                .invoke(null, adSdk)
        } catch (e: Exception) {
            // This catches a missing class, a missing method, and failures inside the target. A
            // failure inside the target arrives wrapped in InvocationTargetException, and that
            // wrapper's message and frames are what get logged.
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrDashboardErrorMessage(e) }
        }
    }

    private fun appHarbrAdSdkNullMessage() = "Couldn't open AppHarbr's Integration Dashboard through adapter: adSdk is null"

    private fun appHarbrDashboardErrorMessage(e: Exception) = "Couldn't open AppHarbr's Integration Dashboard through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    // AppLovin Max
    fun openMaxMediationDebugger(context: Context) {
        try {
            // getMethod matches exact parameter types, so the helper must declare a single Context
            // parameter. The creative debugger below uses the same class with a different method
            // name.
            Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                .getMethod("openMediationDebugger", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxMediationDebuggerErrorMessage(e) }
        }
    }

    fun openCreativeDebugger(context: Context) {
        try {
            Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                .getMethod("openCreativeDebugger", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxCreativeDebuggerErrorMessage(e) }
        }
    }
    private fun maxCreativeDebuggerErrorMessage(e: Exception) = "Couldn't open Max's Creative Debugger through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    private fun maxMediationDebuggerErrorMessage(e: Exception) = "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    // Fairbid
    fun openFairbidTestSuite(activity: Activity) {
        try {
            // The lookup uses Activity as the parameter type, so a helper declared with Context
            // would not be found and would end in the warning below.
            Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                .getMethod("openTestSuite", Activity::class.java)
                .invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { fairbidTestSuiteErrorMessage(e) }
        }
    }

    private fun fairbidTestSuiteErrorMessage(e: Exception) = "Couldn't open Fairbid Test Suite through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    // Google AdInspector
    fun openGoogleAdInspector(context: Context) {
        try {
            val clazz = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            // Unlike the other helpers, this one also takes a Runnable that the tool runs when it
            // closes. Here that Runnable only logs the close.
            val method = clazz.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
            method.invoke(null, context, createAdInspectorClosedRunnable())
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorErrorMessage(e) }
            // Any failure on the adapter path, including a missing adapter class, goes on to call
            // the Google Mobile Ads API directly.
            openAdInspectorFallback(context)
        }
    }

    /**
     * Looks up MobileAds.openAdInspector by reflection. It passes a dynamic Proxy that implements
     * the close-listener interface, because the method expects that listener type and not a
     * Runnable.
     */
    private fun openAdInspectorFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorFallbackMessage() }
            val mobileAdsClass = Class.forName("com.google.android.gms.ads.MobileAds")
            val openAdInspectorMethod =
                mobileAdsClass.getMethod(
                    "openAdInspector", Context::class.java, com.google.android.gms.ads.OnAdInspectorClosedListener::class.java
                )
            openAdInspectorMethod.invoke(
                null,
                context,
                Proxy.newProxyInstance(
                    com.google.android.gms.ads.OnAdInspectorClosedListener::class.java.classLoader,
                    arrayOf(com.google.android.gms.ads.OnAdInspectorClosedListener::class.java)
                ) { _, method, _ ->
                    if (method.name == "onAdInspectorClosed") {
                        // The handler returns null for every method, and only onAdInspectorClosed
                        // does anything. It reuses the same Runnable as the adapter path, so both
                        // paths log a close the same way.
                        createAdInspectorClosedRunnable().run()
                    }
                    null
                }
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorFallbackErrorMessage(e) }
        }
    }

    private fun adInspectorFallbackErrorMessage(e: Exception) = "Couldn't open Google's AdInspector using fallback: ${e.message}, , stacktrace: ${stackTraceToString(e)}"

    private fun adInspectorFallbackMessage() = "Attempting to open Google's AdInspector using fallback"

    private fun logAdInspectorClosed() {
        XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() }
    }

    private fun adInspectorClosedMessage() = "Google's AdInspector closed."

    /**
     * Builds a new Runnable on each call, and all it does is log the close.
     */
    private fun createAdInspectorClosedRunnable(): Runnable = Runnable { logAdInspectorClosed() }

    private fun adInspectorErrorMessage(e: Exception) = "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    // LevelPlay
    fun openLevelPlayIntegrationHelper(context: Context) {
        try {
            // Both LevelPlay functions use the same helper class and look up different method
            // names, each taking one Context.
            Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                .getMethod("validateIntegration", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { levelPlayIntegrationHelperErrorMessage(e) }
        }
    }

    fun openLevelPlayTestSuite(context: Context) {
        try {
            Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                .getMethod("openIntegrationTestSuite", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { levelPlayTestSuiteErrorMessage(e) }
        }
    }

    private fun levelPlayIntegrationHelperErrorMessage(e: Exception) = "Couldn't open LevelPlay's Integration Helper through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    private fun levelPlayTestSuiteErrorMessage(e: Exception) = "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${stackTraceToString(e)}"

    // Set country code method
    fun setFakeCountryCode(countryCode: String?) {
        // A null or empty code removes the key. Any other code is stored uppercased with the root
        // locale, so "br" becomes "BR". The memory update runs after the edit completes. It still
        // runs when no store is set, and an empty code leaves "" in memory while the store has no
        // key.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { prefs ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Setting fake country code: $countryCode" }
                if (countryCode.isNullOrEmpty()) {
                    prefs.remove(fakeCountryCodeKey)
                } else {
                    prefs[fakeCountryCodeKey] = countryCode.uppercase()
                }
            }
            // Atualiza a propriedade em memória também
            customCountryCode = countryCode?.uppercase()
        }
    }

    /**
     * Memory is cleared at once and the store later, and the message is logged both before and
     * inside the edit. testModeEnabled and the override value are not touched.
     */
    fun clearTestLoadParams() {
        XMediatorLogger.debug(Category.debuggingSuite) { clearTestLoadParamsMessage() }
        testLoadParams.clear()
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { prefs ->
                prefs.remove(loadTimeKey)
                prefs.remove(openTimeKey)
                prefs.remove(showTimeKey)
                prefs.remove(impressionTimeKey)
                prefs.remove(clickTimeKey)
                prefs.remove(closeTimeKey)
                prefs.remove(rewardTimeKey)
                prefs.remove(exceptionTimeKey)
                prefs.remove(loadErrorCodeKey)
                prefs.remove(loadErrorNameKey)
                prefs.remove(presentErrorCodeKey)
                prefs.remove(presentErrorNameKey)
                prefs.remove(developModeKey)
                prefs.remove(presentErrorAdFormatKey)
                XMediatorLogger.debug(Category.debuggingSuite) { clearTestLoadParamsMessage() }
            }
        }
    }

    private fun clearTestLoadParamsMessage() = "Clearing test load params"

    /**
     * Returns a snapshot copy, so later saves or clears do not change a map that was already
     * returned.
     */
    fun getTestLoadParams(): Map<String, String> = testLoadParams.toMap()

    /**
     * Memory is replaced synchronously, and null arguments are left out of both memory and the
     * store. For example, loadTime=1500, loadErrorCode=3, developMode=false and all else null
     * yields {"load_time":"1500","load_error_code":"3","develop_mode":"false"}.
     */
    fun saveTestLoadParams(
        loadTime: Long?,
        openTime: Long?,
        showTime: Long?,
        impressionTime: Long?,
        clickTime: Long?,
        closeTime: Long?,
        rewardTime: Long?,
        exceptionTime: Long?,
        loadErrorCode: Int?,
        loadErrorName: String?,
        presentErrorCode: Int?,
        presentErrorName: String?,
        developMode: Boolean,
        presentErrorAdFormat: String?
    ) {
        XMediatorLogger.debug(Category.debuggingSuite) { savingTestLoadParamsMessage() }

        // Limpa o map existente
        testLoadParams.clear()

        // Adiciona os parâmetros ao map
        loadTime?.let { testLoadParams["load_time"] = it.toString() }
        openTime?.let { testLoadParams["open_time"] = it.toString() }
        showTime?.let { testLoadParams["show_time"] = it.toString() }
        impressionTime?.let { testLoadParams["impression_time"] = it.toString() }
        clickTime?.let { testLoadParams["click_time"] = it.toString() }
        closeTime?.let { testLoadParams["close_time"] = it.toString() }
        rewardTime?.let { testLoadParams["reward_time"] = it.toString() }
        exceptionTime?.let { testLoadParams["exception_time"] = it.toString() }
        loadErrorCode?.let { testLoadParams["load_error_code"] = it.toString() }
        loadErrorName?.let { testLoadParams["load_error_name"] = it }
        presentErrorCode?.let { testLoadParams["present_error_code"] = it.toString() }
        presentErrorName?.let { testLoadParams["present_error_name"] = it }
        // develop_mode is written regardless of the other arguments, so after a save the map
        // always holds at least this entry.
        testLoadParams["develop_mode"] = developMode.toString()
        presentErrorAdFormat?.let { testLoadParams["present_error_ad_format"] = it }

        // Salva no DataStore em uma coroutine
        CoroutineScope(Dispatchers.IO).launch {
            // Removing every key before writing, inside one edit transaction, keeps a param left
            // out of this call from surviving from an earlier save.
            dataStore?.edit { prefs ->
                // Limpa todos os parâmetros existentes
                prefs.remove(loadTimeKey)
                prefs.remove(openTimeKey)
                prefs.remove(showTimeKey)
                prefs.remove(impressionTimeKey)
                prefs.remove(clickTimeKey)
                prefs.remove(closeTimeKey)
                prefs.remove(rewardTimeKey)
                prefs.remove(exceptionTimeKey)
                prefs.remove(loadErrorCodeKey)
                prefs.remove(loadErrorNameKey)
                prefs.remove(presentErrorCodeKey)
                prefs.remove(presentErrorNameKey)
                prefs.remove(developModeKey)
                prefs.remove(presentErrorAdFormatKey)

                // Salva os novos parâmetros
                loadTime?.let { prefs[loadTimeKey] = it.toString() }
                openTime?.let { prefs[openTimeKey] = it.toString() }
                showTime?.let { prefs[showTimeKey] = it.toString() }
                impressionTime?.let { prefs[impressionTimeKey] = it.toString() }
                clickTime?.let { prefs[clickTimeKey] = it.toString() }
                closeTime?.let { prefs[closeTimeKey] = it.toString() }
                rewardTime?.let { prefs[rewardTimeKey] = it.toString() }
                exceptionTime?.let { prefs[exceptionTimeKey] = it.toString() }
                loadErrorCode?.let { prefs[loadErrorCodeKey] = it.toString() }
                loadErrorName?.let { prefs[loadErrorNameKey] = it }
                presentErrorCode?.let { prefs[presentErrorCodeKey] = it.toString() }
                presentErrorName?.let { prefs[presentErrorNameKey] = it }
                prefs[developModeKey] = developMode.toString()
                presentErrorAdFormat?.let { prefs[presentErrorAdFormatKey] = it }

                // This is logged inside the transform, so it appears before the new preferences
                // are written to disk, and it appears even if that write later fails.
                XMediatorLogger.debug(Category.debuggingSuite) { savedTestLoadParamsMessage() }
            }
        }
    }

    private fun savedTestLoadParamsMessage() = "Saved test load params"

    private fun savingTestLoadParamsMessage() = "Saving test load params"
}
