/*
 * Wraps a no-argument callback as a one-argument function, with kind choosing how the argument and
 * result are treated. Kinds 0 to 3 ignore the argument, run the callback and return Unit. Kind 4
 * returns RoomDatabase.a applied to the callback and the argument cast to SQLiteConnection. Kind 5
 * returns the callback's own result.
 */
package app.transfer

import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/**
 * Shared callback wrapper; [kind] selects how the argument is handled before [callback] runs.
 */
class CallbackDispatcher2(
    private val callback: () -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                callback()
                return Unit
            }
            1 -> {
                callback()
                return Unit
            }
            2 -> {
                callback()
                return Unit
            }
            3 -> {
                callback()
                return Unit
            }
            4 -> return RoomDatabase.a(callback, value as SQLiteConnection)
            5 -> return callback()
            else -> {
                // Any other kind logs the argument and then runs the callback, so the argument
                // must be a String or this cast throws before the callback runs.
                val reason = value as String
                Log.e("FallbackPaywall", "Paywall nativo no disponible, se sale: " + reason)
                callback()
                return Unit
            }
        }
    }
}
