/*
 * Checks a four-digit entry against the expected PIN once enabled: a match runs the callback and
 * hides the keyboard, a mismatch shows a short error toast.
 */
package app.transfer

import app.R
import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.SoftwareKeyboardController
import verification.DigitsState

suspend fun pinCheckCoroutine(
    input: DigitsState,
    enabled: Boolean,
    expectedPin: String,
    onMatch: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    ) {
    // Fewer or more than four digits, or a disabled check, leaves everything untouched.
    if (input.code.length == 4 && enabled) {
        if (input.code == expectedPin) {
            onMatch()
            keyboardController?.hide()
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.pin_dialog_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
