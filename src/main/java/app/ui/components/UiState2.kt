package app.ui.components

/**
 * Base type for the states a button can show its content in.
 */
sealed class UiState2
