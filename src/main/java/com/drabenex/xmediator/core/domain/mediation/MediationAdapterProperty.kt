package com.drabenex.xmediator.core.domain.mediation

/**
 * Represents the state of a configuration field during a partial update.
 *
 * Distinguishes between a field that is absent from an update payload
 * ([Unchanged]) and a field that was explicitly set — including to null ([Updated]).
 *
 * @param T The type of the wrapped value.
 */
sealed class MediationAdapterProperty<out T> {
    /** The field is not present in the configuration update. Current state is preserved. */
    object Unchanged : MediationAdapterProperty<Nothing>()

    /** The field was explicitly set. [value] may be null to clear the field. */
    data class Updated<T>(val value: T) : MediationAdapterProperty<T>()
}
