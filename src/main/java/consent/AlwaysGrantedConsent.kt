/*
 * Reports consent as permanently granted; grant and all listener methods do nothing, so no
 * callback ever fires.
 */
package consent

import privacy.ConsentCallback
import privacy.ConsentState

class AlwaysGrantedConsent : ConsentManager {
    override val consent: ConsentState
        get() = ConsentState.GRANTED

    override fun grant() {}

    override fun addListener(callback: ConsentCallback) {}

    override fun removeListener(callback: ConsentCallback) {}

    override fun clearListeners() {}
}
