@file:JvmName("c")

package com.moloco.sdk.acm.http

import Na.G0_2
import Na.t0

fun a(): Ga.c {
    // Two handlers are installed through builder.a with empty configuration blocks.
    return Ga.g.a { a(this) }
}

/**
 * Gets the shared HTTP client instance.
 */
fun b(): Ga.c {
    return a.value
}

/**
 * Gets the default HTTP client instance.
 */
fun c(): Ga.c {
    return b()
}

fun a(builder: Ga.e) {
    builder.a(G0_2.b) { }
    builder.a(t0.b) { }
}

/**
 * The client is created once on first use and shared by b() and c().
 */
private val a = lazy { a() }
