package com.solrivia.mobile.js.modules

/**
 * Implemented by modules that need an explicit close step.
 */
internal interface ClosableModule {
    fun close()
}
