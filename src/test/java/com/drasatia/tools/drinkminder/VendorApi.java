package com.drasatia.tools.drinkminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import vendorapi.VendorApiServer;

/**
 * The vendor API stand-in (stubs/vendorapi) for tests: serves one data set of
 * src/test/resources/vendor/ and points the JVM's http proxy at it, as a run would.
 */
final class VendorApi {

    private static VendorApiServer server;

    private VendorApi() {
    }

    static void serve(String dataSet) throws Exception {
        stop();
        server = new VendorApiServer(0, new File(VendorApi.class.getResource("/vendor/" + dataSet).toURI()).toPath());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Stops the server. The proxy settings stay, so the app's calls still go to this machine and
     * fail as they do when the server is down.
     */
    static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until every HTTP call has ended and its callbacks have run. */
    static void settle() throws Exception {
        Field field = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** A user's tap: the click, then the main looper (ButterKnife takes the next click after it). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the screen the last tap opened, as the launcher follows screens. */
    static Activity openNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Launcher.follow(Launcher.start(next));
    }

    /** The main screen of a user who has done the first run (what SecondSteps' Complete saves). */
    static Activity launchMain(String weightUnit, String target) throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.put("SP_SEX", "Male");
        prefs.put("SP_WEIGHT_KG", "70");
        prefs.put("SP_WEIGHT_LBS", "154");
        prefs.put("SP_WEIGHT_UNIT", weightUnit);
        prefs.put("SP_EXERCISE_VOLUME", "Light");
        prefs.put("SP_WAKING_TIME", "07:00");
        prefs.put("SP_SACK_TIME", "23:00");
        prefs.put("SP_DRINKING_WATER_TARGET_TODAY", target);
        prefs.put("SP_FIRST_SET_DRINK_WATER_PARAMETERS", false);
        Activity main = Launcher.launch();
        settle();
        return main;
    }
}
