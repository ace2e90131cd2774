/*
 * Lists the languages named in the app's resources as a three-column grid of cards and applies the
 * one the user taps. ScreenContent reads the language tags once through availableLanguages,
 * resolves the current application locale, and hands both to LanguageGrid. LanguageGrid names each
 * card in its own language and gets its flag from flagOf. A card counts as selected when its
 * language code matches the current one, ignoring country, so "en-GB" is also marked while "en-US"
 * is in use. The screen keeps no state of its own: a tap only hands the locale to
 * AppCompatDelegate.
 */
package app.elvizo.presentation

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import app.elvizo.R
import app.transfer.ActionRunner2
import app.ui.components.LanguageCard
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import java.util.Locale

/**
 * Screen that lists the available languages and marks the one currently in use. Picking one sets
 * it as the app's locale, which recreates the activity in that language.
 */
class ChangeLanguageScreen : Screen {
    // The key is derived from the class, so all instances share one navigation key.
    override val key: String
        get() = super.key

    @Composable
    override fun Content() = ScreenContent()

    @Composable
    fun ScreenContent() {
        val navigator = LocalNavigator.current
        val context = LocalContext.current
        // The language list is computed once per composition and reused on later recompositions.
        val languages = remember { availableLanguages(context) }
        // An empty application locale list yields null here, so the system default locale is used
        // instead.
        val currentLocale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
        // A transparent container lets the radial gradient background show through.
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            topBar = {
                val onBack = remember(navigator) { ActionRunner2(navigator, 3) }
                TopBar(title = "", showBack = true, onBackClick = { onBack.invoke() })
            },
            containerColor = Color.Transparent,
        ) { padding -> LanguageGrid(padding, languages, currentLocale) }
    }

    @Composable
    private fun LanguageGrid(padding: PaddingValues, languages: List<Locale>, currentLocale: Locale) {
        // Each title is the language's name written in that language, first letter upper-cased by
        // that locale's rules, so "de" reads "Deutsch" whatever locale the app is in.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(padding).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One card per locale, in list order.
            items(languages) { locale ->
                LanguageCard(
                    title = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) },
                    emoji = flagOf(locale),
                    selected = locale.language == currentLocale.language,
                    modifier = Modifier,
                ) {
                    // The list holds just the tapped locale, replacing any earlier application
                    // locale; the lookup in ScreenContent reads it back as the current one.
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
                }
            }
        }
    }
}

/** The languages the app is translated into, from the language tags in its resources. */
fun availableLanguages(context: Context): List<Locale> =
    context.resources.getStringArray(com.elbeno.elvizo.R.array.app_languages).map(Locale::forLanguageTag)

/** The locale's flag: the regional-indicator pair of its country, or of its language's usual country. */
private fun flagOf(locale: Locale): String {
    // A locale with no country uses the table below, then its own language code: "ja" becomes
    // "JP", while "fr", not in the table, becomes "FR".
    val country = locale.country.ifEmpty { LANGUAGE_COUNTRIES[locale.language] ?: locale.language }.uppercase()
    // Anything but two letters, such as a three-letter language code with no country, yields an
    // empty string, so the card gets no flag.
    if (country.length != 2) return ""
    // Each letter is offset from 'A' onto the Unicode regional indicator symbols starting at
    // U+1F1E6; these lie outside the 16-bit range, hence Character.toChars, and "GB" gives U+1F1EC
    // then U+1F1E7, which fonts draw as one flag.
    return country.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}

/**
 * Only consulted when the locale has no country; each entry maps a language whose code,
 * upper-cased, would not name the country given here, e.g. "en" would give "EN".
 */
private val LANGUAGE_COUNTRIES = mapOf("en" to "GB", "ja" to "JP", "ko" to "KR", "zh" to "CN", "hi" to "IN", "ar" to "SA", "uk" to "UA", "vi" to "VN")
