/*
 * Exposes the repository's initialization status unchanged, so callers observe it directly without
 * any mapping.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

internal class GetInitializationStatus(
  private val debuggingSuiteRepository: DebuggingSuiteRepository,
) {

  fun execute() = debuggingSuiteRepository.initializationStatus
}
