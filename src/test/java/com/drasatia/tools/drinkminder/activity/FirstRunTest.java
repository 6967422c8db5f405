/*
 * Drives the two first-run screens under Robolectric the way a user would, then checks what they
 * leave behind. Each test starts the app through Launcher, clicks views and runs the main looper
 * so posted work takes effect. It then reads text views, started intents, the database and
 * PreferenceStore. The first screen sends its sex, unit and weight to SecondStepsActivity as
 * intent extras. The second screen's menu and time dialogs are answered through ShadowDialog's
 * latest dialog. Its Complete button saves the profile and daily target and starts the next
 * screen, which the test starts and follows through Launcher.
 */
package com.drasatia.tools.drinkminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drasatia.tools.drinkminder.Launcher;
import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.TestSupport;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 2 and 3: the two first-run screens, from the launcher to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Each test begins from reset singletons, so preferences and rows saved by an earlier test
     * cannot change the defaults or targets asserted here.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click lets posted work, such as text updates, dialogs and
     * activity starts, run before the test reads the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the ruler left by the given number of its 10 dp ticks.
     */
    private static void dragRuler(View ruler, int ticks) {
        // One ruler tick in pixels: at density 1.5, a 10 dp tick is 15 px, so 12 ticks move the
        // pointer 180 px.
        float step = 10 * ruler.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and the same y; the gesture starts at x = 300
        // inside the ruler.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        // The pointer moves left by the ticks plus one pixel: at density 1 and 12 ticks it ends at
        // x = 300 - 120 - 1 = 179.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300 - ticks * step - 1, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300 - ticks * step - 1, 10, 0));
    }

    /**
     * Picks an option of the exercise menu and a time on each time dialog, then completes.
     */
    private static Activity completeSecondStep(Activity second, int exerciseOption, int wakeHour, int sleepHour) throws Exception {
        // The option is clicked on the latest dialog, so the menu this click opened must still be
        // the newest dialog.
        click(second, R.id.rl_exercise_volume);
        ShadowDialog.getLatestDialog().findViewById(exerciseOption).performClick();
        // Each time row opens a dialog with an hour wheel; the selected hour is saved when OK is
        // pressed, so hour 6 is stored as 06:00.
        click(second, R.id.rl_waking_time);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_hour)).setSelection(wakeHour);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        click(second, R.id.rl_sack_time);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_hour)).setSelection(sleepHour);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        click(second, R.id.tv_complete);
        // The start is read from the application's shadow, then started and followed through
        // Launcher to return the screen that ends up open.
        return Launcher.follow(Launcher.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void firstStepsSeedDefaultsAndPassTheChoicesOn() throws Exception {
        // The rows checked below are present straight after launch, before any choice is made.
        Activity first = Launcher.launch();
        DbManager db = DbManager.getInstance(first);
        assertEquals(6, db.loadAllMyCups().size());
        MyCupBean current = db.queryCurrentMyCup();
        assertEquals("350", current.getCapacityMl());
        assertEquals(7, db.loadAllReminds().size());
        for (RemindBean remind : db.loadAllReminds()) {
            assertEquals("Sun,Mon,Tue,Wed,Thu,Fri,Sat", remind.getDays());
        }

        // Woman is chosen first; it reaches the second screen as the SP_SEX extra Female.
        click(first, R.id.iv_woman);
        // From the default of 60 kg, 12 ticks give 72: one kilogram per tick.
        dragRuler(first.findViewById(R.id.rulerView), 12);
        assertEquals("72", text(first, R.id.tv_select_weight));
        // Tapping the unit already chosen converts nothing.
        click(first, R.id.tv_kg);
        assertEquals("72", text(first, R.id.tv_select_weight));
        // Switching to lbs converts the shown value, so 72 kg shows as 159; the second tap on lbs
        // leaves it at 159.
        click(first, R.id.tv_lbs);
        assertEquals("159", text(first, R.id.tv_select_weight));
        click(first, R.id.tv_lbs);
        assertEquals("159", text(first, R.id.tv_select_weight));
        click(first, R.id.tv_next);

        // The weight extra keeps the key SP_WEIGHT_KG but carries the value in the chosen unit,
        // here 159 lbs, with the unit passed beside it.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SecondStepsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Female", next.getStringExtra("SP_SEX"));
        assertEquals("lbs", next.getStringExtra("SP_WEIGHT_UNIT"));
        assertEquals("159", next.getStringExtra("SP_WEIGHT_KG"));
    }

    @Test
    public void weightStaysInsideTheRulerRange() throws Exception {
        Activity first = Launcher.launch();
        // The ruler stops at 250 kg however far it is dragged.
        dragRuler(first.findViewById(R.id.rulerView), 400);
        assertEquals("250", text(first, R.id.tv_select_weight));
        // 250 kg is 552 lbs, past the 550 lbs end of the ruler.
        click(first, R.id.tv_lbs);
        assertEquals("550", text(first, R.id.tv_select_weight));
        // Going back to kg converts from the clamped 550 lbs, not from the earlier 250 kg, so the
        // value becomes 249.
        click(first, R.id.tv_kg);
        assertEquals("249", text(first, R.id.tv_select_weight));
    }

    @Test
    public void completeSavesTheProfileAndTargetAndOpensTheMainScreen() throws Exception {
        Activity first = Launcher.launch();
        // Next is pressed untouched, so the defaults pass on: Male, kg and 60, as the saved
        // preferences show.
        click(first, R.id.tv_next);
        Activity second = Launcher.start(shadowOf(first).getNextStartedActivity()).get();

        // time_filter_all is the option saved as Heavy; wake hour 6 and sleep hour 23 are saved as
        // 06:00 and 23:00.
        Activity main = completeSecondStep(second, R.id.time_filter_all, 6, 23);

        assertTrue(main instanceof MainActivity);
        // Complete also finishes the first screen, so back from the main screen cannot return to
        // it.
        assertTrue("the first steps are closed", first.isFinishing());
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals("Male", prefs.get("SP_SEX", ""));
        assertEquals("kg", prefs.get("SP_WEIGHT_UNIT", ""));
        assertEquals("60", prefs.get("SP_WEIGHT_KG", ""));
        // Both weight units are stored: the 60 kg entry also saves its pounds value, 132.
        assertEquals("132", prefs.get("SP_WEIGHT_LBS", ""));
        assertEquals("Heavy", prefs.get("SP_EXERCISE_VOLUME", ""));
        assertEquals("06:00", prefs.get("SP_WAKING_TIME", ""));
        assertEquals("23:00", prefs.get("SP_SACK_TIME", ""));
        // 60 kg male, heavy exercise: 60 x 35 + 60 x 8.
        assertEquals("2580", prefs.get("SP_DRINKING_WATER_TARGET_TODAY", ""));
        // The first-run flag is stored as false, the value MainScreenTest sets before launching to
        // reach the main screen directly.
        assertEquals(false, prefs.get("SP_FIRST_SET_DRINK_WATER_PARAMETERS", true));
    }

    /**
     * The daily target for each sex, unit and exercise level.
     */
    @Test
    public void targetFollowsSexWeightUnitAndExercise() throws Exception {
        // Each row holds sex, unit, weight in that unit, exercise option and expected target. From
        // the sums, the base is 35 ml per kg for a man and 32 for a woman. time_filter_2_hour adds
        // nothing, time_filter_18_hour adds 4 ml per kg and time_filter_all adds 8.
        Object[][] cases = {
                {"Male", "kg", "70", R.id.time_filter_2_hour, "2450"},      // 70 x 35
                {"Female", "kg", "50", R.id.time_filter_18_hour, "1800"},   // 50 x 32 + 50 x 4
                {"Female", "kg", "50", R.id.time_filter_all, "2000"},       // 50 x 32 + 50 x 8
                {"Male", "lbs", "154", R.id.time_filter_18_hour, "2730"},   // 154 lbs = 70 kg: 70 x 39
        };
        for (Object[] c : cases) {
            // The second screen is started straight from an intent carrying the extras the first
            // screen would send, so no first screen is involved.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondStepsActivity.class)
                    .putExtra("SP_SEX", (String) c[0])
                    .putExtra("SP_WEIGHT_UNIT", (String) c[1])
                    .putExtra("SP_WEIGHT_KG", (String) c[2]);
            // Each Complete overwrites the saved target, so each assertion reads only its own
            // case.
            completeSecondStep(Launcher.start(intent).get(), (int) c[3], 7, 22);
            // The failure message names the case, such as Male 154lbs.
            assertEquals(c[0] + " " + c[2] + c[1], c[4], PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", ""));
        }
        // After the loop the last case's weights remain: the 154 lbs entry is also saved as 70 kg.
        assertEquals("70", PreferenceStore.getInstance().get("SP_WEIGHT_KG", ""));
        assertEquals("154", PreferenceStore.getInstance().get("SP_WEIGHT_LBS", ""));
    }
}
