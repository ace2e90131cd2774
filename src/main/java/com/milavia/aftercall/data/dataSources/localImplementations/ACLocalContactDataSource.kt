/*
 * Builds the device's contact list by reading structured-name rows from the contacts provider into
 * one shared ConcurrentHashMap, while a SIM operator fills the same map concurrently. Once both
 * loads finish, the phone-number and company sources each run in parallel and assign fields onto
 * the contacts already in the map. Contacts are added before they are enriched, so the awaits in
 * invoke must finish before addAdditionalDataToContacts starts. Failures are logged and caught at
 * each level, so whatever was collected is still returned, grouped by contactIdSimple.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.extensions.compareAreEquals
import com.milavia.aftercall.data.dataSources.ACContactAdditionalInformationDataSource
import com.milavia.aftercall.data.dataSources.ACContactDataSource
import com.milavia.aftercall.data.dataSources.operators.ACGetContactsSIMOperator
import com.milavia.aftercall.domain.models.ACAccountType
import com.milavia.aftercall.domain.models.ACCompany
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ACLocalContactDataSource(
    private val context: Context,

    private val logger: ACLogger,
    private val contactPhoneNumbersDataSource: ACLocalContactPhoneNumbersDataSource,
    private val contactCompanyDataSource: ACLocalContactCompanyDataSource,
    private val getSIMContactsOperator: ACGetContactsSIMOperator,
) : ACContactDataSource {

    /**
     * The content provider Uri
     */
    private val uri =
        ContactsContract.Data.CONTENT_URI
    /**
     * Ascending on DATA2, which holds the given name for the structured-name rows queried here.
     */
    private val sorting: String = "data2 ASC"
    private var projection = arrayOf(
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.Data.RAW_CONTACT_ID,
        ContactsContract.Data.DATA4,
        ContactsContract.Data.DATA2,
        ContactsContract.Data.DATA5,
        ContactsContract.Data.DATA3,
        ContactsContract.Data.DATA6,
        ContactsContract.Data.PHOTO_URI,
        ContactsContract.Data.PHOTO_THUMBNAIL_URI,
        ContactsContract.Data.STARRED,
        ContactsContract.Data.CUSTOM_RINGTONE,
        ContactsContract.Data.LOOKUP_KEY,
        ContactsContract.RawContacts.ACCOUNT_NAME,
        ContactsContract.RawContacts.ACCOUNT_TYPE,
        ContactsContract.Data.MIMETYPE,
    )

    /**
     * Returns contacts grouped by contactIdSimple; for rows read from the cursor, that value is
     * also their map key.
     */
    override suspend operator fun invoke(
        accountList: List<String>,
    ): Map<Int, List<ACContact>> = coroutineScope {
        // Shared by every job below; keyed by raw contact id, so a later row with the same key
        // replaces the earlier contact.
        val listOfContacts = ConcurrentHashMap<Int, ACContact>()
        try {
            val colorArray: IntArray =
                context.resources.getIntArray(R.array.ac_thumb_colors)

            // Runs at the same time as the cursor job and writes into the same map.
            val simContactsJob = async {
                getSIMContactsOperator(listOfContacts)
            }

            // One async per mime type; the list currently holds only the structured-name type.
            val contactJobs = arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ).map { mimeType ->
                async {
                    fillSourcesFromUri(
                        mimeType,
                        colorArray,
                        listOfContacts,
                    )
                }
            }

            // Both loads must finish first, because enrichment only updates contacts already in
            // the map and would skip any added later.
            simContactsJob.await()
            contactJobs.awaitAll()

            addAdditionalDataToContacts(accountList, listOfContacts)

        } catch (error: Exception) {
            // A failure here still returns the contacts gathered so far rather than throwing.
            error.printStackTrace()
            logger.logError(
                "Error loading user contacts error: $error",
                this.getTagName()
            )
        }

        return@coroutineScope listOfContacts.values.groupBy { it.contactIdSimple }
    }

    private fun fillSourcesFromUri(
        mimeType: String,
        colorArray: IntArray,
        listOfContacts: ConcurrentHashMap<Int, ACContact>
    ) {
        try {
            // Asks only for Data rows of the given mime type; a null cursor adds nothing, and use
            // closes the cursor after processing.
            context.contentResolver.query(
                uri.buildUpon().build(),
                projection,
                "${ContactsContract.Data.MIMETYPE} = ?",
                arrayOf(mimeType),
                sorting
            )?.use {
                processCursor(it, colorArray, listOfContacts)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            logger.logError(
                "Error fetching contactsCursor contentResolver query error: $error",
                this.getTagName()
            )
        }
    }

    /**
     * Add additional data to ACContact from different data source
     */
    private suspend fun addAdditionalDataToContacts(
        accountList: List<String>,
        listOfContacts: ConcurrentHashMap<Int, ACContact>
    ) {
        // With no contacts there is nothing to attach data to, so no source is queried.
        if (listOfContacts.isNotEmpty()) {
            // Each source writes a different field (phone numbers or company), so the two run in
            // parallel.
            val dataSourceList = listOf(
                contactPhoneNumbersDataSource,
                contactCompanyDataSource,
            )

            coroutineScope {
                val updateJobs = dataSourceList.map { dataSource ->
                    async {
                        updateContactsWithDataSource(
                            dataSource,
                            accountList,
                            listOfContacts
                        )
                    }
                }
                updateJobs.awaitAll()
            }
        }
    }

    /**
     * For one source, runs the per-contact phone-storage fetch and the all-contacts fetch
     * concurrently. Both may assign the same field on a phone-storage contact, and the assignment
     * made last is the one kept.
     */
    private suspend fun <T> updateContactsWithDataSource(
        dataSource: ACContactAdditionalInformationDataSource<T>,
        accountList: List<String>,
        listOfContacts: ConcurrentHashMap<Int, ACContact>,
    ) = coroutineScope {
        val phoneStorageDataJob = async {
            fetchAndUpdatePhoneStorageData(dataSource, accountList, listOfContacts)
        }
        val globalDataJob = async {
            fetchAndUpdateContactAdditionalData(dataSource, accountList, listOfContacts)
        }

        awaitAll(phoneStorageDataJob, globalDataJob)
    }

    private suspend fun <T> fetchDataFromDataSource(
        dataSource: ACContactAdditionalInformationDataSource<T>,
        contactId: Int?,
        accountList: List<String>,
    ): Map<Int, List<T>> = coroutineScope {
        // The id is passed straight through; the all-contacts path passes null.
        return@coroutineScope dataSource.invoke(context, contactId, accountList)
    }

    /*
    * Add fetched data to contact by concrete source
    * */
    private fun <T> addSpecificDataToContactFromDataSource(
        contact: ACContact,
        dataList: List<T>,
        dataSource: ACContactAdditionalInformationDataSource<T>
    ) {
        try {
            // Matches by equality against the two injected sources; any other source leaves the
            // contact unchanged.
            when (dataSource) {
                contactPhoneNumbersDataSource -> {
                    // filterIsInstance drops any item that is not an ACPhoneNumber, so a
                    // mismatched list yields an empty list.
                    contact.contactPhoneNumbers =
                        dataList.filterIsInstance<ACPhoneNumber>()
                }

                contactCompanyDataSource -> {
                    // Takes the first non-blank company name, for example ["", "North"] gives
                    // "North"; if every entry is blank or the list is empty, it gives "".
                    contact.company =
                        dataList.filterIsInstance<ACCompany>().firstOrNull { it.company.isNotBlank() }?.company
                            ?: ""
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            logger.logWarning(
                "Error updateContactWithSpecificData: $error",
                this.getTagName()
            )
        }
    }

    private suspend fun <T> fetchAndUpdatePhoneStorageData(
        dataSource: ACContactAdditionalInformationDataSource<T>,
        accountList: List<String>,
        listOfContacts: ConcurrentHashMap<Int, ACContact>
    ) = coroutineScope {
        // Only contacts whose source was mapped to the phone-storage value by getAccountName are
        // fetched one by one here.
        val phoneStorageContacts = listOfContacts.filterValues { contact ->
            contact.contactSource compareAreEquals ACAccountType.PHONE_STORAGE.value
        }


        val phoneStorageDataDeferred: List<Deferred<Pair<Int, Map<Int, List<T>>>>> =
            phoneStorageContacts.map { dataForContact ->
                async {
                    // async is used to launch a coroutine
                    //and get a Deferred handle to track its completion
                    Pair(
                        dataForContact.key,
                        fetchDataFromDataSource(dataSource, dataForContact.key, accountList)
                    )
                }
            }
        // Every list in a result map is applied to the contact whose id was requested, whatever
        // its key in the map; with several lists, the last one applied is kept.
        phoneStorageDataDeferred.awaitAll().forEach { allData ->
            allData.second.values.forEach { specificData ->
                listOfContacts[allData.first]?.let { contact ->
                    addSpecificDataToContactFromDataSource(contact, specificData, dataSource)
                }
            }
        }
    }

    private suspend fun <T> fetchAndUpdateContactAdditionalData(
        dataSource: ACContactAdditionalInformationDataSource<T>,
        accountList: List<String>,
        listOfContacts: ConcurrentHashMap<Int, ACContact>
    ) {
        val allDataList = fetchDataFromDataSource(dataSource, null, accountList)

        // Keys with no matching contact in the map are ignored.
        allDataList.forEach { dataForContact ->
            listOfContacts[dataForContact.key]?.let {
                addSpecificDataToContactFromDataSource(it, dataForContact.value, dataSource)
            }
        }
    }

    /**
     * Wraps back to the start, for example with 4 colors: 0 becomes 1 and 3 becomes 0.
     */
    private fun incrementColorPosition(colorArray: IntArray, currentPosition: Int): Int =
        if (currentPosition + 1 >= colorArray.size) 0 else currentPosition + 1

    /*
    Load user contacts info from given Cursor.
        */
    private fun processCursor(
        cursor: Cursor,
        colorArray: IntArray,
        listOfContacts: ConcurrentHashMap<Int, ACContact>
    ) {
        // Column indexes are looked up once per cursor, not once per row.
        try {
            val idIndex = cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)
            val contactId = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)
            val starredIndex = cursor.getColumnIndex(ContactsContract.Data.STARRED)
            val photoUriIndex = cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI)
            val photoThumbIndex = cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI)

            val sortFilterColumnPrefix =
                cursor.getColumnIndex(ContactsContract.Data.DATA4)
            val sortFilterColumnGivenName =
                cursor.getColumnIndex(ContactsContract.Data.DATA2)
            val sortFilterColumnMiddleName =
                cursor.getColumnIndex(ContactsContract.Data.DATA5)
            val sortFilterColumnFamilyName =
                cursor.getColumnIndex(ContactsContract.Data.DATA3)
            val sortFilterColumnMaidenName =
                cursor.getColumnIndex(ContactsContract.Data.DATA6)


            val lookupKeyIndex =
                cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)
            val mimetypeIndex =
                cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
            val accountNameIndex =
                cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)
            val accountTypeIndex =
                cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)


            // It is incremented before the first use, so the first row gets colorArray[1]; with an
            // empty array each row fails and is logged in the inner catch.
            var colorPosition = 0

            while (cursor.moveToNext()) {
                // A failing row is logged and skipped, and the loop goes on with the next row.
                try {
                    colorPosition = incrementColorPosition(colorArray, colorPosition)

                    // Turns SQL NULL into Kotlin null so the fallbacks below can apply.
                    fun getString(index: Int): String? =
                        if (cursor.isNull(index)) null else cursor.getString(index)

                    fun getInt(index: Int): Int? =
                        if (cursor.isNull(index)) null else cursor.getInt(index)

                    // Rows without an id fall back to -1 and share that map key, so each one
                    // overwrites the previous.
                    val uContactId = getInt(idIndex) ?: -1
                    val uContactIdPhone = getInt(contactId) ?: -1
                    val starred = getInt(starredIndex)
                    val photoUri = getString(photoUriIndex)
                    val photoUriThumb = getString(photoThumbIndex)

                    // Missing name parts become empty strings and whitespace is trimmed, so
                    // contact name fields are never null.
                    val uPrefix = (getString(sortFilterColumnPrefix) ?: "").trim()
                    val uGivenName = (getString(sortFilterColumnGivenName) ?: "").trim()
                    val uMiddleName = (getString(sortFilterColumnMiddleName) ?: "").trim()
                    val uFamilyName = (getString(sortFilterColumnFamilyName) ?: "").trim()
                    val uMaidenName = (getString(sortFilterColumnMaidenName) ?: "").trim()
                    val uMimetype = getString(mimetypeIndex)

                    val uLookupKey = getString(lookupKeyIndex) ?: ""
                    // Normalized here so local-storage contacts all carry the phone-storage value
                    // used by the later filter.
                    val uAccountName = getString(accountNameIndex).getAccountName()
                    val uAccountType = getString(accountTypeIndex)

                    // An account type of null does not match the SIM list, so such rows are kept.
                    if (!uAccountType.isSimAccountType()) { //SIM contacts are skipped
                        val contact = ACContact(
                            contactIdSimple = uContactId,
                            contactRawId = uContactIdPhone,
                            namePrefix = uPrefix,
                            firstName = uGivenName,
                            middleName = uMiddleName,
                            surName = uFamilyName,
                            nameSuffix = uMaidenName,
                            lookUpKey = uLookupKey,
                            contactPhotoUri = photoUri,
                            contactPhotoThumbUri = photoUriThumb,
                            contactIsStarred = starred == 1,
                            contactSource = uAccountName,
                            mimeType = uMimetype,
                            color = colorArray[colorPosition],
                        )

                        // A plain put, so the last row read for a raw contact id is the one kept.
                        listOfContacts[uContactId] = contact
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                    logger.logWarning(
                        "Error loading user contacts error: $error",
                        cursor.getTagName()
                    )
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            logger.logWarning(
                "Error loading user contacts columns index error: $error",
                cursor.getTagName()
            )
        }
    }

    /**
     * Null, blank or one of the listed local names becomes the phone-storage value, for example
     * "local" or "" both map to it, while any other name is returned as is.
     */
    private fun String?.getAccountName(): String {
        val localAccountNames = listOf("local", "default", "vnd.sec.contact.phone")
        return if (this == null || this.isBlank() || localAccountNames.contains(this)) {
            ACAccountType.PHONE_STORAGE.value
        } else {
            this
        }
    }

    /**
     * Exact, case-sensitive match against the listed account types; null gives false.
     */
    private fun String?.isSimAccountType(): Boolean {
        return listOf(
            "com.android.contacts.sim",
            "com.android.contacts.usim",
            "vnd.sec.contact.sim",
            "SIM Account",
            "SIM 1",
            "SIM 2",
            "com.google.android.contacts.sim",
        ).contains(this)
    }
}
