/*
 * Name-based value type with a private constructor, so keys come only from create or X3M.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The mediation platform an instance comes from (X3M itself or another mediator), by name.
 * create gives the shared X3M key for "x3m", so it can be compared by identity.
 */
class MediationKey private constructor(val name: String) {

    /**
     * Equality is case-sensitive on name, while create ignores case only for x3m: create("X3M")
     * returns X3M, but "Foo" and "foo" give unequal keys.
     */
    override fun equals(other: Any?): Boolean = other is MediationKey && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    companion object {
        @JvmField
        val X3M = MediationKey("x3m")

        @JvmStatic
        fun create(name: String): MediationKey =
            if (name.equals(X3M.name, ignoreCase = true)) X3M else MediationKey(name)
    }
}
