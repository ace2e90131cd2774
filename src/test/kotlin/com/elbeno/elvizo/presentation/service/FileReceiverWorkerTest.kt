/*
 * Runs FileReceiverWorker against a loopback peer that writes the sender's wire format. The first
 * test sends three files and the end marker. It then expects a 17-byte TRANSFER_COMPLETE
 * acknowledgement, the photo written into Downloads, two queued import jobs and a saved transfer
 * record. The second test sends only the header and never closes in time, and checks that the
 * worker still returns within five seconds.
 */
package com.elbeno.elvizo.presentation.service

import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.Loopback
import testing.memoryDatabase
import testing.startTransferKoin

@RunWith(RobolectricTestRunner::class)
class FileReceiverWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val peers = Loopback(context)

    @After
    fun tearDown() {
        // Koin and the loopback sockets are global or shared, so both are torn down after every
        // test.
        stopKoin()
        peers.close()
    }

    @Test
    fun receivesTheSendersFilesIntoDownloadsAndQueuesContactsAndCalendarImport() {
        // The synchronous executor means work the receiver enqueues is recorded at once and can be
        // queried right after doWork.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        val db = memoryDatabase(context)
        peers.pair()
        // Koin is started after pairing, so the worker is given the server end of the paired
        // sockets and the in-memory database.
        startTransferKoin(context, peers.server, db)

        // The sender's side of the wire: header, then size, last-file flag, name length, name and
        // bytes of each file, then the -2 end marker.
        val files = listOf(
            "photo.jpg" to "JPEG-BYTES".toByteArray(),
            "contacts_part_0.vcf" to "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ana\r\nEND:VCARD\r\n".toByteArray(),
            "calendar_part_0.ics" to "BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n".toByteArray(),
        )
        // Payload bytes only: 10 for the photo, 45 for the vCard and 32 for the calendar, 87 in
        // all.
        val total = files.sumOf { it.second.size.toLong() }
        peers.client.stop()
        DataOutputStream(peers.client.outputStream).apply {
            // The header value; the saved record's user id later reads back as "1234", its
            // hexadecimal form.
            writeLong(0x1234)
            writeLong(total)
            // These three longs are sent as zeros.
            writeLong(0)
            writeLong(0)
            writeLong(0)
            files.forEachIndexed { i, (name, bytes) ->
                writeLong(bytes.size.toLong())
                // Only the last file, index 2, carries the flag 1.
                writeLong(if (i == files.lastIndex) 1 else 0)
                // Name length is counted in characters, which equals the byte count because the
                // names are ASCII.
                writeLong(name.length.toLong())
                write(name.toByteArray())
                write(bytes)
            }
            writeLong(-2)
            flush()
        }
        var ack = ""
        val acker = thread {
            // 17 is the length of "TRANSFER_COMPLETE"; readFully blocks until all 17 bytes arrive,
            // then the peer closes its end.
            val bytes = ByteArray(17)
            DataInputStream(peers.client.inputStream).readFully(bytes)
            ack = String(bytes)
            peers.client.closeConnection()
        }

        val worker = TestListenableWorkerBuilder<FileReceiverWorker>(context).build()
        val result = runBlocking { worker.doWork() }
        // Bounded, so a missing acknowledgement fails the assertions instead of hanging the test.
        acker.join(5000)

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals("TRANSFER_COMPLETE", ack)
        val photo = media.rows(MediaStore.Downloads.EXTERNAL_CONTENT_URI).single { it.getAsString("_display_name") == "photo.jpg" }
        // The file content is keyed by the item URI, built from the Downloads row's _id.
        val photoUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath(photo.getAsString("_id")).build()
        assertEquals("JPEG-BYTES", media.files.getValue(photoUri).readText())
        val imports = WorkManager.getInstance(context).getWorkInfosByTag(VcfIcsProcessorWorker::class.java.name).get()
        // One import job each for the .vcf file and the .ics file, both tagged with
        // VcfIcsProcessorWorker's class name.
        assertEquals(2, imports.size)
        val saved = runBlocking { db.transferDao().getAllTransactions().first() }.single()
        assertEquals("1234", saved.userId)
        assertEquals(total, saved.totalBytes)
    }

    @Test
    fun aPeerThatSendsNoEndMarkerAndStaysOpenDoesNotHoldTheReceiver() {
        peers.pair()
        startTransferKoin(context, peers.server, memoryDatabase(context))
        peers.client.stop()
        // Five zero longs and then silence: no file entries and no -2 end marker.
        DataOutputStream(peers.client.outputStream).apply { repeat(5) { writeLong(0) }; flush() }
        // The peer closes only after 6 seconds, so the worker can finish under 5 seconds only by
        // giving up on its own.
        thread { Thread.sleep(6000); peers.client.closeConnection() }

        val start = System.currentTimeMillis()
        val result = runBlocking { TestListenableWorkerBuilder<FileReceiverWorker>(context).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(System.currentTimeMillis() - start < 5000)
    }
}
