/*
 * Implements one three-argument function object whose behavior is fixed by the integer kind given
 * at construction, with two captured values holding the data each branch needs. Kinds 0 and 3
 * through 7 draw Compose UI: each casts the second argument to a Composer and passes a composable
 * block to runContent, which calls that block as a plain function of the composer and a zero flag.
 * Kind 1 forwards a span style and a start and end index to a span helper. Kind 2 passes a
 * coroutine context to ElementCallbacks. Kind 8 and the else branch release a LockHolder.
 * Arguments or captured values of the wrong type fail with a ClassCastException.
 */
package app.transfer

import android.text.Spannable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.ads.NativeAdCompose
import app.billing.PlanInfo
import app.coroutines.ElementCallbacks
import app.transfer3.CallbackLambda
import app.lock.LockHolder
import app.lock.LockWaiter
import app.elvizo.presentation.ManagePlanScreen
import app.elvizo.presentation.TransferStatusScreen
import app.model.TransferProgress
import app.ui.theme.AppColors
import kotlin.coroutines.CoroutineContext

/** Bodies of several three-argument lambdas, selected by [kind]. */
class ComposeLambdaHost(
    val kind: Int,
    val captured1: Any?,
    val captured2: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch returns Unit except kind 1, which returns the span helper's result. Kind values
     * other than 0 to 8, negative ones included, fall through to the else branch. The UI kinds
     * read p2 and at most p1. Kind 2 reads only p3. Kind 8 and the else branch ignore all three
     * arguments.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 draws a centered title and subtitle, a divider, and a LazyColumn built from
            // the list in captured1.
            runContent(p2 as Composer) {
                Column(
                    modifier = Modifier.padding(vertical = 18.dp).padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val title = stringResource(R.string.transfer_ready_title)
                    val subtitle = stringResource(R.string.transfer_ready_subtitle)
                    Text(
                        text = title,
                        style = MaterialTheme.typography.displaySmall,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        color = AppColors.textColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(8.dp))
                    HorizontalDivider()
                    Spacer(Modifier.size(12.dp))
                    val list = captured1 as List<*>
                    // The list is the only remember key, so only a different list instance
                    // rebuilds the content lambda. Swapping in a new MutableState as captured2
                    // while keeping the same list leaves the lambda holding the old state.
                    val content = remember(list) { LazyListContentLambda(0, list, captured2 as MutableState<*>) }
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = content,
                    )
                }
            }
            Unit
        }
        1 -> {
            // Kind 1 requires p1 to be a SpanStyle and p2 and p3 to be Ints. They are passed along
            // with the Spannable and the four-argument function captured at construction.
            val spanStyle = p1 as SpanStyle
            val start = p2 as Int
            val end = p3 as Int
            SpannableExtensions_androidKt.a(captured1 as Spannable, captured2 as Function4<*, *, *, *, *>, spanStyle, start, end)
        }
        2 -> {
            // p1 and p2 may hold anything here. Only p3 is cast, and captured1 must be a
            // one-argument function.
            val coroutineContext = p3 as CoroutineContext
            @Suppress("UNCHECKED_CAST")
            ElementCallbacks.callForElement(captured1 as (Any?) -> Unit, captured2, coroutineContext)
            Unit
        }
        3 -> {
            // Kind 3 applies the caller's padding first and then a fixed 16dp inset around a
            // three-column grid.
            val paddingValues = p1 as PaddingValues
            runContent(p2 as Composer) {
                // Keyed only on captured1, so a different captured2 state paired with the same
                // captured1 keeps the earlier CallbackLambda.
                val content = remember(captured1) { CallbackLambda(8, captured1, captured2 as MutableState<*>) }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = content,
                )
            }
            Unit
        }
        4 -> {
            val paddingValues = p1 as PaddingValues
            runContent(p2 as Composer) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val list = captured1 as List<*>
                    val state = captured2 as State<*>
                    // Unlike kind 3, both the list and the state are keys, so replacing either one
                    // rebuilds the content lambda.
                    val content = remember(list, state) { CallbackLambda(10, list, state) }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        content = content,
                    )
                }
            }
            Unit
        }
        5 -> {
            val title = captured1 as String
            @Suppress("UNCHECKED_CAST")
            val section = captured2 as MutableState<Boolean>
            runContent(p2 as Composer) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = title,
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The weighted spacer takes all width the title leaves free, which pushes the
                    // icon to the row's end.
                    Spacer(Modifier.weight(1f))
                    Icon(
                        painter = painterResource(if (section.value) R.drawable.ic_toggle_open else R.drawable.ic_toggle_close),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            Unit
        }
        6 -> {
            runContent(p2 as Composer) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    (captured1 as ManagePlanScreen).PlanDetails(captured2 as PlanInfo)
                }
            }
            Unit
        }
        7 -> {
            val paddingValues = p1 as PaddingValues
            runContent(p2 as Composer) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val progress = captured1 as TransferProgress
                    val transferStatusScreen = captured2 as TransferStatusScreen
                    // Worked cases: a fraction of 0.5 shows ProgressContent, exactly 1.0 shows
                    // CompletedContent, and 0, negatives, values above 1 and NaN all show
                    // PendingContent, because every comparison with NaN is false.
                    if (progress.fraction > 0f && progress.fraction < 1f) {
                        transferStatusScreen.ProgressContent(progress)
                    } else if (progress.fraction == 1f) {
                        transferStatusScreen.CompletedContent()
                    } else {
                        transferStatusScreen.PendingContent()
                    }
                    // A weight of 1 gives the ad all column height left below the status content.
                    NativeAdCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .weight(1f),
                    )
                }
            }
            Unit
        }
        // Kind 8 passes captured2, whatever its type, straight to unlock.
        8 -> {
            (captured1 as LockHolder).unlock(captured2)
            Unit
        }
        else -> {
            val waiter = captured2 as LockWaiter
            val lockHolder = captured1 as LockHolder
            // The waiter's owner is stored on the holder through LockHolder.ownerUpdater before
            // unlock is called with that same owner, so this store must come before the unlock
            // call.
            LockHolder.ownerUpdater.set(lockHolder, waiter.owner)
            lockHolder.unlock(waiter.owner)
            Unit
        }
    }

    /** Runs [content] in the composition that [composer] belongs to. */
    @Suppress("UNCHECKED_CAST")
    private fun runContent(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
