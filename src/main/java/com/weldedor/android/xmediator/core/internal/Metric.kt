/*
 * Describes one capping metric as an id, a time window and an optional filter, with value equality
 * over all three, so equal parts compare and hash as equal.
 */
package com.weldedor.android.xmediator.core.internal

internal class Metric(
    val id: MatcherField,
    val window: CappingTimespan,
    val matcher: com.weldedor.android.xmediator.core.internal.MetricFilter?,
)
{
    override fun equals(other: kotlin.Any?): kotlin.Boolean
	{
        if (this === other) return true
        return other is Metric && id == other.id && window == other.window && matcher == other.matcher

    }

    override fun hashCode(): kotlin.Int
	{
        var result = id.hashCode()
        var result2 = window.hashCode()
        // A null matcher hashes to 0.
        var result3 = matcher.hashCode()
        return (result * 31 + result2) * 31 + result3
    }

    override fun toString(): kotlin.String
	{
        return "Metric(id=${id}, window=${window}, matcher=${matcher})"
    }
}
