package app.model

import android.net.Uri

/**
 * A contact by its provider row id, uri and display name.
 */
data class ContactItem(val id: Long, val uri: Uri, val name: String)
