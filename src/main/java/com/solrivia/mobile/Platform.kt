package com.solrivia.mobile

// Debug builds are those whose `BuildKonfig.JS_ENV` is "dev" or "local"
internal val IS_DEBUG: Boolean = BuildKonfig.JS_ENV == "dev" || BuildKonfig.JS_ENV == "local"
