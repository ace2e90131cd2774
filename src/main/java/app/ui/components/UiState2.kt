package app.ui.components

/**
 * Base type for the states a button can show its content in.
 */
sealed class UiState2

/** The normal state: the button takes clicks. */
data object Default : UiState2()

/** Drawn in the highlight colour; it takes no clicks. */
data object Highlighted : UiState2()
