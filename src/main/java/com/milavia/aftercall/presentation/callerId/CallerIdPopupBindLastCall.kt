/*
 * Fills the popup's last-call row from a date, a call type and a time taken from a Triple.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.R
import com.milavia.aftercall.domain.models.ACCallLogType

/**
 * The first element is inserted into the formatted date string, the second selects the icon and
 * the third is shown as-is.
 */
internal fun CallerIdPopup.bindLastCall(lastCallWrapper: Triple<String, ACCallLogType, String>) {
    val context = context
    with(binding) {
        acLastCallDate.text = context.getString(R.string.ac_last_call_date_text_formated, lastCallWrapper.first)
        acLastCallType.setImageResource(lastCallWrapper.second.getIconResource())
        acLastCallTime.text = lastCallWrapper.third
    }
}
