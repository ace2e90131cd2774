/*
 * Layout callback that stores a measured size in dp, converted with the given density: mode 0
 * records the width and any other mode records the height. For example, 300 px at density 2 gives
 * 150.dp.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class SizeToDpCallback(
    val density: Density,
    val dpState: MutableState<Dp>,
    val mode: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        when (mode) {
            0 -> {
                dpState.value = with(density) { coordinates.size.width.toDp() }
            }
            else -> {
                dpState.value = with(density) { coordinates.size.height.toDp() }
            }
        }
    }
}
