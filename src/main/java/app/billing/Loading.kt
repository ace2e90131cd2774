/*
 * PlanState set while access levels are fetched; also PlanViewModel's initial value.
 */
package app.billing

data object Loading : PlanState()
