package com.solrivia.mobile.js

internal fun String.escapeForJs(): String = this
    .replace("\\", "\\\\")
    .replace("`", "\\`")
    .replace("\${", "\\\${")
