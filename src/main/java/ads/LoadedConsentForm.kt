/*
 * The ConsentState carrying a loaded form for showPendingForm to show.
 */
package ads

import com.google.android.ump.ConsentForm

class LoadedConsentForm(val form: ConsentForm) : ConsentState
