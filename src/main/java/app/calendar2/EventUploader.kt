/*
 * Loads device content into MediaItem2 lists through the content resolver: media from MediaStore,
 * contacts sized by their data rows, and undeleted calendar events sized by their own row. Loading
 * contacts and events also fills contactLabels and calendarMetadata. Those maps therefore hold
 * data only after the matching load has run, and they keep it until clearCache.
 * findMediaDuplicates groups items by size and then by a SHA-256 of their content.
 */
package app.calendar2

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.MediaStore
import app.log.AdLog
import app.media.MediaItem2
import app.media.MediaType
import app.model.ContactItem
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads photos, videos, contacts and calendar events from their providers, sizes them, and keeps
 * the metadata the duplicate finders compare.
 */
class EventUploader(val context: Context) {
    /**
     * Keyed by the same event URI that loadCalendarEvents puts on each item, so an item's uri
     * finds its title and times.
     */
    val calendarMetadata = ConcurrentHashMap<Uri, CalendarEventMetadata>()
    /**
     * Filled by loadContacts with each contact's distinct phone and e-mail labels, or an empty
     * list when it has none.
     */
    val contactLabels = ConcurrentHashMap<ContactItem, List<String>>()

    /**
     * Images, then videos, each newest first.
     */
    suspend fun loadMedia(): List<MediaItem2> = withContext(Dispatchers.IO) {
        // The two lists are concatenated, so the newest-first order holds within each collection,
        // not across images and videos.
        queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.IMAGE) +
            queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO)
    }

    private fun queryMedia(collection: Uri, type: MediaType): List<MediaItem2> {
        // The column order here fixes the indices 0 to 3 that the loop reads below.
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
        )
        val items = ArrayList<MediaItem2>()
        context.contentResolver.query(
            collection, projection, null, null, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                items.add(
                    MediaItem2(
                        id = id,
                        uri = ContentUris.withAppendedId(collection, id),
                        name = cursor.getString(1) ?: "",
                        size = cursor.getLong(2),
                        dateModified = cursor.getLong(3),
                        type = type,
                    )
                )
            }
        }
        return items
    }

    /**
     * Every contact, sized by its data rows. Its phone numbers (digits only) and lower-case e-mail
     * addresses become its labels.
     */
    suspend fun loadContacts(): List<MediaItem2> = withContext(Dispatchers.IO) {
        // The first pass collects labels per contact id from the Data table, so the second pass
        // can attach them without a query per contact.
        val labels = HashMap<Long, MutableList<String>>()
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1),
            "${ContactsContract.Data.MIMETYPE} IN (?, ?)",
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ),
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val value = cursor.getString(2) ?: continue
                // E-mails are trimmed and lower-cased, and phone numbers are reduced to digits, so
                // " (12) 34-5" becomes "12345" and formatting differences do not make two labels
                // differ.
                val label = if (cursor.getString(1) == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                    value.trim().lowercase()
                } else {
                    value.filter { it.isDigit() }
                }
                // A label that ends up empty, such as a phone value with no digits, is dropped; a
                // contact's list is created when its first label arrives.
                if (label.isNotEmpty()) labels.getOrPut(cursor.getLong(0)) { ArrayList() }.add(label)
            }
        }
        val items = ArrayList<MediaItem2>()
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
            null, null, null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val name = cursor.getString(1) ?: ""
                val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
                val dataUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY)
                // Each contact costs one more query, over its own data directory, to compute its
                // size.
                val size = CursorSizeCalculator(this@EventUploader, dataUri, CONTACT_DATA_COLUMNS).calculate()
                // Repeated labels, such as the same number stored twice, collapse to one.
                contactLabels[ContactItem(id, uri, name)] = labels[id].orEmpty().distinct()
                // Contacts carry no modification time here, so dateModified is 0.
                items.add(MediaItem2(id, uri, name, size, 0L, MediaType.CONTACT))
            }
        }
        items
    }

    /**
     * Every calendar event not marked deleted, sized by its row; title and times are kept for the
     * duplicate finder.
     */
    suspend fun loadCalendarEvents(): List<MediaItem2> = withContext(Dispatchers.IO) {
        val items = ArrayList<MediaItem2>()
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
            ),
            "${CalendarContract.Events.DELETED} = ?",
            arrayOf("0"),
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val title = cursor.getString(1) ?: ""
                val start = cursor.getLong(2)
                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
                calendarMetadata[uri] = CalendarEventMetadata(title, start, cursor.getLong(3))
                val size = CursorSizeCalculator(this@EventUploader, uri, EVENT_COLUMNS).calculate()
                // For events, the dateModified slot carries DTSTART, so sorting these items by
                // dateModified orders them by start time.
                items.add(MediaItem2(id, uri, title, size, start, MediaType.EVENT))
            }
        }
        items
    }

    /**
     * All three size helpers compute the same sum of item sizes; an empty list gives 0.
     */
    fun calculateMediaSize(items: List<MediaItem2>): Long = items.sumOf { it.size }

    fun calculateContactsSize(items: List<MediaItem2>): Long = items.sumOf { it.size }

    fun calculateMessagesSize(items: List<MediaItem2>): Long = items.sumOf { it.size }

    /**
     * Empties both metadata maps; the next contact and event loads fill them again.
     */
    fun clearCache() {
        calendarMetadata.clear()
        contactLabels.clear()
    }

    /**
     * Items of the same size whose contents hash the same are copies of each other. In each group
     * the oldest is kept and the others are returned.
     */
    fun findMediaDuplicates(items: List<MediaItem2>): List<List<MediaItem2>> =
        items.filter { it.size > 0 }
            .groupBy { it.size }
            .values
            .filter { it.size > 1 }
            .flatMap { sameSize -> sameSize.groupBy { digest(it.uri) }.filterKeys { it != null }.values }
            .filter { it.size > 1 }
            .map { copies -> copies.sortedBy { it.dateModified }.drop(1) }

    /**
     * Returns the lowercase hex SHA-256 of the whole stream, or null when the stream cannot be
     * opened or reading throws. findMediaDuplicates drops null hashes, so an unreadable item never
     * forms a group. For example, three 4096-byte items of which two hash equal yield one group of
     * two, and the one with the smaller dateModified is left out of the returned list.
     */
    private fun digest(uri: Uri): String? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val md = MessageDigest.getInstance("SHA-256")
            // Reads in 8 KiB chunks, so a large video is never held in memory whole.
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                // A negative count marks the end of the stream, and only the n bytes actually read
                // are hashed.
                if (n < 0) break
                md.update(buffer, 0, n)
            }
            // Each byte becomes two hex digits, giving a 64-character string.
            md.digest().joinToString("") { "%02x".format(it) }
        }
    } catch (e: Exception) {
        AdLog.error(e, "Cannot read $uri")
        null
    }

    companion object {
        private val CONTACT_DATA_COLUMNS = arrayOf(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
        )
        private val EVENT_COLUMNS = arrayOf(
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.EVENT_TIMEZONE,
        )
    }
}
