/*
 * Escapes text for a JavaScript template literal, doing backslashes first so added ones aren't
 * doubled.
 */
package com.solrivia.mobile.js

internal fun String.escapeForJs(): String = this
    .replace("\\", "\\\\")
    .replace("`", "\\`")
    .replace("\${", "\\\${")

@JvmName("escapeTextForJs")
internal fun escapeForJs(text: String): String = text.escapeForJs()
