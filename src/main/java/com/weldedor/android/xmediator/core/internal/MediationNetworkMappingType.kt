/*
 * Subclass of Gson's TypeToken that keeps the generic Map type despite erasure, so JSON
 * deserializes into a map.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingSerializable
import com.google.gson.reflect.TypeToken

internal class MediationNetworkMappingType :
    TypeToken<Map<String, MediationNetworkMappingSerializable>>()
