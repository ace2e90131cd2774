package com.weldedor.android.xmediator.core.internal

/**
 * A [Condition] pairs a metric with the [Predicate] its value is checked against.
 */
internal data class Condition(
    val metric: AdKey,
    val predicate: Predicate.Number
) {
    /**
     * Number is the only predicate kind, so the condition's predicate is typed to it directly.
     */
    sealed class Predicate {
        data class Number(val op: ComparisonOperator, val target: Double) :
            Predicate()
    }
}
