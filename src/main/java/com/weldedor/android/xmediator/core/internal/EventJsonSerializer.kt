/*
 * Gson serializer that turns a BatchEventDTO into one flat JSON object, starting from the
 * serialized base event. Waterfall, plugin and ad-opportunity payloads have their own fields
 * merged in at the top level. An app event is nested whole under "app_event".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class EventJsonSerializer : JsonSerializer<BatchEventDTO> {

    override fun serialize(
        src: BatchEventDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        val resultObject = context.serialize(src.baseBatchEventDTO).asJsonObject

        when (val source = src.payload) {
            is AdEvent.Waterfall -> source.addEventFields(context, resultObject)

            is AdEvent.AppEvent -> resultObject.add("app_event", context.serialize(source))

            is AdEvent.PluginEvent -> source.addEventFields(context, resultObject)

            is AdEvent.AdOpportunity -> source.addEventFields(context, resultObject)
        }
        return resultObject
    }

    // Copies the serialized event's fields into the target object
    private fun AdEvent.addEventFields(context: JsonSerializationContext, target: JsonObject) {
        // JsonObject.add replaces an existing member, so a payload field with the same name as a
        // base field overwrites it.
        for ((key, value) in context.serialize(this).asJsonObject.entrySet()) {
            target.add(key, value)
        }
    }
}
