/*
 * Maps true to 1, and false to 0 or null.
 */
package com.solrivia.ktx

val Boolean.int: Int
    get() = if (this) 1 else 0

val Boolean.oneOrNull: Int?
    get() = if (this) 1 else null
