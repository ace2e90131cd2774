/*
 * PlanState for a user with an access level, wrapping its PlanInfo.
 */
package app.billing

data class HasPlan(val plan: PlanInfo) : PlanState()
