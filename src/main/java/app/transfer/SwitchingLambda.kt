/*
 * Runs one of fifteen two-argument bodies, picked by the kind fixed at construction, with the two
 * captures as fixed inputs and the call's two arguments as varying inputs. Kinds 0, 12, 13 and
 * every other value above 13 treat the arguments as a Composer and change flags and draw UI
 * through invokeComposable. The other kinds cast the arguments and pass them, after the captures,
 * to static helpers, except kind 1, which writes into a captured array. Captures and arguments
 * must match the types each kind casts them to, or the call fails with ClassCastException at or
 * after the cast.
 */
package app.transfer

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

import com.solrivia.mobile.SplitBidRegistry
import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.interstitialads.InterstitialAdBase
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j
import com.skydoves.balloon.Balloon
import com.weldedor.android.xmediator.core.internal.d0_2

import kotlinx.serialization.KSerializer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt

import app.elvizo.presentation.HomeScreen
import cafe.adriel.voyager.navigator.Navigator
import app.paging.TransferStep
import app.ui.theme.AppColors
import app.viewability.ViewabilityFlows

/**
 * Two-argument lambdas merged into one class; [kind] selects which body runs.
 */
internal class SwitchingLambda(
    private val kind: Int,
    private val firstCapture: Any?,
    private val secondCapture: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind 6 and stores the callback first and the companion second, the reverse of the
     * parameter order, because the kind 6 body reads secondCapture as the companion and
     * firstCapture as the callback.
     */
    constructor(
        companion: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
        callback: () -> Unit,
    ) : this(6, callback, companion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 to 13, negative values included, falls through to the else body.
        return when (kind) {
            0 -> invokeComposable(p1, p2) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer)
                ) {
                    // The value built from the two captured callbacks and 0 is cast to a
                    // ColumnScope content lambda and then called with the card's own scope as its
                    // receiver.
                    val cardContent = CardContent(firstCapture as () -> Unit, secondCapture as () -> Unit, 0) as @Composable ColumnScope.() -> Unit
                    cardContent(this)
                }
            }

            1 -> {
                // p1 is ignored. Each call stores p2 at the captured counter's index and then
                // increments the counter, so a counter that starts at 0 fills slots 0, 1 and 2
                // over three calls and ends at 3. A call past the array's end throws
                // ArrayIndexOutOfBoundsException.
                val coroutineContext = p2 as CoroutineContext.Element
                (firstCapture as Array<CoroutineContext?>)[(secondCapture as Ref.IntRef).element++] = coroutineContext
                // An indexed assignment is not an expression, so Unit is returned explicitly to
                // give this branch a value.
                Unit
            }

            2 -> {
                val menuBuilder = p1 as TextContextMenuBuilderScope
                val context = p2 as Context
                // The arguments arrive as builder then context, but they are passed after the two
                // captures as context then builder.
                TextFieldSelectionState_androidKt.e(firstCapture as TextFieldSelectionState, secondCapture as CoroutineScope, context, menuBuilder)
            }

            3 -> {
                val purpose = p1 as String
                val purpose2 = p2 as Double
                SplitBidRegistry.h(firstCapture as SplitBidRegistry, secondCapture as String, purpose, purpose2)
            }

            4 -> {
                (p1 as Int)
                // The bare cast of p1 above smart-casts the parameter to Int, which lets it be
                // passed on unchanged.
                val message = p2 as String
                InterstitialAdBase.k(firstCapture as InterstitialAdBase, secondCapture as AdService.LoadResult, p1, message)
            }

            5 -> {
                val context = p1 as Context
                val targetFps = p2 as ViewabilityFlows.Flow
                // Both captures are cast to nullable Int, so null captures pass this branch.
                com.moloco.sdk.internal.d_2.a(firstCapture as Int?, secondCapture as Int?, context, targetFps)
            }

            6 ->
                a_2.c.a(secondCapture as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h, firstCapture as () -> Unit, p1 as Offset, p2 as Offset)

            // Kinds 7 and 8 take the callback from firstCapture, while kind 6 takes it from
            // secondCapture. The parameter order in the helper call differs between these kinds in
            // the same way.
            7 ->
                g.b.a(firstCapture as () -> Unit, secondCapture as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.e, p1 as Offset, p2 as Offset)

            8 -> {
                j.c.a(firstCapture as () -> Unit, secondCapture as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k, p1 as Offset, p2 as Offset)
            }

            9 -> {
                val onClick = p1 as View
                val onDismiss = p2 as MotionEvent
                Balloon.a(firstCapture as View, secondCapture as Balloon, onClick, onDismiss)
            }

            10 -> {
                val proxyController = p1 as d0_2.b
                val persistentList = p2 as d0_2.b
                // Both arguments are cast to the same type, and their order is kept in the call.
                d0_2.a(firstCapture as d0_2, secondCapture as List<*>, proxyController, persistentList)
            }

            11 -> {
                val configuration = secondCapture as SavedStateConfiguration
                val scope = p1 as SaverScope
                // p2 is passed on without a cast, so any value reaches the helper.
                SerializableSaverKt.b(firstCapture as KSerializer<*>, configuration, scope, p2)
            }

            12 -> invokeComposable(p1, p2) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When no leading composable is captured, the spacer is skipped as well, so
                    // the text starts at the row's edge.
                    val castedComposable = firstCapture as (@Composable () -> Unit)?
                    if (castedComposable != null) {
                        castedComposable()
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    val imageVector = secondCapture as String
                    Text(
                        text = imageVector,
                        style = MaterialTheme.typography.displaySmall,
                        color = LocalTextStyle.current.color
                    )
                }
            }

            13 -> invokeComposable(p1, p2) {
                // Both listeners are kept by remember keyed on the navigator, so they are built
                // again only when a different Navigator instance is captured.
                val navController = secondCapture as Navigator
                (firstCapture as HomeScreen).TopBar(
                    remember(navController) { ConsentInfoListener(navController, 10) },
                    remember(navController) { ConsentInfoListener(navController, 11) }
                )
            }

            else -> invokeComposable(p1, p2) {
                // Reading intValue during composition makes the box recompose when the index
                // changes. getOrNull returns null for a negative index or one past the end, so
                // with three steps an index of 3 draws nothing. The box still takes the full width
                // and the navigation bar padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.navigationBars)
                ) {
                    // Shows the step at the current index, if there is one.
                    val step = (firstCapture as List<*>).getOrNull((secondCapture as MutableIntState).intValue) as TransferStep?
                    step?.Content()
                }
            }
        }
    }

    // Composable bodies compile to (Composer, Int) -> Unit, which is how this lambda is called.
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
