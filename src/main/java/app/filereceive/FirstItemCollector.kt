/*
 * Forwards only the first element of each emitted list downstream; empty lists emit nothing.
 */
package app.filereceive

import kotlinx.coroutines.flow.FlowCollector

class FirstItemCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<List<T>> { override suspend fun emit(value: List<T>) { value.firstOrNull()?.let { downstream.emit(it) } } }
