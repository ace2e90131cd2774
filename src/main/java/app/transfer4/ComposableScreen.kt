/*
 * Defines the base of every wizard step: a Voyager Screen carrying flags the wizard reads to lay
 * out its bars. All flags are off except the back button, and the bottom bar is empty by default.
 * The pager reaches steps through a composition local that is null when nothing provides it, and
 * then their scroll calls do nothing.
 */
package app.transfer4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.paging.FilteredPagerState
import cafe.adriel.voyager.core.screen.Screen

/**
 * One page of the transfer wizard. Besides its content a step says whether the wizard shows its
 * bars around it: the top bar (with the step indicator), the back button, and a bottom bar drawn by
 * [BottomBarContent].
 */
abstract class ComposableScreen : Screen {
    @Composable
    abstract override fun Content()

    @Composable
    open fun BottomBarContent() {
    }

    open val hasBottomBar: Boolean
        get() = false

    open val hasTopBar: Boolean
        get() = false

    open val showBackButton: Boolean
        get() = true

    /**
     * Both getters just return the properties, so overriding a property changes what its getter
     * reports.
     */
    fun showsBackButton(): Boolean = showBackButton

    fun showsTopBar(): Boolean = hasTopBar
}

/** The wizard's pager, for the steps that move it on or back. */
val LocalStepPagerState = staticCompositionLocalOf<FilteredPagerState?> { null }
