/*
 * Reports test mode when a marker class is on the classpath.
 */
package com.solrivia.mobile

class AndroidTestModeHelper : TestModeHelper {

    /**
     * The class lookup runs once, on first use, and its result is cached.
     */
    private val testModeClassPresent: Boolean by lazy {
        try {
            Class.forName("com.solrivia.mobile.TestMode")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Returns the fallback, which may be null, when the class is absent.
     */
    override fun isTestMode(fallback: Boolean?): Boolean? {
        return if (testModeClassPresent) true else fallback
    }
}
