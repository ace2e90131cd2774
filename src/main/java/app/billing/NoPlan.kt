/*
 * PlanState used when the access-level load succeeds but returns no entries.
 */
package app.billing

data object NoPlan : PlanState()
