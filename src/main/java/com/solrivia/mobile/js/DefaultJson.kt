package com.solrivia.mobile.js

import Tc.c
import app.util2.W

/**
 * Built lazily on first access and then shared by all callers.
 */
val DefaultJson: c by lazy {
    W.b {
        c = true
        j = false
        a = true
        b = false
    }
}
