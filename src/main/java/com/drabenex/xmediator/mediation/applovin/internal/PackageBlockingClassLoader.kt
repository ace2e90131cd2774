/*
 * Delegates class loading to its parent, except for names that match blockedClass, which fail with
 * ClassNotFoundException as if the class were absent. Every request is logged, and names
 * containing com.applovin get an extra log line.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PackageBlockingClassLoader(parent: ClassLoader, private val blockedClass: String) : ClassLoader(parent) {

    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(LogTags.MAX_DEBUG_TAG) { "Loading class $name" }

        if (name.contains("com.applovin")) {
            XMediatorLogger.debug(LogTags.MAX_DEBUG_TAG) { "Loading AppLovin class $name" }
        }

        // The match is a substring test on blockedClass. With blockedClass a.b.C, both a.b.C and
        // b.C are refused.
        return if (blockedClass.contains(name)) {
            XMediatorLogger.info(LogTags.MAX_DEBUG_TAG) { "Blocked class $name" }
            throw ClassNotFoundException(name)
        } else {

            super.loadClass(name, resolve)
        }
    }

    companion object {
        const val INVALID_FLAG_VALUE: Int = 0
    }
}
