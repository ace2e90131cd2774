/*
 * Pairs a telecom PhoneAccountHandle with an id, label and phone number.
 */
package com.milavia.aftercall.domain.models

import android.telecom.PhoneAccountHandle

data class ACSIMAccount(
    val id: Int,
    val handle: PhoneAccountHandle,
    val label: String,
    val phoneNumber: String
)
