/*
 * Declares a callable source that takes a context, an optional id and values, and returns lists of
 * T keyed by Int.
 */
package com.milavia.aftercall.data.dataSources

import android.content.Context

internal interface ACContactAdditionalInformationDataSource<T> {
    operator fun invoke(
        context: Context,
        id: Int? = null,
        values: List<String>?,
    ): HashMap<Int, List<T>>
}
