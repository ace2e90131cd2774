package com.talnevia.billing

/**
 * Selnodex settings; only sdkKey is required, every other field has a default, so a config can be
 * built from a key alone.
 */
data class SelnodexPurchaseConfig(
    val sdkKey: String,
    val accessLevel: String = DEFAULT_ACCESS_LEVEL,
    val locale: String = DEFAULT_LOCALE,
    val fallbackAssetPath: String? = null,
    /** Если serverside-ключ ещё не вставлен, можно временно включить premium по local access level. */
    val allowLocalAccessLevel: Boolean = false,
    /** Подробные логи Selnodex. */
    val verboseLogs: Boolean = true,
    /** Любой активный access level считается premium (если конкретный "premium" в Selnodex называется иначе). */
    val anyAccessLevelIsPremium: Boolean = false,
    /** Ключ получен от Talnevia, а не задан вручную. */
    val sdkKeyFromTalnevia: Boolean = false,
) {
    companion object {
        /**
         * Access level checked for premium unless anyAccessLevelIsPremium makes any active level
         * count.
         */
        const val DEFAULT_ACCESS_LEVEL = "premium"
        const val DEFAULT_LOCALE = "en"

        /** Сколько ждать первый sdkKey при первом запуске. */
        const val FIRST_LAUNCH_KEY_WAIT_MS: Long = 2_000L
    }
}
