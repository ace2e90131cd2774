package app.repository

/**
 * Gives use cases the transfer capacity and reward history; callers reach it through the
 * implementation.
 */
interface FileStore
