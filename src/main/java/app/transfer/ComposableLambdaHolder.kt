/*
 * Maps an integer index, fixed at construction, to one of twenty-nine fixed branches or a fallback
 * behind a single three-argument function interface. Most branches wrap a composable lambda and
 * pass the three arguments straight through render, which treats them as the lambda's own
 * argument, the Composer and the changed flags. The branch chosen decides what UI is emitted, from
 * single button labels to whole cards and a QR screen background. Index 13 instead returns a
 * Boolean computed from a server response, and indices 14 to 19 forward the cast arguments to
 * external helpers. The index is the holder's only state.
 */
package app.transfer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor
import androidx.compose.runtime.composer.linkbuffer.changelist.Operation as LinkBufferOperation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.unity3d.mediation.LevelPlay

import app.functions.Function3Type
import cafe.adriel.voyager.navigator.Navigator
import app.ui.components.RewardProgressBar
import app.screens.MainScaffold
import app.deeplink.AppInitializer
import app.ui.theme.AppColors
import app.ui.theme.AppFonts
import app.network.ServerResponse
import app.nativead.AdSlot
import app.installqr.InstallQrSingletons
import verification.digitBoxSize

/**
 * The index is read on every invoke; values 0 to 28 select a dedicated branch, and every other
 * value, including negatives, falls to the else branch.
 */
internal class ComposableLambdaHolder(private val index: Int) : Function3Type<Any?, Any?, Any?, Any?> {
    /**
     * Returns whatever the chosen branch yields: render's result for UI branches, a Boolean for
     * index 13, and the callee's result for 14 to 19. In branches 13 to 19 an argument of the
     * wrong type throws ClassCastException at its cast.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (index) {
            // Each of indices 0 to 3 emits one Text label typed for a RowScope slot; only the
            // string resource differs between them.
            0 -> { render<RowScope>({ Text(stringResource(2131951935)) }, arg1, arg2, arg3) }
            1 -> { render<RowScope>({ Text(stringResource(2131952830)) }, arg1, arg2, arg3) }
            2 -> { render<RowScope>({ Text(stringResource(2131951927)) }, arg1, arg2, arg3) }
            3 -> { render<RowScope>({ Text(stringResource(2131952615)) }, arg1, arg2, arg3) }
            4 -> {
                render<ColumnScope>({
                    // fillMaxWidth comes before the two paddings, so the 32 dp vertical and 24 dp
                    // horizontal insets sit inside the full width rather than shrinking it from
                    // outside.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp).padding(horizontal = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(stringResource(2131952458), textAlign = TextAlign.Center, style = MaterialTheme.typography.displaySmall)
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(2131952459), color = AppColors.secondaryText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
                    }
                }, arg1, arg2, arg3)
            }
            5 -> {
                render<ColumnScope>({
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(painterResource(2131231325), contentDescription = null, modifier = Modifier.size(28.dp))
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(2131952027), color = AppColors.accent, style = MaterialTheme.typography.titleMedium)
                    }
                }, arg1, arg2, arg3)
            }
            6 -> { render<RowScope>({ Text(stringResource(2131952102), style = MaterialTheme.typography.titleMedium) }, arg1, arg2, arg3) }
            7 -> { render<RowScope>({ Text("OK") }, arg1, arg2, arg3) }
            8 -> {
                render<ColumnScope>({
                    Column(
                        modifier = Modifier.padding(vertical = 18.dp).padding(horizontal = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Both strings are resolved before any child is emitted; the stack is
                        // title, 4 dp gap, subtitle, 8 dp gap, divider, 4 dp gap, then a
                        // full-width image.
                        val title = stringResource(2131951945)
                        val subtitle = stringResource(2131951946)
                        Text(title, style = MaterialTheme.typography.displaySmall)
                        Spacer(Modifier.height(4.dp))
                        Text(subtitle, color = AppColors.secondaryText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
                        Spacer(Modifier.height(8.dp))
                        HorizontalDivider()
                        Spacer(Modifier.height(4.dp))
                        Image(painterResource(2131230986), contentDescription = null, modifier = Modifier.fillMaxWidth())
                    }
                }, arg1, arg2, arg3)
            }
            // Indices 9 and 11 emit identical bold labels with a fixed string, and 10 and 12
            // identical resource labels, so either index of a pair renders the same.
            9 -> { render<RowScope>({ Text("\u25b6  Watch video and get +5 GB", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)) }, arg1, arg2, arg3) }
            10 -> { render<RowScope>({ Text(stringResource(2131952544), style = MaterialTheme.typography.titleMedium) }, arg1, arg2, arg3) }
            11 -> { render<RowScope>({ Text("\u25b6  Watch video and get +5 GB", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)) }, arg1, arg2, arg3) }
            12 -> { render<RowScope>({ Text(stringResource(2131952544), style = MaterialTheme.typography.titleMedium) }, arg1, arg2, arg3) }
            13 -> {
                // Retry only on server errors (5xx)
                val statusCode = (arg3 as ServerResponse).status.code
                // arg1 and arg2 are ignored here; the range is half-open, so 500 and 599 give true
                // while 499 and 600 give false.
                statusCode >= 500 && statusCode < 600
            }
            // Indices 14 and 15 forward to the TestOperation of the gap-buffer and link-buffer
            // change lists; both receive the applier and remember manager and differ only in the
            // slot-table writer type.
            14 -> { Operation.TestOperation.a(arg1 as Applier<*>, arg2 as SlotWriter, arg3 as RememberManager) }
            15 -> { LinkBufferOperation.TestOperation.a(arg1 as Applier<*>, arg2 as SlotTableEditor, arg3 as RememberManager) }
            // Indices 16 to 19 only cast their arguments and forward them; the nullable Int? and
            // String? casts in this branch let null pass through, while the non-null casts in 17
            // to 19 throw on null.
            16 -> { com.ironsource.mediationsdk.s.b(arg1 as LevelPlay.AdFormat, arg2 as Int?, arg3 as String?) }
            17 -> { com.moloco.sdk.internal.publisher.nativead.ui.f.a(arg1 as Context, arg2 as AdSlot, arg3 as AdSlot) }
            18 -> { com.moloco.sdk.internal.publisher.nativead.ui.g.a(arg1 as Context, arg2 as AdSlot, arg3 as AdSlot) }
            19 -> { com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.m_2.a(arg1 as String, arg2 as String, arg3 as String) }
            20 -> {
                // arg1 is the Navigator handed to this content; the scaffold is emitted first with
                // its other three parameters null, then AppInitializer.Launch receives the same
                // navigator in the same composition.
                render<Navigator>({ navigator ->
                    MainScaffold.Content(navigator, null, null, null)
                    AppInitializer.Launch(navigator)
                }, arg1, arg2, arg3)
            }
            // Draws the reward track for the slider state received as arg1 at a fixed 8 dp height,
            // with the last two parameters passed as null and false.
            21 -> { render<SliderState>({ state -> RewardProgressBar.Track(state, Modifier.height(8.dp), null, false) }, arg1, arg2, arg3) }
            // Here arg1 is the inner content lambda; the box paints a tint at 6 percent alpha,
            // fixes its size to digitBoxSize and centres that content inside.
            22 -> {
                // Decoration box of a single code digit
                render<@Composable () -> Unit>({ content ->
                    Box(
                        modifier = Modifier
                            .background(AppColors.digitBoxTint.copy(alpha = 0.06f))
                            .size(digitBoxSize),
                        contentAlignment = Alignment.Center,
                    ) { content() }
                }, arg1, arg2, arg3)
            }
            // Indices 23 and 25 to 28 delegate to the private composables below, passing along the
            // receiver scope or padding that arrived as arg1.
            23 -> { render<ColumnScope>({ scope -> configurationCardContent(scope) }, arg1, arg2, arg3) }
            // A 16 dp vertical gap typed for a LazyItemScope, so it can be emitted as a list item.
            24 -> { render<LazyItemScope>({ Spacer(Modifier.height(16.dp)) }, arg1, arg2, arg3) }
            25 -> { render<ColumnScope>({ scope -> installQrContent(scope) }, arg1, arg2, arg3) }
            26 -> { render<PaddingValues>({ padding -> installQrBackground(padding) }, arg1, arg2, arg3) }
            27 -> { render<RowScope>({ scope -> manageOutlinedButtonText(scope) }, arg1, arg2, arg3) }
            28 -> { render<RowScope>({ scope -> manageButtonText(scope) }, arg1, arg2, arg3) }
            else -> {
                // The fallback uses the same resource and accent colour as index 28, so any
                // unknown index renders like that button text.
                render<RowScope>({ Text(stringResource(2131952519), color = AppColors.accent) }, arg1, arg2, arg3)
            }
        }
    }

    // A composable lambda is compiled to a Function3 of (argument, Composer, changed flags).
    @Suppress("UNCHECKED_CAST")
    private fun <T> render(content: @Composable (T) -> Unit, arg1: Any?, arg2: Any?, arg3: Any?): Any? =
        (content as (Any?, Any?, Any?) -> Any?).invoke(arg1, arg2, arg3)

    /**
     * The caller's padding is applied first, then 16 dp more. Box draws its children in
     * declaration order, so the image lies underneath the card.
     */
    @Composable
    private fun installQrBackground(padding: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(padding).padding(16.dp), contentAlignment = Alignment.TopStart) {
            // The 600 dp image is aligned bottom end, then shifted 50 dp right and 190 dp down, so
            // its bottom edge extends 190 dp past the box; rotation by -20 degrees and 0.5 alpha
            // apply after the offset.
            Image(
                painter = painterResource(2131230984),
                contentDescription = null,
                modifier = Modifier.size(600.dp)
                    .align(Alignment.BottomEnd)
                    .offset(x = 50.dp, y = 190.dp)
                    .rotate(-20f)
                    .alpha(0.5f),
            )
            // White card with 4 dp resting, 8 dp focused and 12 dp pressed elevation; its column
            // content is the shared lambda from InstallQrSingletons rather than one built here.
            Card(colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp, pressedElevation = 12.dp, focusedElevation = 8.dp),
                content = InstallQrSingletons.cardContent)
        }
    }

    @Composable
    private fun installQrContent(scope: ColumnScope) {
        // The 16 dp Spacer plus the title's 60 dp top padding put 76 dp between the image and the
        // title, while 100 dp top and bottom padding frames the whole column.
        Column(
            modifier = Modifier.padding(top = 100.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(2131231338), contentDescription = "QR Code")
            Spacer(Modifier.height(16.dp))
            // fontSize of 20 sp overrides the size from titleLarge, and Color.Unspecified lets the
            // style's colour apply.
            Text(stringResource(2131952567), modifier = Modifier.padding(top = 60.dp), style = MaterialTheme.typography.titleLarge, fontSize = 20.sp, textAlign = TextAlign.Center, fontFamily = AppFonts.family, color = Color.Unspecified)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(2131952566), modifier = Modifier.padding(horizontal = 10.dp), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center, fontFamily = AppFonts.family, color = AppColors.hintText)
        }
    }

    @Composable
    private fun configurationCardContent(scope: ColumnScope) {
        // paint comes after the 16 dp padding, so the resource image is drawn behind the children
        // inside the padded area, aligned to the centre of the end edge.
        Column(
            Modifier.fillMaxWidth().padding(16.dp).paint(painterResource(2131230978), alignment = Alignment.CenterEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // background is applied before padding, so the shaped label colour also covers the 16
            // dp horizontal and 4 dp vertical insets around the text.
            Text(
                stringResource(2131952101),
                modifier = Modifier.background(AppColors.labelBackground, MaterialTheme.shapes.medium).padding(horizontal = 16.dp).padding(vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(10.dp))
            // Limited to 60 percent of the column width, so on a 300 dp column the title wraps at
            // 180 dp.
            Text(stringResource(2131952799), modifier = Modifier.fillMaxWidth(0.6f), style = MaterialTheme.typography.displaySmall)
            Spacer(Modifier.height(10.dp))
            Text(stringResource(2131952614), style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * Semi-bold titleSmall label in the outlined-button text colour, emitted for index 27.
     */
    @Composable private fun manageOutlinedButtonText(scope: RowScope) { Text(stringResource(2131952508), color = AppColors.outlinedButtonText, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall) }
    /**
     * Same resource and accent colour as the else branch, emitted for index 28.
     */
    @Composable private fun manageButtonText(scope: RowScope) { Text(stringResource(2131952519), color = AppColors.accent) }
}
