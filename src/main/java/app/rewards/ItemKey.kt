package app.rewards

/**
 * The transfer capacity left, in GB, and the number of transfers made so far.
 */
data class ItemKey(val capacityGb: Double, val transferCount: Int)
