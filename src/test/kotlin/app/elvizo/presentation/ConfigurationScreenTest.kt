/*
 * Drives the configuration screen through UiHost. Each test clicks rows by their visible label,
 * checks which screen the navigator puts on top, then pops and idles back before the next row. The
 * language test reads the locale AppCompatDelegate records and shows home again under that
 * locale's resource qualifiers. Teardown clears the app locales before stopping Koin, so no later
 * test inherits the picked language.
 */
package app.elvizo.presentation

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ui.UiHost
import com.elbeno.elvizo.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Configuration: its rows open how-it-works, the languages, install-QR and the paywall; a language applies app-wide. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationScreenTest {
    @After
    fun stop() {
        // An empty locale list puts the app back on the system locale; without this, "es" would
        // stay set for the next test in the process.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        UiHost.stopAppKoin()
    }

    @Test
    fun rowsOpenHowItWorksInstallQrAndThePaywall() {
        val ui = UiHost.show(ConfigurationScreen())

        ui.click("How it works")
        assertTrue(ui.top.toString(), ui.top is HowItWorksScreen)
        assertTrue(ui.texts().toString(), ui.shows("What can I move to my new phone?"))
        // Pop, then idle, so the configuration screen is composed on top again; click only finds
        // nodes of the screen currently shown.
        ui.navigator.pop(); ui.idle()

        ui.click("Install on the other phone")
        assertTrue(ui.top.toString(), ui.top is InstallQrScreen)
        assertTrue(ui.texts().toString(), ui.shows("Scan this code"))
        ui.navigator.pop(); ui.idle()

        ui.click("Unlimited transfers")
        assertTrue(ui.top.toString(), ui.top is PaywallScreen)
    }

    @Test
    fun changeLanguageOffersTheTranslationsAndShowsHomeInThePickedOne() {
        val ui = UiHost.show(ConfigurationScreen(), MainActivity::class.java)
        ui.click("Change language")
        assertTrue(ui.top.toString(), ui.top is ChangeLanguageScreen)
        // One card a language the resources hold, each its name (in that language) under its flag.
        assertEquals(listOf("English", "Español"), ui.texts().filter { it.first().isLetter() })

        ui.click("Español")
        // Picking the Spanish card stores the app-wide locale, read back as the single tag "es".
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Android then gives the app its locale and opens its screens again (the host does not: here the test does).
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // A new host builds a fresh MainActivity under the "+es" qualifiers, so home's strings
        // resolve from the Spanish resources.
        val home = UiHost.show(HomeScreen(), MainActivity::class.java)
        assertTrue(home.texts().toString(), home.shows("Cambia de teléfono") && home.shows("Iniciar transferencia") && home.shows("Historial de transferencias"))
    }
}
