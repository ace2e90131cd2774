/*
 * Sealed root of the states PlanViewModel publishes through planFlow, so a when over it needs no
 * else branch.
 */
package app.billing

sealed class PlanState
