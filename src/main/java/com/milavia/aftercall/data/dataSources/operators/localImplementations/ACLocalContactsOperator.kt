/*
 * Maps an ACContact onto Android contacts data rows and looks up raw contact ids.
 * getContactsMimeTypes lists the three data kinds handled, contactValuesMap turns a contact into
 * column-to-value maps for one of them, and getRawContactIdForAccount finds the raw contact an
 * account holds for a contact. simUri names the SIM phonebook provider that the SIM loader parses
 * and queries.
 */
package com.milavia.aftercall.data.dataSources.operators.localImplementations

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.commons.extensions.getLongValue
import com.milavia.aftercall.data.dataSources.operators.ACContactsOperator
import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACLocalContactsOperator(private val logger: ACLogger) : ACContactsOperator {

	override val simUri = "content://icc/adn"

	private val uri: Uri = ContactsContract.RawContacts.CONTENT_URI
	/**
	 * Only the _ID column is fetched, since getRawContactIdForAccount reads nothing else.
	 */
	private val projection = arrayOf(BaseColumns._ID)

	override fun getContactsMimeTypes() = listOf(
		CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
		CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
		CommonDataKinds.Phone.CONTENT_ITEM_TYPE
	)

	/**
	 * Returns one map per data row: a single row for name and organization, one row per kept phone
	 * number, and an empty list for any other mime type.
	 */
	override fun contactValuesMap(context: Context, mimeType: String, contact: ACContact): List<Map<String, Any?>> =
		when (mimeType) {
			CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> listOf(
				mapOf(
					ContactsContract.CommonDataKinds.StructuredName.PREFIX to contact.namePrefix,
					ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME to contact.firstName,
					ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME to contact.middleName,
					ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME to contact.surName,
					ContactsContract.CommonDataKinds.StructuredName.SUFFIX to contact.nameSuffix
				)
			)
			CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> listOf(
				mapOf(
					CommonDataKinds.Organization.COMPANY to contact.company
				)
			)
			CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> contact.contactPhoneNumbers.mapNotNull {
				// A number whose defaultNumber is blank yields null and mapNotNull drops it, so
				// three numbers with one blank default give two maps.
				if (!(it.defaultNumber.isBlank())) {
					mapOf(
						CommonDataKinds.Phone.NUMBER to it.value,
						CommonDataKinds.Phone.NORMALIZED_NUMBER to it.normalizedNumber,
						CommonDataKinds.Phone.LABEL to context.getString(it.type.phoneNumberTypeTitleResource),
						CommonDataKinds.Phone.TYPE to it.type.phoneNumberId
					)
				} else {
					null
				}
			}
			else -> emptyList()
		}

	/**
	 * Returns the _ID of the first raw contact matching the contact id, account name and account
	 * type. It returns null when the query throws, gives no cursor or finds no row, and -1 when
	 * reading the cursor throws.
	 */
	@Suppress("TooGenericExceptionThrown")
	override fun getRawContactIdForAccount(context: Context, contactId: String, accountSource: ACAccountSource): Long? =
		try {
			val args = arrayOf(contactId, accountSource.name, accountSource.type)
			val cursor: Cursor? = try {
				context.contentResolver.query(
					uri,
					projection,
					"${ContactsContract.RawContacts.CONTACT_ID} = ? AND ${ContactsContract.RawContacts.ACCOUNT_NAME} = ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} = ?",
					args,
					null
				)
			} catch (e: Exception) {
				e.printStackTrace()
				logger.logError(
					"Error getRawContactIdForAccount contentResolver error: $Unit",
					getTagName()
				)
				// A null cursor makes the ?.use below skip reading, so the method returns null.
				null
			}
			// use closes the cursor even when getLongValue throws.
			cursor?.use { if (cursor.moveToFirst()) cursor.getLongValue(BaseColumns._ID) else null }
		} catch (e: Exception) {
			e.printStackTrace()
			logger.logWarning("Error getRawContactIdForAccount error: $Unit", getTagName())
			-1
		}
}
