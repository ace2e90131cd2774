/*
 * Shows a step where the user picks one of four use cases, plus a bottom bar whose button advances
 * the step pager. The chosen index is held in saveable int state inside ScreenContent. Each
 * UseCaseButton is highlighted when its index matches that state, and its click writes its own
 * index, so picking one clears the others. The bottom bar reads the pager state from
 * LocalStepPagerState and launches stepStartCoroutine on a scope tied to the composition.
 */
package app.transfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.components.PrimaryButton
import app.ui.theme.AppColors
import kotlinx.coroutines.launch

class UseCaseStep : ComposableScreen() {

    /**
     * Returns true unconditionally.
     */
    fun isScrollable() = true

    @Composable
    override fun Content() {
        ScreenContent()
    }

    @Composable
    override fun BottomBarContent() {
        // Reads the pager state that the composition provides through LocalStepPagerState, and
        // passes it to stepStartCoroutine on click.
        val pagerState = LocalStepPagerState.current
        // The scope belongs to this composition, so a coroutine still running when the bar leaves
        // the composition is cancelled.
        val scope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The click lambda is remembered with scope and pagerState as keys, so it is rebuilt
            // only when either changes. The trailing Unit makes the block match the () -> Unit
            // type instead of returning the Job from launch.
            PrimaryButton(
                text = stringResource(id = R.string.continu),
                modifier = Modifier.fillMaxWidth(),
                icon = { Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null) },
                onClick = remember(scope, pagerState) { { scope.launch { stepStartCoroutine(pagerState) }; Unit } }
            )
        }
    }

    @Composable
    fun ScreenContent() {
        // Holds the index of the selected use case, 0 to 3, starting at 0 for the gift button.
        // rememberSaveable keeps it across configuration changes.
        val selectedUsecase = rememberSaveable { mutableIntStateOf(0) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 28.dp)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.select_one_reason),
                style = MaterialTheme.typography.displaySmall
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(id = R.string.nt_data),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
                color = AppColors.TextSecondary
            )
            Spacer(Modifier.height(24.dp))
            // The column takes 85% of the width. Buttons 1 and 3 align to End and the others to
            // Start, so the cards alternate sides.
            Column(
                modifier = Modifier.fillMaxWidth(0.85f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each button is highlighted only when the state equals its own index. Clicking
                // the coin button, for example, sets the index to 1, so gift goes back to its
                // plain colours while coin turns Primary.
                UseCaseButton(
                    icon = R.drawable.use_case_gift,
                    label = stringResource(id = R.string.gift),
                    enabled = selectedUsecase.intValue == 0,
                    onClick = remember(selectedUsecase) { { selectedUsecase.intValue = 0 } }
                )

                UseCaseButton(
                    modifier = Modifier.align(Alignment.End),
                    icon = R.drawable.use_case_coin,
                    label = stringResource(id = R.string.send_to_exchange),
                    enabled = selectedUsecase.intValue == 1,
                    onClick = remember(selectedUsecase) { { selectedUsecase.intValue = 1 } }
                )

                UseCaseButton(
                    icon = R.drawable.use_case_rocket,
                    label = stringResource(id = R.string.choose_family),
                    enabled = selectedUsecase.intValue == 2,
                    onClick = remember(selectedUsecase) { { selectedUsecase.intValue = 2 } }
                )

                UseCaseButton(
                    modifier = Modifier.align(Alignment.End),
                    icon = R.drawable.use_case_bank,
                    label = stringResource(id = R.string.trans_close_acc),
                    enabled = selectedUsecase.intValue == 3,
                    onClick = remember(selectedUsecase) { { selectedUsecase.intValue = 3 } }
                )
            }
        }
    }


    /**
     * A pill-shaped card fixed at 140 by 40 dp. `enabled` only picks the colours, so the card
     * stays clickable whether or not it is selected.
     */
    @Composable
    fun UseCaseButton(
        modifier: Modifier = Modifier,
        icon: Int,
        label: String,
        enabled: Boolean,
        onClick: () -> Unit
    ) {
        // When selected, the card is Primary with white text. Otherwise it is white with
        // TextPrimary text.
        val bgColor = if (enabled) AppColors.Primary else Color.White
        val onColor = if (enabled) Color.White else AppColors.TextPrimary
        // bgColor fills both the container and content colour slots. The Text sets onColor itself,
        // so the label still contrasts with the background.
        ElevatedCard(
            shape = RoundedCornerShape(20.dp),
            modifier = modifier
                .width(140.dp)
                .height(40.dp),
            onClick = onClick,
            colors = CardDefaults.elevatedCardColors(bgColor, bgColor),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 10.dp
            )
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The image is drawn without tint, so the icon looks the same whether or not the
                // card is selected.
                Image(painter = painterResource(id = icon), contentDescription = "use case", modifier = Modifier.size(20.dp))
                Text(text = label, color = onColor, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    

    /**
     * Returns true, reporting that this screen has bottom bar content.
     */
    override val hasBottomBar: Boolean get() = true

}
