/*
 * String helpers for phone numbers and text matching. Phone numbers are parsed with
 * libphonenumber, using the device locale's country as the default region, and reformatted without
 * whitespace. Text loses its accents and is lowercased so that compareAreEquals can match strings
 * regardless of accents and case. Most helpers return their input unchanged, or false in the case
 * of compareAreEquals, when an exception is thrown.
 */
package com.milavia.aftercall.commons.extensions

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import java.text.Normalizer
import java.util.Locale

fun <R : CharSequence> R?.ifNullOrBlank(defaultValue: () -> R): R =
    if (this == null || this.isBlank()) defaultValue() else this

fun String.formatNumberToNational(): String {
    try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // A number without a leading + is read as belonging to the device's country; an
        // unparseable string throws, and the input comes back as it was.
        val number = phoneUtil.parse(this, Locale.getDefault().country)
        val formattedNumber =
            phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        return formattedNumber.replace("\\s".toRegex(), "")
    } catch (e: Exception) {
        return this
    }
}

fun String.normalize(): String {
    try {
        // NFD splits an accented letter into a base letter and a combining mark, which the regex
        // then removes, so "Café" becomes "cafe".
        var nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
        val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        nfdNormalizedString = pattern.replace(nfdNormalizedString, "")
        return nfdNormalizedString.lowercase(Locale.ROOT)
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error normalize $this error ${Unit}",
            "${this.getTagName()}"
        )
    }
    return this
}

fun String.normalizePhoneNumber(): String {
    try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val number = phoneUtil.parse(this, Locale.getDefault().country)
        val formattedNumber =
            phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        return formattedNumber.replace("\\s".toRegex(), "")
    } catch (e: Exception) {
        return this
    }
}

infix fun String.compareAreEquals(value: String): Boolean {
    var isEqual = false
    try {
        isEqual = normalize().compareTo(
            value.normalize(),
            true
        ) == 0
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error compareAreEquals $this error ${Unit}",
            "${this.getTagName()}"
        )
    }
    return isEqual
}

/**
 * Repeats the string el times, so "ab" * 3 is "ababab"; zero or a negative el yields an empty
 * string.
 */
operator fun String.times(el: Int): String {
    var sb = this
    try {
        sb = StringBuilder().apply {
            var i = 1
            while (i <= el) {
                append(sb)
                i++
            }
        }.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error times $this error ${Unit}",
            "${this.getTagName()}"
        )
    }
    return sb

}
