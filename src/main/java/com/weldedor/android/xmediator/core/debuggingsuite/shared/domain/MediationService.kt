/*
 * Stores and lists mediator debugging records. getList reads them back; save adds an icon, a
 * debugger and adapter statuses derived from the adapter information, then persists the mediator.
 * Both public calls run on the IO dispatcher taken from LazyDependencies. The debugger and icon
 * come from matching the mediation adapter's class names against MediatorDebugger entries in one
 * fixed priority order, and the chosen debugger decides whether the mediator's own status comes
 * from AdapterStatusMapperService or is fixed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class MediationService(
    private val repository: MediationRepository,
    private val statusMapper: AdapterStatusMapperService,
    private val dispatchers: LazyDependencies,
) {
    /**
     * Runs the repository read on the IO dispatcher rather than in the caller's context.
     */
    suspend fun getList(): List<Mediator> =
        withContext(dispatchers.ioLazy.value) {
            repository.getList()
        }

    suspend fun save(
        mediator: Mediator,
        mediationInfo: AdapterInformation,
        networkInfos: List<AdapterInformation>,
    ) = withContext(dispatchers.ioLazy.value) {
        // A mediator whose id is already stored is left untouched. The call returns without
        // mapping statuses or overwriting the stored record, so repeated saves keep the first
        // record.
        if (repository.exists(mediator.id)) return@withContext
        val networkAdapterStatus = mapNetworAdapterStatus(networkInfos)
        // The debugger must be resolved before the adapter status, because an X3M debugger
        // replaces the mapper's status with a fixed one.
        val mediatorDebugger = getMediatorDebugger(mediationInfo.classnames)
        val adapterStatus = getMediatorAdapterStatus(mediationInfo, mediatorDebugger)
        val mediatorIcon = getMediatorIcon(mediationInfo.classnames)
        // Only icon, adapterStatus, networks and debugger are replaced; every other field comes
        // unchanged from the given mediator.
        val newMediator =
            mediator.copy(
                icon = mediatorIcon,
                adapterStatus = adapterStatus,
                networks = networkAdapterStatus,
                debugger = mediatorDebugger,
            )
        repository.save(newMediator)
    }

    /**
     * For X3M mediators the mapper is skipped, and the status is successful with the adapter's own
     * id, a fixed version string and an empty third value. Any other debugger, or none, defers to
     * statusMapper.
     */
    private suspend fun getMediatorAdapterStatus(
        information: AdapterInformation,
        debugger: MediatorDebugger?,
    ): AdapterStatus {
        if (debugger == MediatorDebugger.X3M) {
            return AdapterStatus.Successful(information.id, "1.161.0", "")
        }
        return statusMapper.mapStatus(information)
    }

    // Debuggers are matched in priority order: MAX, LEVELPLAY, FAIRBID, ADMOB, X3M.
    private fun getMediatorDebugger(classnames: List<String>): MediatorDebugger? {
        // Each pass compares every class name with every entry but returns only for its own
        // debugger, so priority beats list order. For classnames [X3M's class, MAX's class], the
        // first pass already returns MAX. Matching ignores case.
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.MAX) return adapter
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.LEVELPLAY) return adapter
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.FAIRBID) return adapter
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.ADMOB) return adapter
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.X3M) return adapter
                }
            }
        }
        // Reached for an empty list or when no class name equals any entry's className.
        return null
    }

    // Same priority order as getMediatorDebugger.
    private fun getMediatorIcon(classnames: List<String>): MediatorIcon {
        // An unmatched list yields MediatorIcon.NONE rather than null. For any matched list, the
        // icon matches the debugger that getMediatorDebugger picks for the same names.
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.MAX) return MediatorIcon.MAX
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.LEVELPLAY) return MediatorIcon.LEVELPLAY
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.FAIRBID) return MediatorIcon.FAIRBID
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.ADMOB) return MediatorIcon.ADMOB
                }
            }
        }
        classnames.forEach { given ->
            MediatorDebugger.entries.forEach { adapter ->
                if (given.equals(adapter.className, ignoreCase = true)) {
                    if (adapter == MediatorDebugger.X3M) return MediatorIcon.X3M
                }
            }
        }
        return MediatorIcon.NONE
    }

    /**
     * Maps each network in order into a list of the same length. Each suspend mapper call finishes
     * before the next begins.
     */
    private suspend fun mapNetworAdapterStatus(networks: List<AdapterInformation>) =
        networks.map { network ->
            statusMapper.mapStatus(network)
        }
}
