/*
 * Small helpers: a log tag for any object, and shortcuts that launch the system contact screens
 * and the messaging app through intents.
 */
package com.milavia.aftercall.presentation.commons.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

/**
 * Log tag of any object: its class's simple name (the full name for anonymous classes).
 */
fun Any.getTagName(): String = javaClass.simpleName.ifEmpty { javaClass.name }

/**
 * The JvmName keeps this getter's JVM name from clashing with the getTagName function above.
 */
@get:JvmName("tagName")
val Any.tagName: String
    get() = getTagName()

/**
 * Opens the system's new-contact form with the phone number filled in.
 */
fun addContact(context: Context, phoneNumber: String?) {
    // The number may be null; the form then opens with no phone number filled in.
    val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).apply {
        putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
    }
    context.startActivity(intent)
}

/**
 * Opens the system's contact editor on the contact's lookup URI.
 */
fun editContact(context: Context, contactUri: Uri) {
    context.startActivity(Intent(Intent.ACTION_EDIT, contactUri))
}

/**
 * Same as the extension below, with no message body.
 */
fun sendTextMessage(context: Context, phoneNumber: String?) = context.sendTextMessage(phoneNumber, null)

/**
 * Opens the messaging app on a conversation with the number, the message prefilled when given.
 */
fun Context.sendTextMessage(phoneNumber: String?, message: String?) {
    // A null number becomes a bare smsto: with no recipient, so the user picks one in the
    // messaging app.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phoneNumber.orEmpty()}")).apply {
        // sms_body is added only when there is a message, so a null message leaves the compose
        // field empty.
        message?.let { putExtra("sms_body", it) }
    }
    startActivity(intent)
}
