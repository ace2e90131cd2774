/*
 * Reads a raw Android resource fully into a string, then deserializes it with the Gson returned by
 * createGson, either into one object of the given class or into an ArrayList. Each call reads the
 * resource again and calls createGson again, so nothing is cached between calls.
 */
package com.milavia.aftercall.data.commons

import android.content.Context
import com.milavia.aftercall.commons.utils.createGson
import java.util.ArrayList

internal class ACLocalJsonReader(private val context: Context) : ACJsonReader {

    private fun readJsonFromRawResource(context: Context, resourceId: Int): String {
        // use closes the reader, and the resource stream under it, even when readText throws.
        return context.resources.openRawResource(resourceId)
            .bufferedReader()
            .use { it.readText() }
    }

    override fun <T> loadAndParseJson(resourceId: Int, clazz: Class<T>): T {
        val jsonString = readJsonFromRawResource(context, resourceId)
        val gsonBuilder = createGson()

        return gsonBuilder.fromJson(jsonString, clazz)
    }

    /**
     * This overload reads with the context passed in, not the one given to the constructor.
     */
    override fun <T> loadAndParseJson(
        context: Context,
        resourceId: Int,
        clazz: Class<ArrayList<T>>,
    ): ArrayList<T> {
        val jsonString = readJsonFromRawResource(context, resourceId)
        val gsonBuilder = createGson()

        return gsonBuilder.fromJson(jsonString, clazz)
    }
}
