/*
 * Storage for Network models: list all of them, list those matching the given ids, or save a list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network

internal interface NetworkRepository {
    fun list(): List<Network>
    fun listById(ids: List<String>): List<Network>
    fun save(networks: List<Network>)
}
