/*
 * Declares two read-only string properties and three suspending calls, taking a raw string,
 * nothing, and a mutable ArrayList of hosts respectively.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The backend hosts: the one requests go to (id), the main one (name), and the switches between
 * them.
 */
interface ConfigStore {

    val name: String

    val id: String

    /** Moves on from the given host, if it is still the current one. */
    suspend fun save(rawConfig: String)

    /** Goes back to the main host. */
    suspend fun load()

    /** Keeps the host list the backend sent. */
    suspend fun store(hosts: ArrayList<String>)
}
