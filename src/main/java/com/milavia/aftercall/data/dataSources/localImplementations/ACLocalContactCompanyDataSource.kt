/*
 * Reads organization rows from the contacts provider and groups non-blank company names by raw
 * contact id. invoke chooses a filter, either one raw contact with the organization mime type or
 * one built from the given sources. fillSourcesFromUri then runs the query and hands the cursor to
 * processCursor, which appends into the shared result map. Errors at every stage are logged, not
 * thrown, so callers get an empty or partial map.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.commons.extensions.getIntValue
import com.milavia.aftercall.data.commons.extensions.getStringValue
import com.milavia.aftercall.data.dataSources.ACContactAdditionalInformationDataSource
import com.milavia.aftercall.data.dataSources.commons.getSourcesSelection
import com.milavia.aftercall.data.dataSources.commons.getSourcesSelectionArgs
import com.milavia.aftercall.domain.models.ACCompany
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACLocalContactCompanyDataSource(
	private val logger: ACLogger
) : ACContactAdditionalInformationDataSource<ACCompany> {

	private val uri = ContactsContract.Data.CONTENT_URI
	/**
	 * Rows are appended in cursor order, so each contact's list keeps its companies in ascending
	 * name order.
	 */
	private val sorting = "${ContactsContract.CommonDataKinds.Organization.COMPANY} ASC"
	private val projection = arrayOf(
		ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
		ContactsContract.CommonDataKinds.Organization.COMPANY,
		ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
		ContactsContract.CommonDataKinds.Organization.TITLE
	)

	private fun fillSourcesFromUri(
		context: Context,
		result: HashMap<Int, MutableList<ACCompany>>,
		selection: String?,
		selectionArgs: Array<String>?
	) {
		// If the query throws or returns null, the function returns early and leaves result
		// untouched.
		val cursor = try {
			context.contentResolver.query(
				uri,
				projection,
				selection,
				selectionArgs,
				sorting,
				null
			)
		} catch (e: Exception) {
			logger.logError("Error  fetching contact company cursor: $e${e.printStackTrace()}", getTagName())
			null
		} ?: return

		try {
			// use closes the cursor even when processCursor throws.
			cursor.use { processCursor(it, result) }
		} catch (e: Exception) {
			logger.logError("Error  fetching contact company cursor: $e${e.printStackTrace()}", getTagName())
		}
	}

	private fun processCursor(cursor: Cursor, result: HashMap<Int, MutableList<ACCompany>>) {
		try {
			// The inner catch logs a failure on one row and moves on to the next row; only a
			// failure while moving the cursor stops the scan.
			while (cursor.moveToNext()) {
				try {
					val contactId = cursor.getIntValue(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID)
					val name = cursor.getStringValue(ContactsContract.CommonDataKinds.Organization.COMPANY)
					if (!name.isNullOrBlank()) {
						val company = ACCompany(name)

						// A contact with several organization rows collects several companies:
						// rows (3, "A") and (3, "B") give result[3] = [A, B].
						if (result[contactId] == null) {
							result[contactId] = mutableListOf(company)
						} else {
							result[contactId]!!.add(company)
						}
					}
				} catch (e: Exception) {
					logger.logWarning("Error fetching contact company contentResolver error: ${e.printStackTrace()}", cursor.getTagName())
				}
			}
		} catch (e: Exception) {
			logger.logWarning("Error fetching contact company contentResolver move cursor: ${e.printStackTrace()}", getTagName())
		}
	}

	override operator fun invoke(
		context: Context,
		contactId: Int?,
		sources: List<String>?
	): HashMap<Int, List<ACCompany>> {
		val result = hashMapOf<Int, MutableList<ACCompany>>()

		try {
			// A null or negative contactId falls back to the sources filter. For contactId = 7 the
			// arguments are "7" and the organization mime type.
			val (selection, selectionArgs) = if (contactId != null && contactId >= 0) {
				val selection = "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
				val selectionArgs = arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
				selection to selectionArgs
			} else {
				val selection = getSourcesSelection(true, sourcesSize = sources?.size ?: 0)
				val selectionArgs = getSourcesSelectionArgs(
					mimeType = ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
					sources = sources ?: emptyList()
				)
				selection to selectionArgs
			}
			fillSourcesFromUri(context, result, selection, selectionArgs)
		} catch (e: Exception) {
			logger.logError("Error loading contact companies: $e${e.printStackTrace()}", getTagName())
		}

		// The cast reinterprets the same map with read-only list values; no copy is made.
		@Suppress("UNCHECKED_CAST")
		return result as HashMap<Int, List<ACCompany>>
	}
}
