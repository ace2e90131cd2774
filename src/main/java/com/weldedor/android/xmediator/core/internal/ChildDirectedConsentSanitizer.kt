/*
 * Returns the Device snapshot unchanged unless stored consent has isChildDirected set to true; in
 * that case it returns a copy with xifa blanked, while a null or false flag keeps xifa.
 */
package com.weldedor.android.xmediator.core.internal

internal class ChildDirectedConsentSanitizer(private val consentRepository: ConsentStore) : ErrorReporter2 {

    override suspend fun send(snapshot: Device): Device {
        val information = consentRepository.consent

        // Child-directed users are sent with an empty IFA.
        return if (information.isChildDirected == true) {
            snapshot.copy(xifa = "")
        } else {
            snapshot
        }
    }
}
