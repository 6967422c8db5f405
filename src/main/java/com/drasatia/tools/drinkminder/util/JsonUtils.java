package com.drasatia.tools.drinkminder.util;

public class JsonUtils {
    /**
     * Parses JSON into clazz with a new parser instance on each call.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        a.a.c.e gson = new a.a.c.e();
        return gson.i(jsonString, clazz);
    }
}
