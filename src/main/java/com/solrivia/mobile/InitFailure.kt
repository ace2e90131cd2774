package com.solrivia.mobile

/**
 * Initialization failed.
 * @param error error message
 */
data class InitFailure(
    val error: String
) : InitResult()
