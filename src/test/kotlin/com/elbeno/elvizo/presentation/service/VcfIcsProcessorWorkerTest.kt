package com.elbeno.elvizo.presentation.service

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.startTransferKoin

@RunWith(RobolectricTestRunner::class)
class VcfIcsProcessorWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun importsReceivedContactsAndEventsThenDeletesTheFiles() {
        startTransferKoin(context, PeerConnection(NsdDiscoveryManager(context)))
        val downloads = FakeProvider.install(MediaStore.AUTHORITY)
        val contacts = FakeProvider.install(ContactsContract.AUTHORITY)
        val calendar = FakeProvider.install(CalendarContract.AUTHORITY)
        val calendarId = calendar.add(
            CalendarContract.Calendars.CONTENT_URI,
            ContentValues().apply { put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal") },
        ).lastPathSegment
        val vcf = downloads.add(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI, ContentValues(),
            ("BEGIN:VCARD\r\nVERSION:2.1\r\n" +
                "FN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:Jos=C3=A9 P=C3=A9rez\r\n" +
                "TEL;CELL:+34 600 111 222\r\nEMAIL;HOME:jose@example.com\r\nEND:VCARD\r\n" +
                "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Smith;Ana;;;\r\nTEL;TYPE=CELL:555 0100\r\nEND:VCARD\r\n").toByteArray(),
        )
        val ics = downloads.add(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI, ContentValues(),
            ("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//EN\r\nBEGIN:VEVENT\r\nUID:ev-1\r\n" +
                "SUMMARY:Dentist\r\nDTSTART:20250301T090000Z\r\nDTEND:20250301T100000Z\r\nEND:VEVENT\r\n" +
                "END:VCALENDAR\r\n").toByteArray(),
        )

        val worker = TestListenableWorkerBuilder<VcfIcsProcessorWorker>(context)
            .setInputData(workDataOf("vcf_files" to arrayOf(vcf.toString()), "ics_files" to arrayOf(ics.toString())))
            .build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        assertEquals(2, contacts.rows(ContactsContract.RawContacts.CONTENT_URI).size)
        val data = contacts.rows(ContactsContract.Data.CONTENT_URI).map { it.getAsString(ContactsContract.Data.DATA1) }
        assertEquals(listOf("José Pérez", "+34 600 111 222", "jose@example.com", "Ana Smith", "555 0100"), data)
        val event = calendar.rows(CalendarContract.Events.CONTENT_URI).single()
        assertEquals("Dentist", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(Instant.parse("2025-03-01T09:00:00Z").toEpochMilli(), event.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(calendarId, event.getAsString(CalendarContract.Events.CALENDAR_ID))
        assertTrue(downloads.rows(MediaStore.Downloads.EXTERNAL_CONTENT_URI).isEmpty())
    }
}
