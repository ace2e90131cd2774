/*
 * Fills fake media and contacts providers with one pair of photo copies and two pairs of contacts
 * sharing a number. It loads the files through the CalendarViewModel in Koin and hosts the
 * duplicates step. After unticking one contact, it runs the send worker's promptDeletion and the
 * confirmation activity that starts. The assertions check that only the chosen photo copy was
 * asked to be deleted and that only the chosen contact row was removed.
 */
package app.transfer

import android.app.Application
import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.calendar2.CalendarViewModel
import app.selection.CalendarDataSource
import app.ui.UiHost
import com.elbeno.elvizo.presentation.DeleteMediaConfirmationActivity
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.FakeProvider
import testing.waitUntil

/** The copies chosen on the wizard's duplicates step are the ones deleted once the selection is sent. */
@RunWith(RobolectricTestRunner::class)
class DeleteDuplicatesSelectionStepTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun theChosenCopiesAreDeletedAfterTheSend() {
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        val contacts = FakeProvider.install(ContactsContract.AUTHORITY)
        // Both photos get the same five bytes and SIZE 5; only their names and DATE_MODIFIED
        // differ, and the later "beach (1).jpg" is the one expected to be deleted.
        fun photo(name: String, modified: Long) = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.SIZE, 5)
            put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
        }, "AAAAA".toByteArray())
        fun contact(name: String, phone: String) {
            // The contact row is inserted first; the id parsed from the last segment of its
            // returned URI ties the phone data row to it.
            val id = contacts.add(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Contacts.DISPLAY_NAME, name)
            }).lastPathSegment!!.toLong()
            contacts.add(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, id)
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.Data.DATA1, phone)
            })
        }
        photo("beach.jpg", 100)
        val copy = photo("beach (1).jpg", 200)
        // Ana and Ana Smith share a number, as do Bob and Bobby, which gives two contact copy
        // pairs.
        contact("Ana", "555 0100")
        contact("Ana Smith", "555 0100")
        contact("Bob", "555 0199")
        contact("Bobby", "555 0199")
        // Koin is started before the load, so the data source comes from the app graph that the
        // step will use.
        UiHost.startAppKoin()
        // The CalendarDataSource in the graph is cast to CalendarViewModel, and loadFiles runs to
        // completion before the step is shown, so the step has copies to list.
        runBlocking { (GlobalContext.get().get<CalendarDataSource>() as CalendarViewModel).loadFiles() }

        val ui = UiHost.show(DeleteDuplicatesSelectionStep())
        // "Photos (1)" means the single photo copy was found.
        ui.waitUntil("the copies") { ui.shows("Photos (1)") }
        // Every copy starts chosen; Bobby is unticked, so kept.
        ui.click("Contacts")
        ui.click("Bobby")

        // What the send worker does once the selection is sent; the user confirms the photos.
        TestListenableWorkerBuilder<FileTransferWorker>(app).build().promptDeletion()
        // The activity is built from the intent promptDeletion started, and setup runs its
        // lifecycle, which issues the media delete request.
        Robolectric.buildActivity(DeleteMediaConfirmationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Only the later copy's URI was requested; the original "beach.jpg" stays.
        assertEquals(listOf(copy), media.deleteRequests)
        // The contact deletion lands after this point, so the count is polled: four contacts minus
        // Ana Smith leaves three.
        waitUntil("the contact copy deleted") { contacts.rows(ContactsContract.Contacts.CONTENT_URI).size == 3 }
        // Bobby remains because it was unticked, while its partner Bob was kept as the original.
        assertEquals(
            listOf("Ana", "Bob", "Bobby"),
            contacts.rows(ContactsContract.Contacts.CONTENT_URI).map { it.getAsString(ContactsContract.Contacts.DISPLAY_NAME) },
        )
    }
}
