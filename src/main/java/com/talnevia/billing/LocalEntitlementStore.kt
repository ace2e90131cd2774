package com.talnevia.billing

import android.content.Context

/**
 * Entitlement LOCAL: guarda en preferencias el grant de una compra de Google
 * Play (producto, `purchase_token` y hora) y el último access-level reportado
 * por Selnodex.
 */
internal class LocalEntitlementStore(context: Context) {

    /**
     * Taking the application context keeps this store from holding on to an Activity that is
     * passed in.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Hay grant local de una compra. */
    val hasGrant: Boolean
        get() = grantedProductId != null

    /** `productId` local del último grant. */
    val grantedProductId: String?
        get() = prefs.getString(KEY_GRANT_PRODUCT, null)

    /** Persiste el grant tras una compra de Play Billing. */
    fun grant(productId: String, purchaseToken: String) {
        // The apply() call writes asynchronously, so a process kill right after grant() may lose
        // the grant.
        prefs.edit()
            .putString(KEY_GRANT_PRODUCT, productId)
            .putString(KEY_GRANT_TOKEN, purchaseToken)
            .putLong(KEY_GRANT_AT, System.currentTimeMillis())
            .apply()
    }

    /** Quita el grant local. */
    fun clearGrant() {
        // Removing all three keys keeps hasGrant false, since it only checks the product key.
        prefs.edit()
            .remove(KEY_GRANT_PRODUCT)
            .remove(KEY_GRANT_TOKEN)
            .remove(KEY_GRANT_AT)
            .apply()
    }

    /**
     * Último access-level reportado por Selnodex. `null` = nunca reportó acá.
     */
    var lastSelnodexAccess: Boolean?
        get() = if (prefs.contains(KEY_SELNODEX_ACCESS)) prefs.getBoolean(KEY_SELNODEX_ACCESS, false) else null
        set(value) {
            // Setting null removes the key, so the getter returns null again and not false.
            prefs.edit().also { editor ->
                if (value == null) editor.remove(KEY_SELNODEX_ACCESS) else editor.putBoolean(KEY_SELNODEX_ACCESS, value)
            }.apply()
        }

    /** Premium si Selnodex reportó acceso o hay grant local de Play Billing. */
    val isPremium: Boolean
        get() = lastSelnodexAccess == true || hasGrant

    /**
     * Renaming these keys or the file orphans grants already saved, and isPremium would read
     * false.
     */
    private companion object {
        const val PREFS = "talnevia_billing_entitlement"
        const val KEY_GRANT_PRODUCT = "local_grant_product_id"
        const val KEY_GRANT_TOKEN = "local_grant_purchase_token"
        const val KEY_GRANT_AT = "local_grant_at"
        const val KEY_SELNODEX_ACCESS = "selnodex_access_active"
    }
}
