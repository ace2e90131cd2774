/*
 * Keeps the init parameters, ifa and plugin in one process-wide mutable object.
 */
package com.solrivia.mobile

object InitParamsHolder {
    var params: InitParams? = null
    var ifa: String? = null
    var sdkPlugin: SdkPlugin = SdkPlugin.SDK
}
