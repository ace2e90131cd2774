/*
 * Exports contacts by copying each one's vCard from the Contacts provider into one cache file.
 * Imports a received vCard file by parsing it and inserting one raw contact per card. Parsing in
 * readCards first unfolds continued lines and joins soft-broken quoted-printable lines. It then
 * reads the name, phone and e-mail fields. Each card becomes its own batch of provider operations.
 * Failures are logged per contact, so one bad contact does not stop the rest.
 */
package app.storage

import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import app.log.AdLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Moves contacts in and out of the Contacts provider as vCard files.
 */
class AppStorage(private val context: Context) {

    /**
     * Writes the contacts' vCards one after another into one file in the cache folder. A contact
     * whose card cannot be read is left out.
     */
    fun exportContacts(contactUris: List<Uri>, fileName: String): List<File> {
        // FileOutputStream truncates the file, so an export with the same fileName replaces the
        // previous one.
        val file = File(context.cacheDir, fileName)
        FileOutputStream(file).use { out ->
            for (uri in contactUris) {
                try {
                    // A uri with no row or no lookup key hits continue, and nothing is written for
                    // it.
                    val lookupKey = context.contentResolver.query(
                        uri, arrayOf(ContactsContract.Contacts.LOOKUP_KEY), null, null, null
                    )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: continue
                    val cardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
                    // Cards are appended as read, with no separator added between them.
                    context.contentResolver.openInputStream(cardUri)?.use { it.copyTo(out) }
                } catch (e: Exception) {
                    AdLog.error(e, "Cannot export contact $uri")
                }
            }
        }
        // Always returns exactly one file, even when every contact was skipped and the file is
        // empty.
        return listOf(file)
    }

    /**
     * Adds every card of a received vCard file as a new contact with its name, phone numbers and
     * e-mail addresses.
     */
    fun copyToStorage(uri: Uri) {
        // An unreadable uri returns before anything is imported. The whole file is read into
        // memory as UTF-8.
        val text = context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: return
        var imported = 0
        for (card in readCards(text)) {
            // A card with no name, phone or e-mail is skipped instead of being inserted as an
            // empty contact.
            if (card.name.isEmpty() && card.phones.isEmpty() && card.emails.isEmpty()) continue
            // Null account type and name make a local, device-only raw contact. This insert must
            // stay first, because every data row refers back to index 0 for its id.
            val ops = arrayListOf(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build()
            )
            fun data(mimeType: String, key: String, value: String, type: Int? = null) {
                val op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, mimeType)
                    .withValue(key, value)
                // Phone.TYPE and Email.TYPE name the same data column, so this key also sets the
                // e-mail type.
                if (type != null) op.withValue(Phone.TYPE, type)
                ops.add(op.build())
            }
            if (card.name.isNotEmpty()) data(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, card.name)
            card.phones.forEach { data(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, it, Phone.TYPE_MOBILE) }
            card.emails.forEach { data(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, it, Email.TYPE_OTHER) }
            // A failed batch is logged and not counted, and the loop goes on with the next card.
            try {
                context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
                imported++
            } catch (e: Exception) {
                AdLog.error(e, "Cannot import contact ${card.name}")
            }
        }
        AdLog.info("Imported $imported contacts from $uri")
    }

    private class Card(var name: String = "", val phones: MutableList<String> = ArrayList(), val emails: MutableList<String> = ArrayList())

    /**
     * Reads FN (or N when FN is missing), TEL and EMAIL of each card; folded lines and
     * quoted-printable values (vCard 2.1) are joined and decoded.
     */
    private fun readCards(text: String): List<Card> {
        val lines = ArrayList<String>()
        for (raw in text.split("\r\n", "\n")) {
            val last = lines.lastOrNull()
            // A line that starts with a space or tab continues the previous one, minus that first
            // character. A quoted-printable line ending in "=" is a soft break, so the "=" is
            // dropped and the next line is appended.
            when {
                (raw.startsWith(" ") || raw.startsWith("\t")) && last != null -> lines[lines.size - 1] = last + raw.substring(1)
                last != null && last.endsWith("=") && last.contains("QUOTED-PRINTABLE", ignoreCase = true) ->
                    lines[lines.size - 1] = last.dropLast(1) + raw
                else -> lines.add(raw)
            }
        }
        val cards = ArrayList<Card>()
        var card: Card? = null
        var structuredName = ""
        for (line in lines) {
            val colon = line.indexOf(':')
            if (colon < 0) continue
            val params = line.substring(0, colon).split(';')
            // substringAfter drops a group prefix, so item1.TEL becomes TEL. When there is no dot
            // it returns the whole name.
            val key = params[0].substringAfter('.').uppercase()
            var value = line.substring(colon + 1)
            if (params.any { it.equals("ENCODING=QUOTED-PRINTABLE", ignoreCase = true) }) value = decodeQuotedPrintable(value)
            // The escaped comma, semicolon, newline and backslash are restored after decoding, and
            // then surrounding whitespace is trimmed.
            value = value.replace("\\,", ",").replace("\\;", ";").replace("\\n", "\n").replace("\\\\", "\\").trim()
            when {
                key == "BEGIN" && value.equals("VCARD", ignoreCase = true) -> {
                    card = Card()
                    structuredName = ""
                }
                key == "END" && card != null -> {
                    // FN wins when present. Otherwise the name from N is used, so N:Doe;Jane;;;
                    // gives "Jane Doe".
                    if (card.name.isEmpty()) card.name = structuredName
                    cards.add(card)
                    card = null
                }
                // Lines outside a BEGIN/END pair are ignored.
                card == null -> Unit
                key == "FN" -> card.name = value
                // N is family;given;… and the given name is put first with blank parts dropped.
                // N:Doe;; gives "Doe", and it[0] always exists because split returns at least one
                // part.
                key == "N" -> structuredName = value.split(';').let { listOf(it.getOrElse(1) { "" }, it[0]) }
                    .filter { it.isNotBlank() }.joinToString(" ")
                key == "TEL" && value.isNotEmpty() -> card.phones.add(value)
                key == "EMAIL" && value.isNotEmpty() -> card.emails.add(value)
            }
        }
        return cards
    }

    private fun decodeQuotedPrintable(value: String): String {
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < value.length) {
            val c = value[i]
            // An "=" needs two more characters to form a byte, so "=41" writes 0x41. An "="
            // without two hex digits after it is kept as a plain character.
            val byte = if (c == '=' && i + 2 < value.length) value.substring(i + 1, i + 3).toIntOrNull(16) else null
            if (byte != null) {
                out.write(byte)
                i += 3
            } else {
                out.write(c.code)
                i++
            }
        }
        // The bytes are read as UTF-8, so a character encoded as "=C3=A9" becomes one character.
        return out.toString(Charsets.UTF_8.name())
    }
}
