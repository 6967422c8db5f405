/*
 * Lazily created singleton that owns a static String-to-Object map. The map is made together with
 * the instance on the first getInstance call. clear empties the map and drops the reference; later
 * getInstance calls find the instance already set and do not make a new map, so the map stays null
 * from then on.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache {

    private static ObjectCache instance;
    private static Map<String, Object> cache;

    private ObjectCache() {
    }

    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
                // The map is made only inside the first-creation block.
                cache = new HashMap<>();
            }
        }

        return instance;
    }

    /**
     * Empties and discards the whole map whatever key is given; a second call does nothing because
     * of the null check.
     */
    public void clear(Context context, String key) {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }
}
