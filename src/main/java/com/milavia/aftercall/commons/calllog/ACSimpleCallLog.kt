/*
 * Holds one call entry: number or name, type code, time and source.
 */
package com.milavia.aftercall.commons.calllog

data class ACSimpleCallLog (
    val numberOrName: String,
    val callType: Int,
    val timestamp: Long,
    val source: String
)
