/*
 * Holds, as Compose state, the media, contacts and calendar events that can be sent, which of them
 * are selected, and size totals for the full set and the selection. loadFiles runs
 * PrepareDataCoroutine, which fills the lists and sets both totals. After that, the select methods
 * change the selection lists and recompute selectionSizes through calculateSizes, which asks the
 * calculator for the size of each kind. Loading only appends to the lists, so clearPreviousData
 * has to run before a reload.
 */
package app.calendar2

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.media.MediaItem2
import app.media.MediaType
import app.media.SizeTotals
import app.selection.CalendarDataSource
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class CalendarViewModel(
    override val fileQueryCalculator: EventUploader,
) : CalendarDataSource {
    /**
     * Holds every loaded media item, both images and videos; setImagesSelected and
     * setVideosSelected filter it by type.
     */
    override val allImages = mutableStateListOf<MediaItem2>()
        get() = field

    /**
     * Holds the calendar events added by prepareCalendarData; PrepareDataCoroutine sizes events
     * from this list.
     */
    override val allVideos = mutableStateListOf<MediaItem2>()
        get() = field

    /**
     * All loaded contacts; calendarSectionsCopy mirrors it and feeds the selection totals and
     * selectedContacts.
     */
    override val calendarSections = mutableStateListOf<MediaItem2>()
        get() = field

    override val selectedImages = mutableStateListOf<MediaItem2>()
        get() = field

    override val selectedVideos = mutableStateListOf<MediaItem2>()
        get() = field

    val calendarSectionsCopy = mutableStateListOf<MediaItem2>()
        get() = field

    /**
     * The events counted in the selection totals and sent through selectedEvents.
     */
    val calendarItems = mutableStateListOf<MediaItem2>()
        get() = field

    /**
     * PrepareDataCoroutine sets this true only when it finds some media, contact or event, and
     * prepareCalendarData recomputes totals only while it is true.
     */
    val isLoading = mutableStateOf(false)
        get() = field

    val calendarSizes = mutableStateOf(SizeTotals())
        get() = field

    override val selectionSizes = mutableStateOf(SizeTotals())
        get() = field

    /**
     * The contacts and events to send: the copies the size totals are read from.
     */
    override val selectedContacts: List<Uri>
        get() = calendarSectionsCopy.map { it.uri }

    override val selectedEvents: List<Uri>
        get() = calendarItems.map { it.uri }

    /**
     * Loads photos, videos, contacts and events, selects all of them and sizes them.
     */
    suspend fun loadFiles() = coroutineScope { PrepareDataCoroutine(this@CalendarViewModel).execute(this) }

    /**
     * Drops only the events and recomputes both totals from what remains selected, so the full and
     * selected totals become equal.
     */
    fun clearCalendarData() {
        Timber.d("Clearing previous calendar data...")
        allVideos.clear()
        calendarItems.clear()
        calendarSizes.value =
            calculateSizes(selectedImages, selectedVideos, calendarSectionsCopy, calendarItems)
        selectionSizes.value = calendarSizes.value
        Timber.d("Previous calendar data cleared")
    }

    /**
     * Also clears the calculator's cache, so the next loadFiles starts empty instead of adding to
     * old data.
     */
    suspend fun clearPreviousData() {
        Timber.d("Clearing previous data...")
        isLoading.value = false
        allImages.clear()
        calendarSections.clear()
        selectedImages.clear()
        selectedVideos.clear()
        calendarSectionsCopy.clear()
        clearCalendarData()
        calendarSizes.value = SizeTotals()
        selectionSizes.value = SizeTotals()
        fileQueryCalculator.clearCache()
        Timber.d("Previous data cleared")
    }

    /**
     * Appends rather than replaces, so a second call without clearCalendarData counts every event
     * twice.
     */
    suspend fun prepareCalendarData() {
        Timber.d("Preparing calendar data...")

        val selectedItems = fileQueryCalculator.loadCalendarEvents()

        allVideos.addAll(selectedItems)
        calendarItems.addAll(selectedItems)
        // On a first load this is still false, so PrepareDataCoroutine computes the totals itself;
        // on later calls both totals are refreshed here.
        if (isLoading.value) {
            calendarSizes.value = calculateSizes(
                selectedImages,
                selectedVideos,
                calendarSectionsCopy,
                calendarItems,
            )
            selectionSizes.value = calendarSizes.value
        }
        Timber.d("Calendar data prepared")
    }

    fun setImagesSelected(selected: Boolean) {
        selectedImages.clear()
        if (selected) {
            selectedImages.addAll(allImages.filter { it.type == MediaType.IMAGE })
        }
        updateSelectionSizes()
    }

    fun setVideosSelected(selected: Boolean) {
        selectedVideos.clear()
        if (selected) {
            selectedVideos.addAll(allImages.filter { it.type == MediaType.VIDEO })
        }
        updateSelectionSizes()
    }

    fun selectImages(media: List<MediaItem2>, selected: Boolean) {
        if (selected) {
            selectedImages.addAll(media)
        } else {
            selectedImages.removeAll(media)
        }
        updateSelectionSizes()
    }

    fun selectVideos(media: List<MediaItem2>, selected: Boolean) {
        if (selected) {
            selectedVideos.addAll(media)
        } else {
            selectedVideos.removeAll(media)
        }
        updateSelectionSizes()
    }

    fun updateSelectionSizes() {
        selectionSizes.value =
            calculateSizes(selectedImages, selectedVideos, calendarSectionsCopy, calendarItems)
        Timber.d("Selected section sizes: ${selectionSizes.value}")
    }

    /**
     * Images and videos are sized as media, while contacts and events use their own calculator
     * methods; the events list is passed as messages.
     */
    fun calculateSizes(
        images: List<MediaItem2>,
        videos: List<MediaItem2>,
        contacts: List<MediaItem2>,
        messages: List<MediaItem2>,
    ): SizeTotals {
        val imagesSize = fileQueryCalculator.calculateMediaSize(images)
        val videosSize = fileQueryCalculator.calculateMediaSize(videos)
        val contactsSize = fileQueryCalculator.calculateContactsSize(contacts)
        val messagesSize = fileQueryCalculator.calculateMessagesSize(messages)
        return SizeTotals(imagesSize, videosSize, contactsSize, messagesSize)
    }
}
