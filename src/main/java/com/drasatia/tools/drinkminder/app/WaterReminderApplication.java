/*
 * Sets up app-wide state at process start: it keeps the application context in a static field for
 * code that has no context of its own, opens the preference store under a fixed file name and
 * turns on layout scaling by device size.
 */
package com.drasatia.tools.drinkminder.app;

import android.app.Application;
import android.content.Context;

import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class WaterReminderApplication extends Application {
    private static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        PreferenceStore.getInstance().setup(this, "sharedPreferences.xml");
        AutoLayoutConifg.getInstance().useDeviceSize();
    }

    /**
     * Returns null until onCreate has run, and AppStrings reads this in its static initializers.
     */
    public static Context getAppContext(){
        return appContext;
    }
}
