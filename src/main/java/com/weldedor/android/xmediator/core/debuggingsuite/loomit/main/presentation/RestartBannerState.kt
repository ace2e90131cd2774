/*
 * Three exclusive values, so the menu shows at most one restart notice at a time.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

/**
 * Which restart notice the main menu shows: none, after a group was forced, or after the forced
 * groups were reset.
 */
internal enum class RestartBannerState {
    NONE,
    AFTER_FORCE_SET,
    AFTER_RESET,
}
