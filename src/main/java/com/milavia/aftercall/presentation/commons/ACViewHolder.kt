/*
 * List row contract; bind is generic for each call, so an implementation must cast the item
 * itself.
 */
package com.milavia.aftercall.presentation.commons

/**
 * A list row that binds the item at its position.
 */
interface ACViewHolder {
    fun <T> bind(item: T, position: Int)
}
