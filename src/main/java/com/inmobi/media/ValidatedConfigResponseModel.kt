/*
 * Pairs a configuration response code with its parsed Config object.
 */
package com.inmobi.media

import com.inmobi.media.core.config.models.Config

data class ValidatedConfigResponseModel(
    val configResponseCode: Int,
    val config: Config,
)
