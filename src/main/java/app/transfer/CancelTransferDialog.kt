/*
 * Shows a modal confirmation asking whether to stop a running transfer, built from a card holding
 * a title, a description and two side-by-side buttons. The composable keeps no state of its own.
 * Both choices go back to the caller through the two callbacks, and the caller decides whether the
 * dialog stays shown. Dismissing the dialog and pressing the first button reach the same callback,
 * so only the second button ends the transfer.
 */
package app.transfer

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.R
import app.ui.theme.AppColors

/**
 * Cancel Transfer Dialog in the Transfer Screen
 */
@Composable
internal fun CancelTransferDialog(
    onContinueTransfer: () -> Unit,
    onConfirmCancel: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onContinueTransfer, so any dismissal
    // counts as choosing to keep the transfer running rather than cancelling it.
    Dialog(
        onDismissRequest = onContinueTransfer,
    ) {
        // The card's container uses the theme background color, so the dialog body takes the same
        // color as the screen theme.
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.background
            )
        ) {
            // Fills the dialog width with 24 dp of padding on every side. The 16 dp and 24 dp
            // spacers below separate the title, the description and the button row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 24.dp),
            ) {
                // Starts from the displayMedium style but overrides color, weight and size, so
                // only the attributes left unset here come from the theme.
                Text(
                    text = stringResource(R.string.cancel_transfer_title),
                    style = MaterialTheme.typography.displayMedium.copy(
                        color = AppColors.Foreground,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // description
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cancel_transfer_description),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = AppColors.Foreground,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    )
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Both buttons take weight 1f, so they split the row width equally after the 6 dp
                // gap; on a 300 dp wide row each gets 147 dp. Vertical centering keeps them
                // aligned if one label wraps to more lines than the other.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Continue Transfer button
                    Button(
                        modifier = Modifier
                            .weight(1f),
                        contentPadding = PaddingValues(16.dp),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.Primary,
                            contentColor = Color.White
                        ),
                        onClick = onContinueTransfer,
                        content ={
                            Text(
                                text = stringResource(R.string.continue_transfer),
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = Color.White,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    )

                    // The confirm button is drawn as an outlined button: its fill is the
                    // background color, and a 1 dp outline-colored border is added through the
                    // modifier. RoundedCornerShape(50) rounds each corner by half the shorter
                    // side, which gives a pill outline. Both buttons set default and pressed
                    // elevation to 0 dp, so neither casts a shadow.
                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.outline,
                                shape = RoundedCornerShape(50)
                            ),
                        contentPadding = PaddingValues(16.dp),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.background,
                            contentColor = AppColors.Foreground
                        ),
                        onClick = onConfirmCancel,
                        content ={
                            Text(
                                text = stringResource(R.string.confirm_cancel),
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = AppColors.Foreground,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
