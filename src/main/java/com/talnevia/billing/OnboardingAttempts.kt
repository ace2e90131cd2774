package com.talnevia.billing

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recuento de intentos de onboarding.
 *
 * No hay callback de "cierre anormal" en Android, así que cualquier sesión previa sin
 * [finish] se cuenta como abandono. Tras dos abandonos el intento se marca como
 * [OnboardingAttempt.SKIPPED].
 */
object OnboardingAttempts {

    private const val PREFS = "talnevia_onboarding_attempts"
    private const val KEY_STARTS = "starts"
    private const val KEY_ABANDONS = "abandons"
    private const val KEY_IN_PROGRESS = "in_progress"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Se llama al abrir el onboarding principal: registra el inicio y marca la sesión en curso. */
    suspend fun start(context: Context) = withContext(Dispatchers.IO) {
        val p = prefs(context)
        // commit = true writes synchronously, so the in-progress flag is on disk even if the
        // process dies right after; it blocks, hence the IO dispatcher.
        p.edit(commit = true) {
            putInt(KEY_STARTS, p.getInt(KEY_STARTS, 0) + 1)
            putBoolean(KEY_IN_PROGRESS, true)
        }
    }

    /** Se llama al cerrar el onboarding por vía normal (con o sin compra). */
    suspend fun finish(context: Context) = withContext(Dispatchers.IO) {
        prefs(context).edit(commit = true) { putBoolean(KEY_IN_PROGRESS, false) }
    }

    /**
     * Resuelve los abandonos de una sesión de onboarding que no pasó por [finish] y clasifica
     * el intento. Único lugar que incrementa `abandons`.
     */
    internal suspend fun closeAbandoned(context: Context): OnboardingAttempt = withContext(Dispatchers.IO) {
        val p = prefs(context)
        // A flag still true means the previous session never reached finish. It is counted once
        // and cleared in the same commit, so calling again does not count it twice.
        if (p.getBoolean(KEY_IN_PROGRESS, false)) {
            p.edit(commit = true) {
                putInt(KEY_ABANDONS, p.getInt(KEY_ABANDONS, 0) + 1)
                putBoolean(KEY_IN_PROGRESS, false)
            }
        }
        when {
            // Dos abandonos o más: se salta el onboarding.
            p.getInt(KEY_ABANDONS, 0) >= 2 -> OnboardingAttempt.SKIPPED
            // Example: start, then killed gives starts 1 and abandons 1, so REPEAT. A second such
            // session gives abandons 2, so SKIPPED.
            p.getInt(KEY_STARTS, 0) == 0 -> OnboardingAttempt.FIRST
            else -> OnboardingAttempt.REPEAT
        }
    }
}
