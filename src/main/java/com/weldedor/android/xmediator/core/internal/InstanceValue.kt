/*
 * Orders ad instances by priority and then by ecpm, and keeps equality, hashing and the text form
 * consistent with those two fields.
 */
package com.weldedor.android.xmediator.core.internal

internal class InstanceValue(val ecpm: kotlin.Float, val priority: kotlin.Int) : kotlin.Comparable<com.weldedor.android.xmediator.core.internal.InstanceValue>
{

    // Higher priority comes first; equal priorities are ordered by ascending ecpm.
    override fun compareTo(other: InstanceValue): kotlin.Int
	{
        // Negating reverses the natural order: priority 5 against 2 gives -1.
        val byPriority = -(priority.compareTo(other.priority))
        val byEcpm = ecpm.compareTo(other.ecpm)
        return if (byPriority != 0) byPriority else byEcpm
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean
	{
        if (this === other) return true
        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0, matching Float.hashCode.
        return other is InstanceValue && (ecpm.compareTo(other.ecpm)) == 0 && priority == other.priority

    }

    override fun hashCode(): kotlin.Int
	{
        var result = ecpm.hashCode()
        var result2 = priority
        return result * 31 + result2
    }

    override fun toString(): kotlin.String
	{
        return "InstanceValue(ecpm=${ecpm}, priority=${priority})"
    }
}
