/*
 * Shows a QR image on a white card over a large tilted background picture, with a title and a
 * description under the code. ScaffoldContent sets up the bar, whose back action is an
 * ActionRunner2 remembered against the navigator, and hands the content padding to Background.
 * Background stacks the picture and the card in one Box, and CardContent lays out the card's
 * column. Nothing here holds state or loads data: the code is a drawable resource.
 */
package app.elvizo.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transfer.ActionRunner2
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import app.ui.theme.AppFonts
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import app.elvizo.R

/** The QR code that leads the other phone to the app's store page, so it can be installed there. */
class InstallQrScreen : Screen {
    override val key: String
        get() = super.key

    @Composable
    override fun Content() = ScaffoldContent()

    @Composable
    fun ScaffoldContent() {
        // Read with the nullable current instead of currentOrThrow, so composing does not fail
        // outside a Navigator; the value is passed on as it is.
        val navigator = LocalNavigator.current
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = {
                val onBack = remember(navigator) { ActionRunner2(navigator, 13) }
                TopBar(title = "QR", showBack = true, onBackClick = { onBack.invoke() })
            },
        ) { padding -> Background(padding) }
    }

    @Composable
    private fun Background(padding: PaddingValues) {
        // The Box holds both children, so the Card drawn after the Image sits on top of it.
        Box(Modifier.fillMaxSize().padding(padding).padding(16.dp), contentAlignment = Alignment.TopStart) {
            // 600 dp square, anchored to the Box's bottom-end corner, then moved 50 dp right and
            // 190 dp down, turned 20 degrees counter-clockwise and drawn at half opacity, so it
            // can reach past the padded area; with a null description accessibility services skip
            // it.
            Image(
                painter = painterResource(R.drawable.bg_install_qr),
                contentDescription = null,
                modifier = Modifier.size(600.dp)
                    .align(Alignment.BottomEnd)
                    .offset(x = 50.dp, y = 190.dp)
                    .rotate(-20f)
                    .alpha(0.5f),
            )
            // The card takes the Box's TopStart alignment and wraps its content; its elevation is
            // 4 dp at rest, 8 dp when focused and 12 dp when pressed.
            Card(
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp, pressedElevation = 12.dp, focusedElevation = 8.dp),
            ) { CardContent() }
        }
    }

    @Composable
    private fun CardContent() {
        // The 100 dp above and below make the card 200 dp taller than its content, so
        // Arrangement.Center only matters if the column is given more height than that.
        Column(
            modifier = Modifier.padding(top = 100.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label "QR Code" is written in the code, not taken from string resources, so it
            // is the same in every language.
            Image(painterResource(R.drawable.img_install_qr), contentDescription = "QR Code")
            Spacer(Modifier.height(16.dp))
            // Top padding of 60 dp stacks on the 16 dp spacer above, giving 76 dp between the QR
            // image and this title; the explicit fontSize of 20 sp overrides the size in titleLarge.
            Text(stringResource(R.string.install_qr_title), modifier = Modifier.padding(top = 60.dp), style = MaterialTheme.typography.titleLarge, fontSize = 20.sp, textAlign = TextAlign.Center, fontFamily = AppFonts.family, color = Color.Unspecified)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.install_qr_desc), modifier = Modifier.padding(horizontal = 10.dp), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center, fontFamily = AppFonts.family, color = AppColors.hintText)
        }
    }
}
