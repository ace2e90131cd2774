/*
 * Immutable holder for one AdRepositoryReport, with data-class equality and copy.
 */
package com.weldedor.android.xmediator.core.internal

internal data class SessionScope(
    val adRepositoryReport: AdRepositoryReport
)
