/*
 * Loading state that carries an optional progress value and its maximum, both null by default.
 */
package app.ui.components

data class Loading(
    val progress: Int? = null,
    val maxProgress: Int? = null,
) : UiState2()
