/*
 * These identifiers fill the single adapter entry of the test-mode waterfall. The class name is
 * the fully qualified name placed in that entry's classname.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

internal const val TEST_MEDIATION_KEY = "xmediator_test"
internal const val TEST_ADAPTER_KEY = "loomit_test_mode_instance"
internal const val TEST_ADAPTER_NAME = "LoomitTestModeInstance"
internal const val TEST_ADAPTER_CLASS = "com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.LoomitTestModeMediation"
