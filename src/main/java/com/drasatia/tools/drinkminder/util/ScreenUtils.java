/*
 * Thin wrappers over Context, PackageManager, Build and DisplayMetrics that report the app's
 * package name, version, API level and screen size in pixels.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Screen size and package details of the running app.
 */
public class ScreenUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the same value as getAppPackageName.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked so callers need no try block; the
            // package queried is the app's own.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        // versionCode is the int field of PackageInfo and is deprecated on newer platforms in
        // favour of getLongVersionCode.
        return getPackageInfo(context).versionCode;
    }

    /**
     * The Android API level the app runs on, as text.
     */
    public static String getLevel(Context context) {
        // The level of the device running the app, not the level the app targets.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static int getScreenWidth(Context context) {
        // Values come from the current display metrics, so width and height swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
