/*
 * Sealed states of the consent prompt; the two finished outcomes are enum constants, so both share
 * one type.
 */
package ads

/**
 * Where the consent prompt stands: nothing asked yet, waiting for the consent information, a form
 * ready to show (LoadedConsentForm), or finished (nothing to show, or failed).
 */
sealed interface ConsentState

object InitialState : ConsentState

object LoadingState : ConsentState

enum class ConsentFinished : ConsentState {
    DONE,
    FAILED,
}
