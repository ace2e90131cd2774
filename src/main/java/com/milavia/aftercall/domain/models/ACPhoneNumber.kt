/*
 * Holds one contact phone number with its type, label, normalized form and a nullable default
 * flag, and tests whether another number string refers to it. Matching and both display getters
 * prefer normalizedNumber and fall back to value when it is blank. equals and hashCode use the
 * same five fields, so equal numbers hash alike. The class is Serializable, so it can be passed
 * whole.
 */
package com.milavia.aftercall.domain.models

import com.milavia.aftercall.commons.extensions.compareAreEquals
import com.milavia.aftercall.commons.extensions.formatNumberToNational
import com.milavia.aftercall.commons.extensions.normalizePhoneNumber

import java.io.Serializable

data class ACPhoneNumber(
    var value: String = "",
    var type: ACPhoneNumberType = ACPhoneNumberType.NO_LABEL,
    var label: String = "",
    var normalizedNumber: String = "",
    var isDefault: Boolean? = false
) : Serializable {

    /**
     * Formats the input and both stored numbers with formatNumberToNational. It matches if the
     * input equals the formatted value, the formatted normalizedNumber, or that formatted number
     * passed through normalizePhoneNumber. compareAreEquals decides each equality.
     */
    fun comparePhoneWith(phoneNumber: String): Boolean {
        return try {
            val inputPhone: String = phoneNumber.formatNumberToNational()
            val phoneNumberValue: String = value.formatNumberToNational()
            val phoneNumberNormalizedNumber: String = normalizedNumber.formatNumberToNational()
            val phoneNumberNormalizedDigits: String = phoneNumberNormalizedNumber.normalizePhoneNumber()

            inputPhone.compareAreEquals(phoneNumberValue) ||
                    inputPhone.compareAreEquals(phoneNumberNormalizedNumber) ||
                    inputPhone.compareAreEquals(phoneNumberNormalizedDigits)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * A normalizedNumber of "" or "  " counts as blank, so value is returned. Otherwise
     * normalizedNumber is returned.
     */
    val defaultNumber: String get() = normalizedNumber.isBlank().let { if (it) value else normalizedNumber }

    val nationalFormat: String get() = (if (normalizedNumber.isBlank()) value else normalizedNumber)
        .formatNumberToNational()

    /**
     * Combines the fields with the usual multiplier of 31, and a null isDefault adds 0.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + normalizedNumber.hashCode()
        result = 31 * result + (isDefault?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return """
            ACPhoneNumber {
                type = $type,
                value = $value,
                normalizedNumber = $normalizedNumber,
                label = $label,
                isDefault = $isDefault
            }
        """.trimIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ACPhoneNumber) return false

        if (value != other.value) return false
        if (type != other.type) return false
        if (label != other.label) return false
        if (normalizedNumber != other.normalizedNumber) return false
        if (isDefault != other.isDefault) return false

        return true
    }
}
