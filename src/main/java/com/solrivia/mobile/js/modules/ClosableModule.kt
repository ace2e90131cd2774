/*
 * Declares a single close operation that a module type can implement.
 */
package com.solrivia.mobile.js.modules

interface ClosableModule {
    fun close()
}
