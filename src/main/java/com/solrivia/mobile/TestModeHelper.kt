/*
 * Contract for resolving test mode from a nullable fallback; may return null.
 */
package com.solrivia.mobile

interface TestModeHelper {
    fun isTestMode(fallback: Boolean?): Boolean?
}
