/*
 * Declares host persistence: two plain reads that may give null, plus suspending writes for one
 * host or a list.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Store for hosts; the read methods may return null when nothing is saved.
 */
interface HostStorage {

    fun getAll(): List<String>?

    fun getHost(): String?

    suspend fun saveHost(host: String)

    suspend fun saveHosts(hosts: ArrayList<String>)
}
