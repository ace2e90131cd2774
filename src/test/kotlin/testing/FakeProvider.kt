/*
 * A ContentProvider that tests install under an authority with install(), fill with add() and read
 * back with rows(), while the code under test reaches it through the content resolver. Rows live
 * in tables keyed by path. Every row gets a temp file that openFile serves. call() collects the
 * uris of delete requests into deleteRequests.
 */
package testing

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.Robolectric

/**
 * An in-memory content provider standing in for a system provider (media, contacts, calendar):
 * rows by table path, the file of a row by its uri. Selections are not applied.
 */
class FakeProvider : ContentProvider() {
    val tables = HashMap<String, MutableList<ContentValues>>()
    val files = HashMap<Uri, File>()
    val deleteRequests = ArrayList<Uri>()
    /**
     * One counter serves all tables, so row ids are unique across the whole provider, starting at
     * 1.
     */
    private var nextId = 1L

    override fun onCreate() = true

    /**
     * A path whose last segment parses as a Long is always read as a row: ".../a/7" gives ("a", 7)
     * and ".../a" gives ("a", null).
     */
    private fun table(uri: Uri): Pair<String, Long?> {
        val segments = uri.pathSegments
        val id = segments.lastOrNull()?.toLongOrNull()
        return (if (id != null) segments.dropLast(1) else segments).joinToString("/") to id
    }

    fun add(collection: Uri, values: ContentValues, content: ByteArray? = null): Uri {
        // insert here never returns null and always maps the row uri to a file, so the !! and
        // getValue hold.
        val uri = insert(collection, values)!!
        if (content != null) files.getValue(uri).writeBytes(content)
        return uri
    }

    fun rows(collection: Uri): List<ContentValues> = tables[table(collection).first].orEmpty()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val row = ContentValues(values).apply { put("_id", id) }
        tables.getOrPut(table(uri).first) { ArrayList() }.add(row)
        // The row uri is the given uri plus the new id, which table() maps back to the same table
        // and id.
        val rowUri = ContentUris.withAppendedId(uri, id)
        // Every row gets an empty temp file, so openFile also works for rows added without
        // content.
        files[rowUri] = File.createTempFile("row", ".bin")
        return rowUri
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val (name, id) = table(uri)
        val rows = tables[name].orEmpty().filter { id == null || it.getAsLong("_id") == id }
        // Columns come from the projection, else from the first row, else just _id; a row lacking
        // a column gives null in that column.
        val columns = projection?.map { it }?.toTypedArray() ?: rows.firstOrNull()?.keySet()?.toTypedArray() ?: arrayOf("_id")
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val (name, id) = table(uri)
        val rows = tables[name].orEmpty().filter { id == null || it.getAsLong("_id") == id }
        // putAll merges the new values into each matching row in place; the number of matched rows
        // is returned.
        rows.forEach { it.putAll(values) }
        return rows.size
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (name, id) = table(uri)
        // removeIf only reports whether anything was removed, so this returns 1 even when several
        // rows go, and 0 for an unknown table.
        return if (tables[name]?.removeIf { id == null || it.getAsLong("_id") == id } == true) 1 else 0
    }

    /**
     * A uri with no file throws NoSuchElementException from getValue; parseMode turns "r", "rw"
     * and the like into open flags.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null

    /**
     * MediaStore.createDeleteRequest: records the uris and answers with the intent of the system
     * prompt.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        // This typed getParcelable overload is the one Bundle gained in API 33.
        val clip = extras?.getParcelable("clip_data", ClipData::class.java)
        if (method == "create_delete_request" && clip != null) {
            (0 until clip.itemCount).forEach { deleteRequests.add(clip.getItemAt(it).uri) }
        }
        // Every method, matched or not, gets a PendingIntent whose action is the method name.
        val prompt = PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", prompt) }
    }

    companion object {
        /**
         * Robolectric creates the provider and registers it for the authority, so resolver calls
         * to that authority reach the returned instance.
         */
        fun install(authority: String): FakeProvider =
            Robolectric.buildContentProvider(FakeProvider::class.java)
                .create(ProviderInfo().apply { this.authority = authority })
                .get()
    }
}
