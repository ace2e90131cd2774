/*
 * Interface supplying device data asynchronously and a screen virtual width/height pair.
 */
package com.solrivia.mobile.ads

interface DeviceDataService {
    suspend fun getDeviceData(): DeviceData
    fun getScreenVirtualWidthAndHeight(): Pair<Int, Int>
}
