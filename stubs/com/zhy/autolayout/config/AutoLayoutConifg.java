/* Stand-in for com.zhy.autolayout's config (not served by any registry; the class name's spelling
   is the library's): screen and design sizes for scaling layouts, written from this project's
   callers. */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Holds the screen size and the design size that layouts were drawn for. The design size comes
 * from the manifest's application meta-data "design_width" and "design_height" (pixels); without
 * it the scale is 1 and nothing is resized. Sizes are read once, on the first {@link #init}.
 */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private boolean initialized;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measures the whole device screen, system bars included, instead of the app's area. */
    public void useDeviceSize() {
        useDeviceSize = true;
    }

    /** Reads the sizes on the first call; later calls do nothing. */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (useDeviceSize) {
            metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                designWidth = metaData.getInt("design_width");
                designHeight = metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always found; without meta-data the scale stays 1.
        }
    }

    /** Screen width over design width, or 1 with no design width. */
    public float getScaleX() {
        return designWidth > 0 ? (float) screenWidth / designWidth : 1f;
    }

    /** Screen height over design height, or 1 with no design height. */
    public float getScaleY() {
        return designHeight > 0 ? (float) screenHeight / designHeight : 1f;
    }
}
