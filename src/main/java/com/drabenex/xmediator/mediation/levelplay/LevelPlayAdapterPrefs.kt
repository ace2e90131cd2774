/*
 * Stores a boolean flag in private SharedPreferences that asks for the LevelPlay test suite to be
 * launched. openIntegrationTestSuite sets it when it cannot launch the suite at once.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context
import android.content.Context.MODE_PRIVATE

internal object LevelPlayAdapterPrefs {

    const val TEST_SUITE_KEY = "x3m_levelplay_test_suite_prefs"
    const val OVERRIDE_TEST_KEY = "x3m_integration_test_suite_flag"

    fun setTestSuiteLaunchFlag(
        context: Context,
        state: Boolean,
    ) {
        checkNotNull(
            context
                .getSharedPreferences(TEST_SUITE_KEY, MODE_PRIVATE)
                .edit(),
        ) {
            "editor must not be null"
        }.apply {
            putBoolean(OVERRIDE_TEST_KEY, state)
            // apply writes in the background without blocking the caller.
            apply()
        }
    }
}
