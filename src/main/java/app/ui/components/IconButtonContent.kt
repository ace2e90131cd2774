/*
 * Column content that stacks an icon, an optional bold title and a centred description, all
 * centred horizontally in the parent column. The composer calls invoke with the column scope and
 * runs the body only when it is not allowed to skip; otherwise skipToGroupEnd keeps the previous
 * output.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.functions.Function3Type

class IconButtonContent(
    val modifier: Modifier,
    val size: DpSize?,
    val iconRes: Int,
    val title: String?,
    val description: String,
    val titleColor: Color,
) : Function3Type<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 19 != 18, dirty and 1)) {
            // Order matters here: centring in the parent comes first, then the caller's modifier,
            // then 16.dp of padding, so the padding sits inside whatever size or background the
            // caller's modifier sets.
            val columnModifier =
                with(scope) {
                    Modifier.align(Alignment.CenterHorizontally)
                }.then(modifier)
                    .padding(16.dp)

            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .then(
                                if (size != null) Modifier.size(size) else Modifier.width(70.dp),
                            ),
                    contentScale = ContentScale.FillWidth,
                )

                org.koin.androidx.fragment.dsl.a_2.e(16.dp, Modifier, composer, 6)

                if (title == null) {
                    // Each branch opens a replace group with its own key, so switching the title
                    // between null and a value swaps only this slot instead of shifting the rest
                    // of the column's state.
                    composer.startReplaceGroup(-1244990868)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1244990867)
                    Text(
                        text = title,
                        color = titleColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )

                    Spacer(Modifier.size(2.dp))
                    composer.endReplaceGroup()
                }

                // The description is always shown, in the title colour, bold and centred, even
                // when there is no title.
                AutoSizeText(
                    description,
                    null,
                    titleColor,
                    TextAlign.Center,
                    FontWeight.Bold,
                    MaterialTheme.typography.bodyMedium,
                    composer,
                    24576,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
