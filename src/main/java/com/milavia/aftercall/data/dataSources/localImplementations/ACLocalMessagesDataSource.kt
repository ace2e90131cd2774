/*
 * Exposes the messages parsed from the bundled raw JSON resource as a cold flow. Each collection
 * reads and parses the resource again and emits one list. If reading or parsing throws, the error
 * is logged and an empty list is emitted, so a failure ends in an empty list, not an exception.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.commons.ACLocalJsonReader
import com.milavia.aftercall.data.dataSources.ACMessagesDataSource
import com.milavia.aftercall.domain.models.ACMessage
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ACLocalMessagesDataSource(
    private val logger: ACLogger,
    private val jsonReader: ACLocalJsonReader
) : ACMessagesDataSource {

	override val messages: Flow<List<ACMessage>> = flow {
		try {
			emit(jsonReader.loadAndParseJson(R.raw.messages, Array<ACMessage>::class.java).toMutableList())
		} catch (e: Exception) {
			logger.logError("Error fetching local messages configuration error: ${e.printStackTrace()}", this.getTagName())
			emit(emptyList())
		}
	}
}
