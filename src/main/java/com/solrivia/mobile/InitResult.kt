package com.solrivia.mobile

/**
 * Possible outcomes of SDK initialization.
 */
sealed class InitResult
