/*
 * Redraws the contact icon, contact type and tab adapter each time the view model's contact flow
 * emits a contact and call app pair.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.models.ACContact
import kotlinx.coroutines.flow.collect

public suspend fun ACMainActivity.bindContact() {
    viewModel.contact.collect { pair ->
        val contact: ACContact? = pair.first
        val app: ACCallApp? = pair.second
        setUpContactIcon(contact, app)
        setupContactType(pair)
        // The phone number is read from viewModel.callLog when each pair arrives and is null if
        // callLog is null.
        setUpTabAdapter(contact, app, viewModel.callLog?.phoneNumber)
    }
}
