package app.repository

/**
 * Gives use cases the transfer history; callers reach it through the implementation.
 */
interface ScanStore
