/*
 * PlanState for a failed access-level load, carrying the failure message.
 */
package app.billing

data class Error(val message: String) : PlanState()
