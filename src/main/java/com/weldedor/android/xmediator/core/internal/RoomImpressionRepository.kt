/*
 * Stores ad impressions through an ImpressionDao and answers statistics queries over them for
 * SegmentationSessionRepository callers. An impression is written once by save, and its duration
 * is later updated by id through insertSession. Aggregate reads (average and summed eCPM, summed
 * and average duration, count) turn a set of StatsFilter values into DAO parameters. Housekeeping
 * methods prune rows by age or drop the oldest rows of one ad type. Every DAO call is wrapped so
 * that a failure is logged as a warning and never propagates, and reads then return zero.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Keeps no state besides the DAO, so writes and reads are linked only through the database rows,
 * whose id comes from the impression's own id.
 */
internal class RoomImpressionRepository(private val dao: ImpressionDao) :
    SegmentationSessionRepository {
    override suspend fun save(impression: ImpressionData2) {
        try {
            // Maps the domain impression onto a row: timestamp becomes date, placement becomes
            // placementId, and adSpace becomes appAdSpace. The ad type is stored as its value
            // string, the same string that countImpressions and the ad-type filters match on. The
            // id written here is the one insertSession later passes to updateDuration.
            dao.insert(
                ImpressionEntity(
                    id = impression.id,
                    sessionId = impression.sessionId,
                    date = impression.timestamp,
                    placementId = impression.placement,
                    adType = impression.adType.value,
                    ecpm = impression.ecpm,
                    appAdSpace = impression.adSpace,
                    duration = impression.duration,
                ),
            )
        } catch (e: Exception) {
            // A failed insert is only logged, so the caller is not told the impression was not
            // stored, and later duration updates for its id have no row from this call to act on.
            XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error adding impression: ${e.message}" })
        }
    }

    // Updates the stored duration of the given impression.
    override suspend fun insertSession(impressionId: String, duration: Long) {
        // Despite the method name, this only updates the impression's existing row through the
        // DAO and never inserts one; failures are logged and swallowed.
        try {
            dao.updateDuration(impressionId, duration)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error updating duration: ${e.message}" })
        }
    }

    override suspend fun getAvgEcpm(filters: Set<StatsFilter>): Double = try {
        // Each filter kind is reduced to the first instance found in the set. A missing kind
        // yields null for the session and dates, or an empty name list with size 0. Example:
        // {SessionIdFilter("s1"), AdTypesFilter with two ad types} gives sessionId "s1", both
        // dates null, two ad type value strings with adTypesFilterSize 2, and no ad spaces with
        // adSpaceFilterSize 0. If the set holds two filters of one kind, which one is used depends
        // on the set's iteration order.
        dao.averageEcpm(
            sessionId = filters.filterIsInstance<StatsFilter.SessionIdFilter>().firstOrNull()?.sessionId,
            startDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.startDate,
            endDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.endDate,
            adTypesNames = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList(),
            adTypesFilterSize = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.size ?: 0,
            adSpaceNames = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.toList() ?: emptyList(),
            adSpaceFilterSize = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.size ?: 0,
        )
    } catch (e: Exception) {
        // The fallback 0.0 looks the same as a real zero average, so callers cannot tell a failed
        // query from one that returned zero.
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error getting average eCPM: ${e.message}" })
        0.0
    }

    override suspend fun getAdViewingTime(filters: Set<StatsFilter>): Long = try {
        // Arguments are built exactly as in getAvgEcpm, so one filter set selects the same rows
        // for every aggregate. Any change to filter handling has to be made in all five query
        // methods to keep them consistent.
        dao.sumDuration(
            sessionId = filters.filterIsInstance<StatsFilter.SessionIdFilter>().firstOrNull()?.sessionId,
            startDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.startDate,
            endDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.endDate,
            adTypesNames = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList(),
            adTypesFilterSize = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.size ?: 0,
            adSpaceNames = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.toList() ?: emptyList(),
            adSpaceFilterSize = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.size ?: 0,
        )
    } catch (e: Exception) {
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error getting ad viewing time: ${e.message}" })
        0L
    }

    override suspend fun getAvgAdViewingTime(filters: Set<StatsFilter>): Double = try {
        // Averages stored durations over the rows picked by the shared filter mapping and falls
        // back to 0.0 on failure.
        dao.averageDuration(
            sessionId = filters.filterIsInstance<StatsFilter.SessionIdFilter>().firstOrNull()?.sessionId,
            startDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.startDate,
            endDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.endDate,
            adTypesNames = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList(),
            adTypesFilterSize = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.size ?: 0,
            adSpaceNames = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.toList() ?: emptyList(),
            adSpaceFilterSize = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.size ?: 0,
        )
    } catch (e: Exception) {
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error getting average ad viewing time: ${e.message}" })
        0.0
    }

    override suspend fun getImpressions(filters: Set<StatsFilter>): Int = try {
        // Returns the number of rows matching the filters. A failure gives 0, which callers see as
        // no impressions.
        dao.countSessionImpressions(
            sessionId = filters.filterIsInstance<StatsFilter.SessionIdFilter>().firstOrNull()?.sessionId,
            startDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.startDate,
            endDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.endDate,
            adTypesNames = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList(),
            adTypesFilterSize = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.size ?: 0,
            adSpaceNames = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.toList() ?: emptyList(),
            adSpaceFilterSize = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.size ?: 0,
        )
    } catch (e: Exception) {
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error getting impressions count: ${e.message}" })
        0
    }

    override suspend fun getSumEcpm(filters: Set<StatsFilter>): Double = try {
        // Sums eCPM over the same filtered rows, so it pairs with getImpressions called with the
        // same set.
        dao.sumEcpm(
            sessionId = filters.filterIsInstance<StatsFilter.SessionIdFilter>().firstOrNull()?.sessionId,
            startDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.startDate,
            endDate = filters.filterIsInstance<StatsFilter.DateRangeFilter>().firstOrNull()?.endDate,
            adTypesNames = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList(),
            adTypesFilterSize = filters.filterIsInstance<StatsFilter.AdTypesFilter>().firstOrNull()?.adTypes?.size ?: 0,
            adSpaceNames = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.toList() ?: emptyList(),
            adSpaceFilterSize = filters.filterIsInstance<StatsFilter.AdSpacesFilter>().firstOrNull()?.adSpaces?.size ?: 0,
        )
    } catch (e: Exception) {
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error getting sum eCPM: ${e.message}" })
        0.0
    }

    override suspend fun deleteOlderThan(cutoffTimestamp: Long) {
        try {
            // The debug line below is reached only if deleteBefore returned without throwing. It
            // reports the cutoff, not how many rows were removed.
            dao.deleteBefore(cutoffTimestamp)
            XMediatorLogger.debug(Category(ImpressionDatabaseLog.TAG), { "Deleted impressions older than $cutoffTimestamp" })
        } catch (e: Exception) {
            XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error deleting old impressions: ${e.message}" })
        }
    }

    override suspend fun countImpressions(adType: AdType): Int = try {
        // Matches on the ad type's value string as written by save. No session or date filter
        // applies here, so the count spans every stored impression of that type.
        dao.countByAdType(adType.value)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error counting ${adType.value} impressions: ${e.message}" })
        0
    }

    // Deletes the n oldest impressions of the given ad type.
    override suspend fun incrementImpressions(adType: AdType, n: Int) {
        try {
            // n is passed through unchecked, and the debug message reports n as requested rather
            // than the number of rows actually deleted.
            dao.deleteOldestByAdType(adType.value, n)
            XMediatorLogger.debug(Category(ImpressionDatabaseLog.TAG), { "Deleted $n oldest ${adType.value} impressions" })
        } catch (e: Exception) {
            XMediatorLogger.warning(Category(ImpressionDatabaseLog.TAG), { "Error deleting oldest ${adType.value} impressions: ${e.message}" })
        }
    }
}
