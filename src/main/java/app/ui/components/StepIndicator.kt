/*
 * Shows a row of equal-width pill segments and fills each one that the isActive predicate accepts.
 * By default that is every index from 0 up to selected. A caller can pass its own predicate to
 * mark any other set of segments.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun StepIndicator(
    count: Int,
    selected: Int,
    modifier: Modifier,
    isActive: (Int) -> Boolean = remember(selected) {
        { index ->
            index <= selected
        }
    },
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each capsule weighs 1f, so all share the width equally. The 4dp spacer follows every
        // capsule, including the last, so the row ends with a trailing gap. A count of 0 leaves
        // the row empty.
        for (i in 0 until count) {
            Capsule(Modifier.weight(1f), isActive(i))
            Spacer(Modifier.size(4.dp))
        }
    }

}

/**
 * A 5dp corner on a 10dp height makes both ends fully round.
 */
@Composable
private fun Capsule(modifier: Modifier, isActive: Boolean) {
    Box(
        modifier = modifier
            .height(10.dp)
            .background(
                if (isActive) MaterialTheme.colorScheme.primary else AppColors.inactive,
                shape = RoundedCornerShape(5.dp)
            )
    )
}
