package com.elbeno.elvizo.presentation.service

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.calendar2.CalendarViewModel
import app.calendar2.DuplicateRepository
import app.calendar2.EventUploader
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.Loopback
import testing.memoryDatabase
import testing.startTransferKoin

@RunWith(RobolectricTestRunner::class)
class FileTransferWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val peers = Loopback(context)

    @After
    fun tearDown() {
        stopKoin()
        peers.close()
    }

    @Test
    fun sendsTheSelectedPhotosToThePairedDevice() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "beach.jpg")
            put(MediaStore.MediaColumns.SIZE, 10)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 100)
        }, "JPEG-BYTES".toByteArray())
        val selection = CalendarViewModel(EventUploader(context))
        runBlocking { selection.loadFiles() }
        peers.pair()

        val sent = memoryDatabase(context)
        startTransferKoin(context, peers.client, sent)
        loadKoinModules(module {
            single<CalendarDataSource> { selection }
            single<DuplicateScanner> { DuplicateRepository(selection.fileQueryCalculator) }
        })
        val sender = TestListenableWorkerBuilder<FileTransferWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { sender.doWork() })
        runBlocking {
            assertEquals(10L, sent.transferDao().getAllTransactions().first().single().totalBytes)
            // Within the first three transfers the capacity used is given back, and the transfer
            // is counted.
            val capacity = sent.transferCapacityDao().getOrCreateCapacity()
            assertEquals(1, capacity.transferCount)
            assertEquals(listOf("TRANSFER"), sent.transferCapacityDao().getAllRewards().first().map { it.rewardType })
        }

        // The bytes wait in the socket; the paired device's receive worker reads them.
        stopKoin()
        val received = memoryDatabase(context)
        startTransferKoin(context, peers.server, received)
        val receiver = TestListenableWorkerBuilder<FileReceiverWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { receiver.doWork() })
        val photo = media.rows(MediaStore.Downloads.EXTERNAL_CONTENT_URI).single()
        assertEquals("beach.jpg", photo.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val photoUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath(photo.getAsString("_id")).build()
        assertEquals("JPEG-BYTES", media.files.getValue(photoUri).readText())
        assertEquals(10L, runBlocking { received.transferDao().getAllTransactions().first() }.single().totalBytes)
    }
}
