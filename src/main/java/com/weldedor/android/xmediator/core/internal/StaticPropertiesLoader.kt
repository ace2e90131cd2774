/*
 * Fills the static header user id, advertising id and country from session, settings and device
 * data, but only where the current value is empty, so values already set stay.
 */
package com.weldedor.android.xmediator.core.internal

internal class StaticPropertiesLoader(
    private val configuration: HeaderInterceptor,
) {
    suspend fun loadStaticProperties() {
        HeaderInterceptor.userId = HeaderInterceptor.userId.ifEmpty {
            configuration.sessionStore.userProperties.userId ?: ""
        }
        HeaderInterceptor.advertisingId = HeaderInterceptor.advertisingId.ifEmpty {
            configuration.settings.provide()
        }
        HeaderInterceptor.countryIso = HeaderInterceptor.countryIso.ifEmpty {
            (configuration.dataStore.execute() as Device).country
        }
    }
}
