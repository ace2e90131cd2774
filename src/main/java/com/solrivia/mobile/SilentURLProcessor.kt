/*
 * Internal holder for a companion process entry that takes a nullable URL string.
 */
package com.solrivia.mobile

internal class SilentURLProcessor {
    companion object {
        fun process(url: String?) {
        }
    }
}
