/*
 * Tests the launch from the manifest's launcher activity and the analytics event each screen logs.
 * Every test starts from reset singletons. startSplash hands the package's launch intent to
 * Launcher.start, and Launcher.follow then runs the main looper through each screen the app opens
 * until one stays for two seconds. Event checks read Robolectric's captured log for the
 * "FirebaseAnalytics" tag at INFO level.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.drasatia.tools.drinkminder.activity.AboutActivity;
import com.drasatia.tools.drinkminder.activity.CupSettingActivity;
import com.drasatia.tools.drinkminder.activity.FirstStepsActivity;
import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.activity.PrivacyClauseActivity;
import com.drasatia.tools.drinkminder.activity.RemindActivity;
import com.drasatia.tools.drinkminder.activity.ReminderSettingActivity;
import com.drasatia.tools.drinkminder.activity.SecondStepsActivity;
import com.drasatia.tools.drinkminder.activity.SetUpActivity;
import com.drasatia.tools.drinkminder.activity.SplashActivity;
import com.drasatia.tools.drinkminder.activity.TargetSettingActivity;
import com.drasatia.tools.drinkminder.ad.AdCache;
import com.drasatia.tools.drinkminder.ad.AdData;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, the launch, and job 31, the analytics event each screen logs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no state left by an earlier test in the same JVM decides which
        // screen a launch reaches.
        TestSupport.resetSingletons();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive the splash's lifecycle
     * itself or pass it to Launcher.follow.
     */
    private static ActivityController<? extends Activity> startSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Launcher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void freshInstallShowsTheAppOpenAdThenTheFirstSteps() throws Exception {
        ActivityController<? extends Activity> splash = startSplash();
        // On a fresh install the screen the app settles on must be FirstStepsActivity, with no
        // stored preferences changed beforehand.
        assertEquals(FirstStepsActivity.class, Launcher.follow(splash).getClass());
        // The splash is read after follow has moved past it, so its progress text shows where it
        // stopped before the hand-off.
        assertEquals("100%", ((TextView) splash.get().findViewById(R.id.progress_text)).getText().toString());
        // The ad positions come from the remote-config defaults, and the app-open ad was shown.
        List<String> positions = new ArrayList<>();
        // Each entry becomes "name:type" in the order the config lists them, so the assertion
        // below checks order as well as content.
        for (AdData data : AdCache.getInstance().adConfig.getData()) {
            positions.add(data.getName() + ":" + data.getType());
        }
        assertEquals(List.of("app_open:INTERSTITIAL", "main_top:NATIVE_SMALL", "setup_native:NATIVE_BIG"), positions);
        assertNull("the shown app-open ad is used up", AdCache.getInstance().interstitialAd);
    }

    @Test
    public void backOnTheSplashOpensNoNextScreen() throws Exception {
        ActivityController<? extends Activity> splash = startSplash();
        // One idle lets the splash post its start-up work before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Fifty rounds of a 20 ms sleep and an idle give about one second of real time for delayed
        // or background work to reach the main thread. None of it may start an activity after the
        // splash is gone.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterStartsReachTheMainScreen() throws Exception {
        // With this flag stored false, the launch is expected to skip the first steps.
        PreferenceStore.getInstance().put("SP_FIRST_SET_DRINK_WATER_PARAMETERS", false);
        assertEquals(MainActivity.class, Launcher.launch().getClass());
    }

    /**
     * Keeps only INFO messages, in log order, so index 0 is the first event logged since the last
     * clear.
     */
    private static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.type == Log.INFO) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /** Screens opened one after another in one process each log their event. */
    @Test
    public void eachScreenLogsItsEvent() throws Exception {
        Class<?>[] screens = {SplashActivity.class, FirstStepsActivity.class, SecondStepsActivity.class, MainActivity.class,
                TargetSettingActivity.class, RemindActivity.class, ReminderSettingActivity.class, SetUpActivity.class,
                CupSettingActivity.class, AboutActivity.class, PrivacyClauseActivity.class};
        for (Class<?> screen : screens) {
            // The log is cleared for each screen, so the first event read belongs to the screen
            // just started.
            ShadowLog.clear();
            // Every screen gets the same "60" weight extra. This lets a screen that reads it start
            // as it would from the steps before it.
            Activity activity = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("SP_WEIGHT_KG", "60")).get();
            List<String> events = analyticsEvents();
            assertFalse(screen.getSimpleName() + " logged nothing", events.isEmpty());
            // The message itself is the assertion text, so a failure shows what was logged. Both
            // the prefix and the level_name field must carry the full class name.
            assertTrue(events.get(0), events.get(0).startsWith("event " + screen.getName()));
            assertTrue(events.get(0), events.get(0).contains("level_name=" + screen.getName()));
            activity.finish();
        }
    }
}
