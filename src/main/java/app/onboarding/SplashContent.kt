/*
 * Shows the centered logo of the splash screen inside the scaffold's padding, fading by an alpha
 * that the caller supplies.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.elbeno.elvizo.R

/** The splash body: the app's logo in the middle, drawn with the fading [alpha]. */
@Composable
fun SplashContent(innerPadding: PaddingValues, alpha: () -> Float) {
    // fillMaxSize with Center alignment keeps the logo in the middle of the padded area whatever
    // the window size.
    Box(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        contentAlignment = Alignment.Center,
    ) {
        // The app name is the content description, so screen readers announce the app instead of
        // skipping the image.
        Image(
            painter = painterResource(R.drawable.ic_main_logo),
            contentDescription = stringResource(R.string.app_name),
            // Read in the draw phase, so the fade redraws without recomposing.
            modifier = Modifier.graphicsLayer { this.alpha = alpha() },
        )
    }
}
