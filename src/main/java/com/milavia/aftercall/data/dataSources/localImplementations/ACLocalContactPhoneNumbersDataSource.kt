/*
 * Reads phone rows from the contacts provider and groups them by raw contact id as ACPhoneNumber
 * values. invoke builds a filter for one raw contact or for the given sources. fillSourcesFromUri
 * runs the query and passes the cursor to processCursor, which fills the shared result map row by
 * row. Errors from the query, the cursor and single rows are each caught and logged. The caller
 * receives whatever was collected, which may be an empty map.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.util.Log
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACContactAdditionalInformationDataSource
import com.milavia.aftercall.data.dataSources.commons.getSourcesSelection
import com.milavia.aftercall.data.dataSources.commons.getSourcesSelectionArgs
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.domain.models.ACPhoneNumberType
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACLocalContactPhoneNumbersDataSource(
	private val logger: ACLogger
) : ACContactAdditionalInformationDataSource<ACPhoneNumber> {

	private val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
	/**
	 * Within each contact's list, primary numbers come first and the rest follow in ascending
	 * normalized-number order.
	 */
	private val sorting = "${ContactsContract.CommonDataKinds.Phone.IS_PRIMARY} DESC, ${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} ASC"
	private val projection = arrayOf(
		ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.CommonDataKinds.Phone.LABEL,
		ContactsContract.CommonDataKinds.Phone.IS_PRIMARY
	)

	private fun fillSourcesFromUri(
		context: Context,
		result: HashMap<Int, MutableList<ACPhoneNumber>>,
		selection: String?,
		selectionArgs: Array<String>?
	) {
		// A throwing query is logged and treated like a null cursor, so nothing is added.
		val cursor = try {
			context.contentResolver.query(
				uri,
				projection,
				selection,
				selectionArgs,
				sorting
			)
		} catch (e: Exception) {
			logger.logError("Error fetching contact phoneNumbers cursor: $e${e.printStackTrace()}", getTagName())
			null
		}

		if (cursor != null) {
			try {
				// use closes the cursor whether or not processCursor throws.
				cursor.use { processCursor(it, result) }
			} catch (e: Exception) {
				logger.logError("Error fetching contact phoneNumbers cursor: $e${e.printStackTrace()}", getTagName())
			}
		}
	}

	/**
	 * Any type code that phoneNumberBy cannot map becomes OTHER.
	 */
	private fun getOriginalType(type: Int) = ACPhoneNumberType.phoneNumberBy(type) ?: ACPhoneNumberType.OTHER

	private fun processCursor(cursor: Cursor, result: HashMap<Int, MutableList<ACPhoneNumber>>) {
		try {
			// Column indexes are looked up once before the loop, not on every row.
			val rawContactId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID)
			val contactNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
			val contactNormalizedNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
			val contactNumberTypeColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
			val contactLabelColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)
			val contactIsPrimaryColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY)

			while (cursor.moveToNext()) {
				try {
					val contactId = cursor.getInt(rawContactId)
					// Null strings become empty strings, so the blank check below and
					// ACPhoneNumber never see null.
					val phoneNumber = cursor.getString(contactNumberColumnIndex) ?: ""
					val normalizedNumber = cursor.getString(contactNormalizedNumberColumnIndex) ?: ""
					val type = cursor.getInt(contactNumberTypeColumnIndex)
					val label = cursor.getString(contactLabelColumnIndex) ?: ""
					// IS_PRIMARY is read as an integer, and only the value 1 marks the number as
					// default.
					val isPrimary = cursor.getInt(contactIsPrimaryColumnIndex) == 1
					// getOrPut runs before the blank check, so a contact whose phone rows are all
					// blank still appears in the map with an empty list.
					val data = result.getOrPut(contactId) { mutableListOf() }

					// Rows whose number, label and normalized number are all blank are skipped
					if (phoneNumber.isNotBlank() || label.isNotBlank() || normalizedNumber.isNotBlank()) {
						data.add(
							ACPhoneNumber(
								value = phoneNumber,
								type = getOriginalType(type),
								label = label,
								normalizedNumber = normalizedNumber,
								isDefault = isPrimary
							)
						)
					}
				} catch (e: Exception) {
					// A bad row is logged and skipped; later rows are still read.
					Log.w(cursor.getTagName(), "Error loading contact phoneNumbers error: ${e.printStackTrace()}")
				}
			}
		} catch (e: Exception) {
			Log.w(getTagName(), "Error loading contact phoneNumbers cursor: ${e.printStackTrace()}")
		}
	}

	override operator fun invoke(
		context: Context,
		contactId: Int?,
		sources: List<String>?
	): HashMap<Int, List<ACPhoneNumber>> {
		val result = hashMapOf<Int, MutableList<ACPhoneNumber>>()

		try {
			// A null or negative contactId uses the sources filter instead. For contactId = 12 the
			// arguments are "12" and the phone mime type.
			val (selection, selectionArgs) = if (contactId != null && contactId >= 0) {
				val selection = "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
				val selectionArgs = arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				selection to selectionArgs
			} else {
				val selection = getSourcesSelection(true, sourcesSize = sources?.size ?: 0)
				val selectionArgs = getSourcesSelectionArgs(
					mimeType = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
					sources = sources ?: emptyList()
				)
				selection to selectionArgs
			}
			fillSourcesFromUri(context, result, selection, selectionArgs)
		} catch (e: Exception) {
			logger.logError("Error loading contact phoneNumbers error: $e${e.printStackTrace()}", getTagName())
		}
		// The cast reinterprets the same map with read-only list values; no copy is made.
		@Suppress("UNCHECKED_CAST")
		return result as HashMap<Int, List<ACPhoneNumber>>
	}
}
