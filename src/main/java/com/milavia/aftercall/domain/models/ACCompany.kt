/*
 * A serializable wrapper that holds a single company name.
 */
package com.milavia.aftercall.domain.models

import java.io.Serializable

data class ACCompany(var company: String): Serializable
