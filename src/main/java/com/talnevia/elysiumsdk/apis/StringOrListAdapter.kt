/*
 * Lets a JSON field be given either as one string or as an array of strings and still read as a
 * List<String>, while writes always produce an array or null. Reading turns a bare string into a
 * one-element list.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringOrListAdapter : TypeAdapter<List<String>?>() {

    override fun write(out: JsonWriter, value: List<String>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginArray()
        for (item in value) {
            out.value(item)
        }
        out.endArray()
    }

    override fun read(reader: JsonReader): List<String>? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.STRING -> {
                val str = reader.nextString()
                listOf(str)
            }
            // For example, ["a", 1, "b"] yields ["a", "b"], and an empty array yields an empty
            // list rather than null.
            JsonToken.BEGIN_ARRAY -> {
                // Non-string array elements are skipped
                val list = buildList {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        if (reader.peek() == JsonToken.STRING) {
                            add(reader.nextString())
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endArray()
                }
                list
            }
            else -> {
                // Numbers, booleans and objects are consumed whole and read as null, so the reader
                // stays in step for the next field.
                reader.skipValue()
                null
            }
        }
    }
}
