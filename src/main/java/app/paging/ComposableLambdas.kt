/*
 * Turns one Function2 class into many distinct callbacks, picking the behaviour by an integer id
 * fixed when each instance is built. Id 0 turns a FilteredPagerState into a list of values to
 * save. Ids 1 to 26 run composable UI through SingletonContent. Id 27 builds a text style. Higher
 * ids pass their two arguments on to outside calls. The caller must pass the argument types that
 * the id expects.
 */
package app.paging

import app.transfer.BannerComposables
import app.transfer.DialogComposables
import app.transfer.ComposeLambda
import app.transfer.ErrorComposables
import app.transfer.MultiLambda
import app.transfer.OnboardingComposables
import app.transfer.PermissionStep
import app.transfer.ScreenComposables
import app.transfer.SheetComposables
import app.transfer.StepComposableSingletons
import app.transfer.TransferFailedStep
import app.transfer.TransferFileSelectionStep
import app.transfer.TransferMethodStepScreen
import app.transfer.TutorialStepScreen
import app.transfer.UpgradeStepScreen
import app.transfer.UseCaseStep
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.inmobi.media.Mc_2
import org.koin.androidx.fragment.koin.b
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.os.Bundle

/**
 * The id is read on every invoke, so an instance always takes the same branch. Arguments that do
 * not match that branch's expected types throw ClassCastException at the casts.
 */
class ComposableLambdas(private val id: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            // listSaver save block: (SaverScope, FilteredPagerState) -> saved values
            0 -> {
                // The saved list order is includeHidden first, then currentPage; the matching restore
                // block must read them back in this same order.
                val state = p2 as FilteredPagerState
                // p1 is not read in this branch; only the state in p2 is saved.
                return listOf(state.includeHidden, state.currentPage)
            }
            in 1..26 -> {
                // p1 must be the Composer and p2 the change-flags Int. The id picks the UI inside
                // SingletonContent, and Unit is returned because the composable itself produces no
                // value.
                runWithComposer({ SingletonContent(id) }, p1 as Composer, p2 as Int)
                return Unit
            }
            // label style used by drawDiagonalLabel
            27 -> return runWithComposer(
                { MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold) },
                p1 as Composer,
                p2 as Int,
            )
            // p1 must be a Scope and p2 a ParametersHolder, and the result is returned unchanged.
            // Every id outside 0 to 28, including negative ones, falls to the else branch, so a
            // wrong id fails there as a cast error rather than with an explicit check.
            28 -> return b(p1 as Scope, p2 as ParametersHolder)
            else -> return Mc_2.a(p1 as Bundle, p2 as String)
        }
    }

    // Composable lambdas compile to functions taking the composer and the change flags.
    @Suppress("UNCHECKED_CAST")
    private fun <T> runWithComposer(content: @Composable () -> T, composer: Composer, changed: Int): T =
        (content as (Composer, Int) -> T).invoke(composer, changed)
}

/**
 * Draws one piece of UI for each id from 1 to 26, and any other id draws nothing. Each Scaffold
 * screen hands its step object to ComposeLambda for the bottom bar and to MultiLambda for the
 * content, with the MultiLambda index one above the ComposeLambda index. For example, id 13 uses
 * ComposeLambda index 1 and MultiLambda index 2. A new screen must keep both sequences in step.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SingletonContent(id: Int) {
    when (id) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        1 -> Icon(Icons.Default.Refresh, contentDescription = null, tint = AppColors.iconTint)
        2 -> Text("Enable Calendar Sync")
        3 -> Text(stringResource(2131951705))
        4 -> {
            // remember keeps one step instance across recompositions, so the bottom bar and the
            // content share the same object instead of each recomposition creating a fresh one.
            val state = remember { TransferFileSelectionStep() }
            // Only this screen applies the radial gradient and a transparent container colour, so
            // the gradient shows behind the content. The other Scaffolds keep the default
            // container.
            Scaffold(
                modifier = Modifier.radialGradientBackground(),
                topBar = BannerComposables.fileSelectionTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 0) as @Composable () -> Unit,
                containerColor = Color.Transparent,
                content = MultiLambda(state, 1) as @Composable (PaddingValues) -> Unit,
            )
        }
        5 -> Text(
            stringResource(2131952835),
            color = AppColors.titleColor,
            style = MaterialTheme.typography.titleMedium,
        )
        6 -> Text(stringResource(2131952581), style = MaterialTheme.typography.bodyMedium)
        7 -> Text(stringResource(2131952580), style = MaterialTheme.typography.bodyMedium)
        // Ids 8 and 9 are valid entries that emit no UI.
        8 -> {}
        9 -> {}
        10 -> Image(painterResource(2131231288), contentDescription = null, modifier = Modifier.width(42.dp))
        // size sets both width and height to 24dp. Ids 11, 12, 14, 18, 20, 22 and 25 all produce
        // this same spacer.
        11 -> Spacer(Modifier.size(24.dp))
        12 -> Spacer(Modifier.size(24.dp))
        13 -> {
            val state = remember { PermissionStep() }
            Scaffold(
                topBar = DialogComposables.permissionTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 1) as @Composable () -> Unit,
                content = MultiLambda(state, 2) as @Composable (PaddingValues) -> Unit,
            )
        }
        14 -> Spacer(Modifier.size(24.dp))
        15 -> {
            val state = remember { TransferFailedStep() }
            Scaffold(
                topBar = ErrorComposables.transferFailedTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 2) as @Composable () -> Unit,
                content = MultiLambda(state, 3) as @Composable (PaddingValues) -> Unit,
            )
        }
        16 -> Text(stringResource(2131951907))
        17 -> Text("This feature is coming soon.")
        18 -> Spacer(Modifier.size(24.dp))
        19 -> {
            val state = remember { TransferMethodStepScreen() }
            Scaffold(
                topBar = OnboardingComposables.transferMethodTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 3) as @Composable () -> Unit,
                content = MultiLambda(state, 4) as @Composable (PaddingValues) -> Unit,
            )
        }
        20 -> Spacer(Modifier.size(24.dp))
        21 -> {
            val state = remember { TutorialStepScreen() }
            Scaffold(
                topBar = ScreenComposables.tutorialTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 4) as @Composable () -> Unit,
                content = MultiLambda(state, 5) as @Composable (PaddingValues) -> Unit,
            )
        }
        22 -> Spacer(Modifier.size(24.dp))
        23 -> {
            val state = remember { UpgradeStepScreen() }
            Scaffold(
                topBar = SheetComposables.upgradeTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 5) as @Composable () -> Unit,
                content = MultiLambda(state, 6) as @Composable (PaddingValues) -> Unit,
            )
        }
        // This is the same image and width as id 10.
        24 -> Image(painterResource(2131231288), contentDescription = null, modifier = Modifier.width(42.dp))
        25 -> Spacer(Modifier.size(24.dp))
        26 -> {
            val state = remember { UseCaseStep() }
            Scaffold(
                topBar = StepComposableSingletons.useCaseTopBar as @Composable () -> Unit,
                bottomBar = ComposeLambda(state, 6) as @Composable () -> Unit,
                content = MultiLambda(state, 7) as @Composable (PaddingValues) -> Unit,
            )
        }
    }
}
