package com.elbeno.elvizo.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.CompositionLocalProvider
import app.deeplink.AppInitializer
import app.onboarding.SplashScreen
import app.ui.theme.AppColors
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.elbeno.elvizo.app.EasyMigrateActivity

/**
 * The launcher and the only Compose host: a Voyager navigator rooted at the splash, which routes
 * on to the first real screen. It is also the after-call SDK's host activity, and the one activity
 * on whose resume AdsManager shows app-open ads.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The screens paint AppColors' dark backgrounds: text with no colour of its own reads light on
            // them, and dark on the white cards.
            MaterialTheme(colorScheme = darkColorScheme(inverseSurface = AppColors.card, inverseOnSurface = AppColors.CardContent)) {
                CompositionLocalProvider(LocalContentColor provides AppColors.textPrimary) {
                    Navigator(SplashScreen()) { navigator ->
                        CurrentScreen()
                        AppInitializer.Launch(navigator)
                        // Back from the screen the splash routed to closes the app: the splash under it
                        // would only route on again.
                        BackHandler(navigator.items.size == 2 && navigator.items.first() is SplashScreen) { finish() }
                    }
                }
            }
        }
    }

    /** Settings' "back up messages": opens the copy-my-data (EasyMigrate) flow. */
    fun copyMyData() {
        startActivity(Intent(this, EasyMigrateActivity::class.java))
    }
}
