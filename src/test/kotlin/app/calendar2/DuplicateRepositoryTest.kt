/*
 * Robolectric tests of DuplicateRepository over fake content providers. Media, contact and
 * calendar rows are added through FakeProvider, loaded by the app's loaders and passed to
 * prepareDuplicates, whose argument order is calendar events, contacts, images, videos. Each
 * resulting group lists only the copies to remove, while one item of each set is kept. The second
 * test hands those copies to DuplicatesProcessorWorker and then checks the providers.
 */
package app.calendar2

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateListOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.media.MediaItem2
import app.model.ContactItem
import com.elbeno.elvizo.presentation.service.DuplicatesProcessorWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class DuplicateRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val uploader = EventUploader(context)

    /**
     * Adds a media row whose size is the byte count of its content, and returns the new row's Uri.
     */
    private fun FakeProvider.media(collection: android.net.Uri, name: String, modified: Long, bytes: String) =
        add(collection, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.SIZE, bytes.length)
            put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
        }, bytes.toByteArray())

    @Test
    fun findsCopiesOfPhotosAndVideosKeepingTheOldest() {
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // beach and its copy share the bytes AAAAA. beach, modified at 100, is older than the copy
        // at 200, so only the copy is grouped; dog is unique.
        media.media(images, "beach.jpg", 100, "AAAAA")
        val copy = media.media(images, "beach (1).jpg", 200, "AAAAA")
        media.media(images, "dog.jpg", 150, "BBBBB")
        // The same holds for videos: clip at 300 is newer than clip-old at 50, so clip is the
        // copy.
        val clip = media.media(videos, "clip.mp4", 300, "VVVV")
        media.media(videos, "clip-old.mp4", 50, "VVVV")

        val selection = CalendarViewModel(uploader)
        val duplicates = DuplicateRepository(uploader)
        runBlocking {
            // loadFiles fills selectedImages and selectedVideos, which are passed on unchanged.
            selection.loadFiles()
            duplicates.prepareDuplicates(
                mutableStateListOf(), mutableStateListOf(), selection.selectedImages, selection.selectedVideos,
            )
        }

        assertEquals(listOf(listOf(copy)), duplicates.imageGroups.map { group -> group.map(MediaItem2::uri) })
        assertEquals(listOf(listOf(clip)), duplicates.videoGroups.map { group -> group.map(MediaItem2::uri) })
        // The flat lists hold the same copies, images before videos.
        assertEquals(listOf(copy, clip), (duplicates.images + duplicates.videos).map(MediaItem2::uri))
    }

    @Test
    fun findsDuplicateContactsAndEventsAndDeletesTheChosenOnes() {
        // The synchronous executor runs enqueued work on the calling thread, so no real background
        // worker is needed.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val contacts = FakeProvider.install(ContactsContract.AUTHORITY)
        val calendar = FakeProvider.install(CalendarContract.AUTHORITY)
        // Adds a contact and a phone data row, linked by the id taken from the new contact Uri's
        // last path segment.
        fun contact(name: String, phone: String) {
            val id = contacts.add(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Contacts.DISPLAY_NAME, name)
            }).lastPathSegment!!.toLong()
            contacts.add(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, id)
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.Data.DATA1, phone)
            })
        }
        // The first two numbers differ only by a space versus a hyphen, so they match. The
        // later-added Ana Smith is the duplicate, and Bob is unique.
        contact("Ana", "555 0100")
        contact("Ana Smith", "555-0100")
        contact("Bob", "555 0199")
        fun event(title: String, start: Long) = calendar.add(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, start + 3_600_000)
            put(CalendarContract.Events.DELETED, 0)
        })
        // The first two events start together and differ only in title case, so the second-added
        // one is the duplicate; the third starts later.
        event("Dentist", 1_000_000)
        val repeated = event("dentist", 1_000_000)
        event("Dentist", 9_000_000)

        val duplicates = DuplicateRepository(uploader)
        runBlocking {
            val events = uploader.loadCalendarEvents()
            uploader.loadContacts()
            // Contacts are sorted by id, so the earlier-added contact comes first.
            duplicates.prepareDuplicates(
                mutableStateListOf(*events.map { it.uri }.toTypedArray()),
                mutableStateListOf(*uploader.contactLabels.keys.sortedBy(ContactItem::id).toTypedArray()),
                mutableStateListOf(),
                mutableStateListOf(),
            )
        }
        assertEquals(listOf(listOf("Ana Smith")), duplicates.contactGroups.map { group -> group.map(ContactItem::name) })
        assertEquals(listOf(repeated), duplicates.calendarEvents.toList())

        // After the transfer, the worker deletes the chosen contacts and events.
        DuplicatesProcessorWorker.enqueue(context, emptyList(), emptyList(), duplicates.contacts.map { it.uri }, duplicates.calendarUris)
        // Three contacts and three events each drop to two once the worker has run.
        waitUntil("duplicates deleted") {
            contacts.rows(ContactsContract.Contacts.CONTENT_URI).size == 2 && calendar.rows(CalendarContract.Events.CONTENT_URI).size == 2
        }
        assertEquals(listOf("Ana", "Bob"), contacts.rows(ContactsContract.Contacts.CONTENT_URI).map { it.getAsString(ContactsContract.Contacts.DISPLAY_NAME) })
    }
}
