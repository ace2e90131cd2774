/*
 * Declares a keyed lookup of a nullable string from app metadata.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context

internal interface PackageManagerService {
    fun getAppInfoMetaDataFrom(context: Context, key: String): String?
}
