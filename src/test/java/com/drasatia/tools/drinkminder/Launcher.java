package com.drasatia.tools.drinkminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way the launcher does and follows it from screen to screen: the application
 * from the manifest, the MAIN/LAUNCHER activity, then every activity a screen starts, until a
 * screen stays.
 */
public final class Launcher {

    private Launcher() {
    }

    /**
     * Starts the launcher activity that the manifest names and returns the screen the app settles
     * on.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric plays no media of its own; it is told the sound exists.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(launch));
    }

    /**
     * Creates, starts and resumes the activity an intent names, as Android does.
     */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs the main thread until the current screen has opened nothing new for two seconds. Each
     * activity it opens is started on top; the one below is paused and stopped, and destroyed when
     * it has finished itself.
     */
    public static Activity follow(ActivityController<? extends Activity> current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> below = current.pause();
                if (below.get().isFinishing()) {
                    // Robolectric keeps a finished activity's window until it is destroyed.
                    below.stop().destroy();
                }
                current = start(next);
                if (!below.get().isDestroyed()) {
                    below.stop();
                }
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return current.get();
    }

    /**
     * The activity's class and the texts it shows.
     */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
