/*
 * Runs one of three deferred actions chosen by index, with six untyped slots holding each branch's
 * inputs. Branch 0 selects every image and video in the view model's calendar selector. It then
 * clears duplicates when Closer grants access, or raises two state flags when it does not. Branch
 * 1 launches a media delete coroutine. Any other index passes its slots to an XML parsing helper.
 */
package app.transfer

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.billing.ConnectionViewModel
import app.calendar2.CalendarViewModel
import app.paging.FilteredPagerState
import app.permissions.Closer
import com.inmobi.media.em
import kotlin.jvm.functions.Function0
import org.xmlpull.v1.XmlPullParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnboardingTask(
    val label: Any?,
    val source: Any?,
    val block: Any?,
    val action: Any?,
    val receiver: Any?,
    val url: Any?,
    val index: Int
) : Function0<Any?> {
    /**
     * Runs branch 1 and maps each argument to the slot that branch reads.
     */
    constructor(
        block: CoroutineScope,
        label: ConnectionViewModel,
        action: FilteredPagerState,
        source: Context,
        url: ManagedActivityResultLauncher<*, *>,
        receiver: MutableState<*>
    ) : this(label, source, block, action, receiver, url, 1)

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val connectionViewModel = label as ConnectionViewModel
                // The file selector is cast to CalendarViewModel, so any other selector type
                // throws.
                val calendarViewModel = connectionViewModel.fileSelector as CalendarViewModel
                calendarViewModel.setVideosSelected(true)
                calendarViewModel.setImagesSelected(true)
                calendarViewModel.imageSelection.clear()
                // Each selection is cleared and refilled with all its items, images from
                // calendarSections and videos from allVideos. Sizes are recomputed after each
                // refill.
                calendarViewModel.imageSelection.addAll(calendarViewModel.calendarSections)
                calendarViewModel.updateSelectionSizes()
                calendarViewModel.videoSelection.clear()
                calendarViewModel.videoSelection.addAll(calendarViewModel.allVideos)
                calendarViewModel.updateSelectionSizes()
                val granted = Closer.isGranted(source as Context)
                val receiverState = receiver as MutableState<Boolean>
                // Without access, the receiver and url states are both set to true, and no
                // coroutine is launched.
                if (granted) {
                    val filteredPagerState = action as FilteredPagerState
                    (block as CoroutineScope).launch(block = ClearDuplicatesJob(connectionViewModel, filteredPagerState, receiverState, null))
                } else {
                    receiverState.value = true
                    (url as MutableState<Boolean>).value = true
                }
                return Unit
            }
            1 -> {
                val connectionViewModel = label as ConnectionViewModel
                val receiverState = receiver as MutableState<Boolean>
                val filteredPagerState = action as FilteredPagerState
                val context = source as Context
                val launcher = url as ManagedActivityResultLauncher<*, *>
                val scope = block as CoroutineScope
                // The scope is passed into MediaDeleteLauncher and also used to launch it.
                scope.launch(block = MediaDeleteLauncher(connectionViewModel, filteredPagerState, context, launcher, scope, receiverState, null))
                return Unit
            }
            else -> {
                val outerRef = receiver as kotlin.jvm.internal.S_2
                val list = url as ArrayList<*>
                val flagRef = source as kotlin.jvm.internal.M_2
                val innerRef = action as kotlin.jvm.internal.S_2
                // The two S_2 refs, the M_2 ref and the list are passed to em.a along with the
                // parser and the em instance; the branch returns what em.a returns.
                return em.a(label as XmlPullParser, flagRef, block as em, innerRef, outerRef, list)
            }
        }
    }
}
