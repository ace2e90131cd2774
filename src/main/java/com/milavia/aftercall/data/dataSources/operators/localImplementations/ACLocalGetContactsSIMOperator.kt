/*
 * Loads SIM phonebook entries into a caller-supplied map of ACContact keyed by SIM row id. invoke
 * reads the thumb color array and opens a cursor on contactsOperator.simUri, sorted by name then
 * number. It passes the cursor to simProcessCursor, which builds one contact per usable row and
 * hands out colors in rotation. Failures are logged and swallowed per row, per cursor and per
 * call, so the same map comes back holding whatever was added before a failure.
 */
package com.milavia.aftercall.data.dataSources.operators.localImplementations

import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.milavia.aftercall.R as AppResources
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.operators.ACContactsOperator
import com.milavia.aftercall.data.dataSources.operators.ACGetContactsSIMOperator
import com.milavia.aftercall.domain.models.ACAccountType
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import kotlinx.coroutines.coroutineScope

import java.util.concurrent.ConcurrentHashMap

@Suppress("TooGenericExceptionCaught")
internal class ACLocalGetContactsSIMOperator(
	private val mContext: Context,
	private val logger: ACLogger,
	private val contactsOperator: ACContactsOperator
) : ACGetContactsSIMOperator {

	/**
	 * Column names of the SIM provider; all five are requested, but only the id, name and number
	 * are read.
	 */
	object ContactsSIMContract {
		const val COLUMN_ID = "_id"
		const val COLUMN_NAME = "name"
		const val COLUMN_NUMBER = "number"
		const val COLUMN_EMAILS = "emails"
		const val COLUMN_ADDITIONAL_NUMBER = "additionalNumber"
	}

	/**
	 * The sort order decides which rows receive which rotating color.
	 */
	private val simContactsSorting = "${ContactsSIMContract.COLUMN_NAME} ASC, ${ContactsSIMContract.COLUMN_NUMBER} ASC"
	private val simProjection = arrayOf(
		ContactsSIMContract.COLUMN_ID,
		ContactsSIMContract.COLUMN_NAME,
		ContactsSIMContract.COLUMN_NUMBER,
		ContactsSIMContract.COLUMN_EMAILS,
		ContactsSIMContract.COLUMN_ADDITIONAL_NUMBER
	)

	// Moves to the next thumb color, wrapping around to the first one
	private fun incrementColorPosition(colors: IntArray, position: Int): Int {
		// With three colors, positions go 0→1, 1→2, 2→0. With an empty array it returns 0, so the
		// colors[0] read throws and each row falls into the per-row catch.
		val next = position + 1
		return if (next >= colors.size) 0 else next
	}

	/**
	 * Returns null when the query throws, and invoke then skips processing, as it does when query
	 * itself returns null.
	 */
	private fun simContactsCursor(): Cursor? = try {
		mContext.contentResolver.query(
			Uri.parse(contactsOperator.simUri),
			simProjection,
			null,
			null,
			simContactsSorting
		)
	} catch (e: Exception) {
		logger.logError(
			"Error loading SIM contacts contentResolver: $e$Unit",
			getTagName()
		)
		null
	}

	private fun simProcessCursor(cursor: Cursor, colors: IntArray, map: ConcurrentHashMap<Int, ACContact>) {
		try {
			try {
				val columnIndexId = cursor.getColumnIndex(ContactsSIMContract.COLUMN_ID)
				val columnIndexName = cursor.getColumnIndex(ContactsSIMContract.COLUMN_NAME)
				val columnIndexNumber = cursor.getColumnIndex(ContactsSIMContract.COLUMN_NUMBER)
				// The position advances before each row is read, so the first row gets colors[1]
				// when there are at least two colors.
				var colorPosition = 0

				while (cursor.moveToNext()) {
					try {
						colorPosition = incrementColorPosition(colors, colorPosition)
						val contactId = if (cursor.isNull(columnIndexId)) null else cursor.getInt(columnIndexId)
						// Rows without an id all land under key -1, and each one replaces the one
						// before.
						val id = contactId ?: -1
						val name = if (cursor.isNull(columnIndexName)) "" else cursor.getString(columnIndexName) ?: ""
						val number = if (cursor.isNull(columnIndexNumber)) "" else cursor.getString(columnIndexNumber) ?: ""
						val phoneNumber =
							if (!number.isBlank()) listOf(ACPhoneNumber(number)) else listOf()

						// Rows with neither a name nor a non-blank number are dropped, even though
						// they have already advanced the color position.
						if (name.isBlank() && phoneNumber.isEmpty()) {
							continue
						}

						val contact = ACContact(
							contactRawId = id,
							contactIdSimple = id,
							firstName = name,
							contactSource = ACAccountType.SIM1.value,
							color = colors[colorPosition],
							contactPhoneNumbers = phoneNumber
						)

						// Assigning replaces any contact already stored under this id in the
						// shared map.
						map[id] = contact
					} catch (e: Exception) {
						// A failing row is logged and skipped, and the loop moves on to the next
						// row.
						e.printStackTrace()
						logger.logWarning(
							"Error loading user contacts from sim error: $Unit",
							cursor.getTagName()
						)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
				logger.logWarning(
					"Error loading user contacts from sim error: $Unit",
					cursor.getTagName()
				)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			logger.logWarning(
				"Error loading user contacts from sim error: $Unit",
				getTagName()
			)
		}
	}

	/**
	 * Returns the same map it was given. coroutineScope keeps the caller's context, so the query
	 * runs on the caller's dispatcher.
	 */
	override suspend fun invoke(listOfContacts: ConcurrentHashMap<Int, ACContact>) =
		coroutineScope {
			return@coroutineScope try {
				// If the color array cannot be loaded, the outer catch returns the map unchanged.
				val colors = mContext.resources.getIntArray(AppResources.array.ac_thumb_colors)
				simContactsCursor()?.use { cursor ->
					try {
						simProcessCursor(cursor, colors, listOfContacts)
					} catch (e: Exception) {
						e.printStackTrace()
						logger.logWarning(
							"Error loading SIM contacts processCursor: $Unit",
							this.getTagName()
						)
					}
				}

				listOfContacts
			} catch (e: Exception) {
				e.printStackTrace()
				logger.logWarning(
					"Error loading SIM contacts processCursor: $Unit",
					this.getTagName()
				)
				listOfContacts
			}
		}
}
