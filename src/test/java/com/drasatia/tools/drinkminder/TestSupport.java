package com.drasatia.tools.drinkminder;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application and data folder for each test, while the app's singletons
 * live in static fields for the whole run; this drops them so each test starts like a new process.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        clear(com.drasatia.tools.drinkminder.util.DbManager.class, "instance");
        clear(com.drasatia.tools.drinkminder.util.EventLogger.class, "instance");
        clear(com.drasatia.tools.drinkminder.util.EventBusManager.class, "instance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // ButterKnife takes no click until a runnable it posts has run; a test that ends before
        // then would leave every later click ignored.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
