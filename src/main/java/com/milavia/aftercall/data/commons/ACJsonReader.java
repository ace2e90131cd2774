package com.milavia.aftercall.data.commons;

import android.content.Context;

import java.util.ArrayList;

/**
 * Generic interface for reading and parsing JSON from resources or other sources.
 * Provides type-safe methods to load JSON data and convert it into data models.
 */
public interface ACJsonReader {

    /**
     * Loads a JSON file using its resource ID and parses it into a single object of type [T].
     *
     * @param fileId The resource ID of the JSON file in the `raw` folder.
     * @param classType The class type of the parsed data model.
     * @return The parsed object of type [T].
     */
    <T> T loadAndParseJson(int fileId, Class<T> classType);

    /**
     * Loads a JSON file using its resource ID and parses it into a list of objects of type [T].
     *
     * @param context The context for accessing resources.
     * @param fileId The resource ID of the JSON file in the `raw` folder.
     * @param listType The class type of the parsed list.
     * @return The parsed list of objects of type [T].
     */
    <T> ArrayList<T> loadAndParseJson(Context context, int fileId, Class<ArrayList<T>> listType);
}
