/*
 * Rejects any class name that contains one blocked string and passes every other request to its
 * parent; AdapterDisabler installs it for an adapter class.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.debugCategory

internal class InterceptingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String
) : ClassLoader(parent) {

    @Throws(ClassNotFoundException::class)
    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(debugCategory){ "CL loading class: $name" }
        if(name.startsWith("com.ironsource.adapters"))
            XMediatorLogger.debug(debugCategory) { "InterceptingClassLoader class: $name" }
        // Matching uses contains, so nested and anonymous classes such as VungleAdapter$1 are
        // rejected as well.
        if (name.contains(this.blockedClass)) {
            XMediatorLogger.debug(debugCategory) { "CL throwing CNF : $name" }
            throw ClassNotFoundException(name)
        }
        return super.loadClass(name, resolve)
    }
}
