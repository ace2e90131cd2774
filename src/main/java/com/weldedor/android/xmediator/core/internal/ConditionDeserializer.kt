/*
 * A Gson deserializer for MetricRule that reads the object's type field. Only the type "default",
 * in any letter case, is parsed into a MetricRule. Any other type is logged and yields null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

private const val JSON_KEY_TYPE = "type"
private const val LOGGER_KEY_UNKNOWN_CONDITION = "Unknown condition type"

internal class ConditionDeserializer(private val gson: Gson) : JsonDeserializer<MetricRule> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MetricRule? {
        // Gson's asJsonObject throws if the element is not a JSON object.
        val jsonObject = json.asJsonObject
        // A missing type field gives null and lowercase lets "DEFAULT" match, so both go through
        // the when below.
        val type = jsonObject.get(JSON_KEY_TYPE)?.asString?.lowercase()

        return when (type) {
            "default" -> gson.fromJson(jsonObject, MetricRule::class.java)
            else -> {
                // Unknown or missing types are logged at debug level and return null instead of
                // throwing.
                XMediatorLogger.debug(Category(WaterfallLogTags.cappingParserTag)) { "$LOGGER_KEY_UNKNOWN_CONDITION: $type, skipping condition" }
                null
            }
        }
    }
}
