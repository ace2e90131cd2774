package app.repository

/**
 * Gives use cases the peer connection; callers reach it through the implementation.
 */
interface ConnectionManagerProvider
