/*
 * Models one contact as a serializable value: raw and simple ids, name parts, company, lookup key,
 * photo URIs, starred flag, phone numbers, source, MIME type and color. Derived getters build a
 * display name and pick a phone number from contactPhoneNumbers, and nameOrPhoneNumber combines
 * the two. equals and hashCode are written by hand over all sixteen constructor fields, and
 * copyContact rebuilds an instance with chosen fields replaced.
 */
package com.milavia.aftercall.domain.models

import com.milavia.aftercall.commons.extensions.compareAreEquals
import java.io.Serializable

/**
 * Every parameter has a default: ids start at -1, strings are empty, the photo URIs, mimeType and
 * color are null, and the phone list is empty. Several fields are var, so changing one after
 * construction changes the results of equals and hashCode.
 */
data class ACContact(
    var contactRawId: Int = -1,
    var contactIdSimple: Int = -1,
    val namePrefix: String = "",
    var firstName: String = "",
    val middleName: String = "",
    val surName: String = "",
    val nameSuffix: String = "",
    var company: String = "",
    var lookUpKey: String = "",
    val contactPhotoUri: String? = null,
    val contactPhotoThumbUri: String? = null,
    var contactIsStarred: Boolean = false,
    var contactPhoneNumbers: List<ACPhoneNumber> = emptyList(),
    val contactSource: String = "",
    var mimeType: String? = null,
    val color: Int? = null
) : Serializable {

    /**
     * Only firstName and surName are used, so prefix, middle name and suffix never appear; trim
     * removes the joining space when one part is empty, so "Ana" and "" give "Ana", and two empty
     * parts give "".
     */
    val contactFullName: String
        get() = "$firstName $surName".trim()

    // Prefers the default number, then any number that has a value; the normalized form wins over the raw one.
    val defaultPhoneNumber: String
        get() = contactPhoneNumbers
            .find { it.isDefault == true && (it.value.isNotBlank() || it.normalizedNumber.isNotBlank()) }
            ?.let { it.normalizedNumber.ifBlank { it.value } }
            ?: contactPhoneNumbers.firstOrNull { it.value.isNotBlank() || it.normalizedNumber.isNotBlank() }
                ?.let { it.normalizedNumber.ifBlank { it.value } }
            ?: ""

    /**
     * Uses the same non-blank test as defaultPhoneNumber, so when this is false defaultPhoneNumber
     * returns "".
     */
    val hasPhoneNumber: Boolean
        get() = contactPhoneNumbers.any { it.value.isNotBlank() || it.normalizedNumber.isNotBlank() }

    /**
     * Falls back to the chosen phone number only when the full name is blank, and gives "" when
     * there is neither a name nor a usable number.
     */
    val nameOrPhoneNumber: String
        get() = contactFullName.ifBlank { defaultPhoneNumber }

    /**
     * Each parameter defaults to the current value, so callers name only the fields to change. The
     * arguments are passed by position in constructor order, so adding or reordering a constructor
     * parameter means updating this call too.
     */
    fun copyContact(
        contactRawId: Int = this.contactRawId,
        contactIdSimple: Int = this.contactIdSimple,
        namePrefix: String = this.namePrefix,
        firstName: String = this.firstName,
        middleName: String = this.middleName,
        surName: String = this.surName,
        nameSuffix: String = this.nameSuffix,
        company: String = this.company,
        lookUpKey: String = this.lookUpKey,
        contactPhotoUri: String? = this.contactPhotoUri,
        contactPhotoThumbUri: String? = this.contactPhotoThumbUri,
        contactIsStarred: Boolean = this.contactIsStarred,
        contactPhoneNumbers: List<ACPhoneNumber> = this.contactPhoneNumbers,
        contactSource: String = this.contactSource,
        mimeType: String? = this.mimeType,
        color: Int? = this.color
    ) = ACContact(
        contactRawId, contactIdSimple, namePrefix, firstName, middleName, surName, nameSuffix, company, lookUpKey,
        contactPhotoUri, contactPhotoThumbUri, contactIsStarred, contactPhoneNumbers, contactSource, mimeType, color
    )

    /**
     * Returns false at the first field that differs, with no identity shortcut. The name parts,
     * company and lookUpKey go through compareAreEquals while the other fields use ==. The phone
     * lists use list equality, so the same numbers in a different order make two contacts unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ACContact) return false
        if (contactRawId != other.contactRawId) return false
        if (contactIdSimple != other.contactIdSimple) return false
        if (!(namePrefix compareAreEquals other.namePrefix)) return false
        if (!(firstName compareAreEquals other.firstName)) return false
        if (!(middleName compareAreEquals other.middleName)) return false
        if (!(surName compareAreEquals other.surName)) return false
        if (!(nameSuffix compareAreEquals other.nameSuffix)) return false
        if (!(company compareAreEquals other.company)) return false
        if (!(lookUpKey compareAreEquals other.lookUpKey)) return false
        if (contactPhotoUri != other.contactPhotoUri) return false
        if (contactPhotoThumbUri != other.contactPhotoThumbUri) return false
        if (contactIsStarred != other.contactIsStarred) return false
        if (contactPhoneNumbers != other.contactPhoneNumbers) return false
        if (contactSource != other.contactSource) return false
        if (mimeType != other.mimeType) return false
        if (color != other.color) return false
        return true
    }

    /**
     * Combines the fields in the same order as equals with the usual multiply-by-31 step; each
     * null field adds 0, and color adds its own Int value.
     */
    override fun hashCode(): Int {
        var result = contactRawId
        result = 31 * result + contactIdSimple
        result = 31 * result + namePrefix.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + middleName.hashCode()
        result = 31 * result + surName.hashCode()
        result = 31 * result + nameSuffix.hashCode()
        result = 31 * result + company.hashCode()
        result = 31 * result + lookUpKey.hashCode()
        result = 31 * result + (contactPhotoUri?.hashCode() ?: 0)
        result = 31 * result + (contactPhotoThumbUri?.hashCode() ?: 0)
        result = 31 * result + contactIsStarred.hashCode()
        result = 31 * result + contactPhoneNumbers.hashCode()
        result = 31 * result + contactSource.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (color?: 0)
        return result
    }

    /**
     * trimIndent removes the common leading indentation of the raw string, so the output starts at
     * "ACContact {" with fields indented one level below it.
     */
    override fun toString() = """
            ACContact {
                contactRawId = $contactRawId,
                contactIdSimple = $contactIdSimple,
                namePrefix = $namePrefix,
                firstName = $firstName,
                middleName = $middleName,
                surName = $surName,
                nameSuffix = $nameSuffix,
                company = $company,
                lookUpKey = $lookUpKey,
                contactPhotoUri = $contactPhotoUri,
                contactPhotoThumbUri = $contactPhotoThumbUri,
                contactIsStarred = $contactIsStarred,
                contactPhoneNumbers = $contactPhoneNumbers,
                contactSource = $contactSource,
                mimeType = $mimeType,
                color = $color
            }
        """.trimIndent()
}
