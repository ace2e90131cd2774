/*
 * Turns a restore-related PaywallUiState into user feedback and then clears that state on
 * SelnodexPurchaseManager. consumeRestoreState picks the feedback. Restored purchases get a dialog
 * whose text restoredMessage builds from RestoredSubscription. "Nothing to restore" gets a dialog
 * with no follow-up, and failure gets a short toast. The dialog goes through showRestoreModal,
 * which uses findActivity to locate a host Activity. Both the dialog and the toast can be replaced
 * through the showModal and showMessage parameters, which default to the real UI.
 */
package com.talnevia.billing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.text.DateFormat
import java.util.TimeZone

const val RESTORE_TAG = "RestoreTrace"

/**
 * Follows baseContext links until it hits an Activity, and returns null once it reaches a Context
 * that is not a ContextWrapper.
 */
private fun findActivity(context: Context): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * With no subscription, the result is only the success line. Otherwise it is newline-joined lines:
 * success, plan title, an optional lifetime or date line, and an optional grace-period line. For
 * example, a renewing plan that is in grace gives four lines.
 */
private fun restoredMessage(context: Context, subscription: RestoredSubscription?): CharSequence {
    if (subscription == null) return context.getString(R.string.talnevia_billing_restore_success)

    val lines = mutableListOf(
        context.getString(R.string.talnevia_billing_restore_success),
        context.getString(R.string.talnevia_billing_restore_plan, subscription.productTitle),
    )
    // Lifetime wins over any expiry date, so a lifetime plan never shows a renew or expire date.
    if (subscription.isLifetime) {
        lines += context.getString(R.string.talnevia_billing_restore_lifetime)
    } else if (subscription.expiresOn != null) {
        // Uses the LONG date style of the default locale and is pinned to UTC, so the shown day
        // does not shift with the device time zone.
        val date = DateFormat.getDateInstance(DateFormat.LONG).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val formatted = date.format(subscription.expiresOn)
        lines += if (subscription.willRenew) {
            context.getString(R.string.talnevia_billing_restore_renews_on, formatted)
        } else {
            context.getString(R.string.talnevia_billing_restore_expires_on, formatted)
        }
    }
    if (subscription.isInGracePeriod) {
        lines += context.getString(R.string.talnevia_billing_restore_grace_period)
    }
    return lines.joinToString("\n")
}

// Diálogo AppCompat com contexto temado explicitamente (Material3); sem activity
// utilizável, o fluxo segue como se o usuário tivesse confirmado.
private fun showRestoreModal(context: Context, message: CharSequence, onConfirmed: () -> Unit) {
    val activity = findActivity(context)
    if (activity == null || activity.isFinishing || activity.isDestroyed) {
        onConfirmed()
        return
    }
    // The dialog cannot be cancelled, so the positive button is the only way to close it, and
    // onConfirmed runs only from there.
    AlertDialog.Builder(
        ContextThemeWrapper(activity, com.google.android.material.R.style.MaterialAlertDialog_Material3)
    )
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.talnevia_billing_continue) { dialog, _ ->
            dialog.dismiss()
            onConfirmed()
        }
        .show()
}

/**
 * Consome no máximo UM feedback de restore de [state], exibe o aviso e em
 * seguida limpa o estado do paywall. Retorna se um feedback foi consumido.
 */
internal fun SelnodexPurchaseManager.consumeRestoreState(
    context: Context,
    state: PaywallUiState,
    onRestoreAcknowledged: () -> Unit,
    showModal: (CharSequence, () -> Unit) -> Unit = { message, onConfirmed ->
        showRestoreModal(context, message, onConfirmed)
    },
    showMessage: (CharSequence) -> Unit = { message ->
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    },
): Boolean {
    // Logs only the three states that the when below handles.
    if (state is PaywallUiState.PurchasesRestored || state == PaywallUiState.NothingToRestore ||
        state is PaywallUiState.RestoreFailed
    ) {
        Log.d(RESTORE_TAG, "aviso de restore mostrado: $state")
    }
    // Every other state returns false and leaves the paywall state untouched.
    val handled = when (state) {
        is PaywallUiState.PurchasesRestored -> {
            showModal(restoredMessage(context, state.subscription), onRestoreAcknowledged)
            true
        }
        PaywallUiState.NothingToRestore -> {
            // The callback is empty, so onRestoreAcknowledged is not called when nothing was
            // found.
            showModal(context.getString(R.string.talnevia_billing_restore_no_purchases_found)) {}
            true
        }
        is PaywallUiState.RestoreFailed -> {
            // A failure is only a toast with no confirmation step, so onRestoreAcknowledged is not
            // called here either.
            showMessage(context.getString(R.string.talnevia_billing_restore_failed))
            true
        }
        else -> false
    }
    // The state is cleared as soon as feedback is shown, without waiting for the user to confirm
    // the dialog.
    if (handled) {
        clearPaywallUiState()
    }
    return handled
}
