/*
 * Declares the contract the debugging suite uses to hold SDK initialization state, app details,
 * user and ad quality data, and a stored flag saying whether the suite was opened. Setters push
 * values in, and the Flow properties expose them to observers. init() starts the suite's own
 * initialization from a request supplied earlier through setInitializationRequest.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.internal.AppDetails
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import com.weldedor.android.xmediator.core.internal.InitResponseBody
import com.weldedor.android.xmediator.core.internal.Partner
import kotlinx.coroutines.flow.Flow

internal interface DebuggingSuiteRepository {
    fun getUnityPackageManager(context: Context): String?
    val appDetails: Flow<AppDetails?>
    val initializationStatus: Flow<InitializationStatus>

    /**
     * In the default implementation this must come before init(), which does nothing while no
     * request is set.
     */
    fun setInitializationRequest(initializationRequest: InitRequestBody)

    val userId: Flow<String?>

    val adQualityConfiguration: Flow<Partner?>

    fun init()
    fun setDataStore(dataStore: DataStore<Preferences>)
    fun setAppDetails(appDetails: AppDetails)
    fun setInitializationResult(result: Either<InitResult.Error, InitResponseBody>)
    fun isLoomitScope(): Boolean

    suspend fun wasDebuggingSuiteOpened(): Boolean

    fun setDebuggingSuiteOpened()
}
