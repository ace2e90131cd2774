/*
 * A Gson adapter that writes a Class as a JSON string of its name and reads it back by loading
 * that name with Class.forName, so Class values survive a round trip.
 */
package com.milavia.aftercall.commons.utils

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
internal class ClassSerializer : JsonSerializer<Class<*>>, JsonDeserializer<Class<*>> {
    override fun serialize(
        src: Class<*>,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.name)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Class<*> {
        return try {
            // A non-string element or a name that cannot be loaded is rethrown as
            // JsonParseException, so callers deal with a single exception type.
            Class.forName(json.asString)
        } catch (e: Exception) {
            throw JsonParseException(e)
        }
    }
}
