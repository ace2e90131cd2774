/*
 * Holds a partner's class name, name and parameter map for initialization.
 */
package com.weldedor.android.xmediator.core.internal

data class InitPartner(
    val classname: String,
    val name: String,
    val params: Map<String, Any>
)
