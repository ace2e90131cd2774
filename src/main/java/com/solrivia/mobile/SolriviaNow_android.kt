package com.solrivia.mobile

/**
 * 이벤트 타임스탬프용 wall-clock 밀리초.
 */
internal fun solriviaNowMs(): Long = System.currentTimeMillis()
