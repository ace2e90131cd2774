/*
 * Holds a name and a network map; toString labels it MediationNetworkMapping.
 */
package com.weldedor.android.xmediator.core.internal

data class Mapping(val name: String, val networks: Map<String, String>) {
    override fun toString(): String = "MediationNetworkMapping(name=$name, networks=$networks)"
}
