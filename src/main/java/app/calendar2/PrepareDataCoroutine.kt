/*
 * Fills the view model for loadFiles. Media and contacts load concurrently, and events load in
 * between. Both totals are then set equal because everything starts selected, and isLoading
 * records whether anything was found.
 */
package app.calendar2

import app.media.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

class PrepareDataCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun execute(coroutineScope: CoroutineScope) {
        Timber.d("Preparing data...")
        // Both loads start together, and contacts are awaited only after media and events are in,
        // so the contacts load overlaps that work.
        val mediaAsync = coroutineScope.async { LoadCalendarCoroutine(viewModel).execute() }
        val calendarAsyncList = coroutineScope.async { LoadMediaCoroutine(viewModel).execute() }

        val allMedia = mediaAsync.await()

        val allImages = allMedia.filter { it.type == MediaType.IMAGE }
        val allVideos = allMedia.filter { it.type == MediaType.VIDEO }
        viewModel.allImages.addAll(allMedia)
        viewModel.selectedImages.addAll(allImages)
        viewModel.selectedVideos.addAll(allVideos)

        viewModel.prepareCalendarData()
        viewModel.calendarSections.addAll(calendarAsyncList.await())
        viewModel.calendarSectionsCopy.addAll(viewModel.calendarSections)

        // isLoading is still false, so prepareCalendarData skipped the totals and they are
        // computed here.
        viewModel.calendarSizes.value = viewModel.calculateSizes(
            allImages,
            allVideos,
            viewModel.calendarSections,
            viewModel.allVideos,
        )
        viewModel.selectionSizes.value = viewModel.calendarSizes.value

        // viewModel.allVideos holds events, so all three empty means nothing was found.
        if (viewModel.allImages.isEmpty() && viewModel.allVideos.isEmpty() && viewModel.calendarSections.isEmpty()) {
            viewModel.isLoading.value = false
            Timber.d("No data found")
            return
        }
        viewModel.isLoading.value = true
        Timber.d("Size calculations completed: ${viewModel.calendarSizes.value}")
        Timber.d("Data prepared")
    }
}
