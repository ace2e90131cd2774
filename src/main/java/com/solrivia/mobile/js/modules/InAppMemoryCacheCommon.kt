/*
 * Implements the in-memory cache as one process-wide object. Each get or set decodes key and value
 * from the JSON properties inside a coroutine on an IO scope, then replies through onPayload.
 * Entries sit in a concurrent map and last only as long as the process.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.ConcurrentHashMap

internal object InAppMemoryCacheCommon : InAppMemoryCache {

    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + CoroutineName("SolriviaInAppMemoryCache")
    )

    /**
     * The map is shared by all callers and is a concurrent map, since bridgeLaunch runs on the IO
     * dispatcher, so reads and writes can overlap.
     */
    private val cache = ConcurrentHashMap<String, String>()

    override fun getItem(props: JsonElement?, onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            // Null props and a JSON null both give null args, so the key is null and the reply is
            // a null value.
            val args = props?.let { defaultJson.decodeFromJsonElement(Props.serializer().nullable, it) }
            val key = args?.key

            if (key == null) {
                onPayload("{ value: null }")
                return@bridgeLaunch
            }

            // A hit is escaped into a template literal. For example, key "a" stored as "x" replies
            // { value: `x` }, and an unknown key replies { value: null }.
            onPayload(
                cache[key]
                    ?.let { "{ value: `${it.escapeForJs()}` }" } ?: "{ value: null }"
            )
        }
    }

    override fun setItem(props: JsonElement?, onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            // Null props, null args or a null key leave the map unchanged but still get the
            // empty-object reply below.
            props?.let { defaultJson.decodeFromJsonElement(Props.serializer().nullable, it) }
                ?.let { args ->
                    args.key?.let { key ->
                        // A missing value removes the entry
                        val value = args.value
                        if (value != null) {
                            cache[key] = value
                        } else {
                            cache.remove(key)
                        }
                    }
                }
            onPayload("{}")
        }
    }

    /**
     * Both fields default to null, so either may be left out of the JSON. A set call with a key
     * and no value deletes that key.
     */
    @Serializable
    data class Props(
        val key: String? = null,
        val value: String? = null
    )
}
