/*
 * Parses a JSON string into an instance of clazz, using a new Gson for each call.
 */
package com.drasatia.tools.drinkminder.util;

import com.google.gson.Gson;

public class JsonUtils {
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return new Gson().fromJson(jsonString, clazz);
    }
}
