/*
 * Reports the host app's package name, installed version name and the init key to the JS layer as
 * an AppData record.
 */
package com.solrivia.mobile.js

import android.content.Context
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.js.modules.AppData
import com.solrivia.mobile.js.modules.AppDataServiceBase

internal class AndroidAppDataService(
    private val context: Context,
    private val paramsHolder: InitParamsHolder,
) : AppDataServiceBase() {

    override fun getAppData(): AppData {
        var pkgName: String? = null
        val versionName = runCatching {
            val packageName = context.packageName
            // Set before getPackageInfo runs, so a failed lookup still leaves bundle filled while
            // version is null.
            pkgName = packageName
            context.packageManager.getPackageInfo(packageName, 0)
                .versionName
        }.onFailure { it.printStackTrace() }.getOrNull()

        return AppData(
            version = versionName,
            bundle = pkgName,
            key = paramsHolder.params?.key.orEmpty(),
        )
    }
}
