package com.elbeno.elvizo.app.iab.interfaces

interface QueryResponse<T> {
    fun ok(subscriptionItems: List<T>)
    fun error(responseCode: Int)
}
