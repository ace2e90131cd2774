/*
 * Runs the transfer history and transfer capacity stores against an in-memory Room AppDatabase. A
 * saved ItemModel is checked field by field, and a chain of RepositoryHolder calls is checked for
 * the capacity total, the transfer count and the reward log it leaves.
 */
package com.elbeno.elvizo.data.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.ItemModel
import app.transfer.data.TransferCapacityStore
import app.transfer.data.TransferRepositoryImpl
import app.usecase.RepositoryHolderAlt
import app.usecase.RepositoryHolderFifth
import app.usecase.RepositoryHolderFourth
import app.usecase.TransferHistorySaver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * In memory, so each test starts empty; main-thread queries are allowed because runBlocking
     * runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun keepsTransferHistoryAndCapacityWithItsRewardLog() = runBlocking {
        // A fixed instant; it is stored as epoch milliseconds, which is why the saved date reads
        // back as 1700000000000.
        val date = Instant.fromEpochMilliseconds(1_700_000_000_000)
        TransferHistorySaver(TransferRepositoryImpl(db.transferDao()))
            .save(ItemModel("a1b2", 300, date, 100, 200, 0, 0, 0.0))
        val saved = db.transferDao().getAllTransactions().first().single()
        assertEquals(listOf("a1b2", "300", "1700000000000", "100", "200"),
            listOf(saved.userId, "${saved.totalBytes}", "${saved.date}", "${saved.videoBytes}", "${saved.imageBytes}"))

        val store = TransferCapacityStore(db.transferCapacityDao())
        // An empty store reports a starting capacity of 5.0 GB.
        assertEquals(5.0, RepositoryHolderFourth(store)().capacityGb, 0.0)
        RepositoryHolderAlt(store)(1.5)
        RepositoryHolderFifth(store)(5.0)
        val capacity = RepositoryHolderFourth(store)()
        // After RepositoryHolderAlt(1.5) and RepositoryHolderFifth(5.0) the store reports 8.5 GB
        // and one transfer, and logs a single TRANSFER reward carrying that new total.
        assertEquals(8.5, capacity.capacityGb, 0.0)
        assertEquals(1, capacity.transferCount)
        val rewards = db.transferCapacityDao().getAllRewards().first()
        assertEquals(listOf("TRANSFER" to 8.5), rewards.map { it.rewardType to it.newTotalCapacityGb })
    }
}
