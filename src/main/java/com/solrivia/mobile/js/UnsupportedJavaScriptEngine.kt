/*
 * JavaScriptEngine that never runs the script: each evaluation succeeds with "{}", and close does
 * nothing.
 */
package com.solrivia.mobile.js

internal class UnsupportedJavaScriptEngine : JavaScriptEngine {
    override suspend fun evaluateJavaScript(script: String): JavaScriptEngine.EvaluateResult {
        return JavaScriptEngine.EvaluateSuccess("{}")
    }

    override fun close() {}
}
