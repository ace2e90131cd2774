package com.solrivia.mobile

/**
 * Initialization completed.
 */
data object InitSuccess : InitResult()
