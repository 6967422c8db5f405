package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.activity.RemindFragment;
import com.drasatia.tools.drinkminder.activity.ReminderSettingActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 16-21: the reminder list in RemindActivity (drawer) and the Reminders tab, add, edit,
 * swipe delete, on/off switch and the reminder settings switches, all from the app's first run.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    static final String ALL = "Sun,Mon,Tue,Wed,Thu,Fri,Sat";
    static final List<String> SEEDED = Arrays.asList("07:00", "09:00", "11:00", "12:50", "15:00", "17:30", "21:00");

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks the view and follows the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        Intent next = shadowOf(app()).getNextStartedActivity();
        return Launcher.follow(Launcher.start(next));
    }

    /** First run from the launcher: first steps (after the given taps), Next, Complete. */
    static MainActivity startMain(int... firstStepTaps) throws Exception {
        Activity first = Launcher.launch();
        for (int id : firstStepTaps) {
            click(first.findViewById(id));
        }
        return (MainActivity) open(open(first, R.id.tv_next), R.id.tv_complete);
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_remind);
    }

    static RecyclerView list(View screen) {
        return screen.findViewById(R.id.rv_remind);
    }

    /** The view of the Reminders tab of the main screen, shown by its bottom-bar button. */
    static View tab(MainActivity main) {
        click(main.findViewById(R.id.remind_click_view));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindFragment && f.isVisible()) {
                return f.requireView();
            }
        }
        throw new AssertionError("no reminders tab");
    }

    /** The row view (menu row) at an adapter position, scrolled into view. */
    static ViewGroup row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return (ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every listed reminder as "time days on|off", in list order. */
    static List<String> listed(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount() - 1; p++) {
            View item = row(rv, p).getChildAt(0);
            int sw = shadowOf(((ImageView) item.findViewById(R.id.switch_remind)).getDrawable()).getCreatedFromResId();
            out.add(((TextView) item.findViewById(R.id.tv_time)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tv_days)).getText().toString().trim()
                    + (sw == R.drawable.ic_switch_on ? " on" : " off"));
        }
        return out;
    }

    /** Every stored reminder as "time days on|off", in id order. */
    static List<String> stored() {
        List<String> out = new ArrayList<>();
        for (RemindBean b : DbManager.getInstance(app()).loadAllReminds()) {
            out.add(b.getRemindTime() + " " + b.getDays() + (b.getIsOpen() ? " on" : " off"));
        }
        return out;
    }

    /** Sets the open reminder dialog's wheels (hour < 0 keeps them), taps weekdays, confirms. */
    static Dialog save(int hour, int minute, int... dayTaps) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (hour >= 0) {
            ((WheelView) d.findViewById(R.id.addremind_wheelview_hour)).setSelection(hour);
            ((WheelView) d.findViewById(R.id.addremind_wheelview_minute)).setSelection(minute);
            idle();
        }
        for (int day : dayTaps) {
            click(d.findViewById(app().getResources().getIdentifier("addremind_txt_option" + day, "id", app().getPackageName())));
        }
        click(d.findViewById(R.id.txt_confirm));
        return d;
    }

    /** Drags the row left to open its menu and taps the menu's first item. */
    static void swipeDelete(RecyclerView rv, int position) {
        ViewGroup row = row(rv, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x0 = row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x0 - 200, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x0 - 200, y, 0));
        click(row.getChildAt(1));
    }

    static void switchRow(RecyclerView rv, int position) {
        click(row(rv, position).getChildAt(0).findViewById(R.id.switch_remind));
    }

    /** Job 16: both lists show the stored reminders sorted by time, whatever order they were saved in. */
    @Test
    public void listsShowTheRemindersSortedByTime() throws Exception {
        MainActivity main = startMain();
        View tab = tab(main);
        RecyclerView tabList = list(tab);
        List<String> expected = new ArrayList<>();
        for (String time : SEEDED) {
            expected.add(time + " Every day on");
        }
        assertEquals(expected, listed(tabList));
        click(tab.findViewById(R.id.btn_add));
        save(5, 45);                       // stored last, listed first
        expected.add(0, "05:45 Every day on");
        assertEquals(expected, listed(tabList));
        assertEquals("05:45 " + ALL + " on", stored().get(7));

        assertEquals(expected, listed(list(open(main, R.id.ll_remind))));
    }

    /** Job 17: the add dialog saves a row at its sorted place; no weekday gives the toast and saves nothing. */
    @Test
    public void addSavesTheChosenTimeAndDays() throws Exception {
        MainActivity main = startMain();
        View tab = tab(main);
        click(tab.findViewById(R.id.btn_add));
        save(23, 59);
        assertEquals("23:59 Every day on", listed(list(tab)).get(7));
        assertEquals("23:59 " + ALL + " on", stored().get(7));

        Activity screen = open(main, R.id.ll_remind);
        click(screen.findViewById(R.id.btn_add));
        save(10, 5, 0, 2, 4, 5, 6);        // keeps Mon and Wed
        assertEquals("10:05 Mon Wed on", listed(list(screen)).get(2));
        assertEquals("10:05 Mon,Wed on", stored().get(8));

        click(screen.findViewById(R.id.btn_add));
        Dialog d = save(-1, 0, 0, 1, 2, 3, 4, 5, 6);   // every weekday off
        assertEquals("Choose at least one day", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(9, stored().size());
    }

    /** Job 18: tapping a row edits its time and days; the row moves to its new sorted place. */
    @Test
    public void editChangesTheTappedRow() throws Exception {
        MainActivity main = startMain();
        RecyclerView tabList = list(tab(main));
        click(row(tabList, 2).getChildAt(0));   // 11:00
        save(-1, 0, 0, 6);                 // drops Sun and Sat
        assertEquals("11:00 Mon,Tue,Wed,Thu,Fri on", stored().get(2));
        assertEquals("11:00 Mon Tue Wed Thu Fri on", listed(tabList).get(2));

        Activity screen = open(main, R.id.ll_remind);
        click(row(list(screen), 0).getChildAt(0));
        save(22, 15);                      // 07:00 -> 22:15, days kept
        assertEquals("22:15 " + ALL + " on", stored().get(0));
        List<String> rows = listed(list(screen));
        assertEquals("09:00 Every day on", rows.get(0));
        assertEquals("22:15 Every day on", rows.get(6));
    }

    /** Job 19: the swipe menu deletes the row it was opened on, in the tab and in the screen. */
    @Test
    public void swipeMenuDeletesItsRow() throws Exception {
        MainActivity main = startMain();
        RecyclerView tabList = list(tab(main));
        swipeDelete(tabList, 6);           // 21:00, the last row
        assertEquals(SEEDED.subList(0, 6), times(stored()));
        assertEquals(6, listed(tabList).size());

        Activity screen = open(main, R.id.ll_remind);
        swipeDelete(list(screen), 3);      // 12:50
        assertEquals(Arrays.asList("07:00", "09:00", "11:00", "15:00", "17:30"), times(stored()));
        assertEquals("15:00 Every day on", listed(list(screen)).get(3));
    }

    static List<String> times(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            out.add(r.substring(0, 5));
        }
        return out;
    }

    /** Job 20: the switch turns the tapped reminder off and on again; saving an edit turns it on. */
    @Test
    public void switchTurnsTheRowOffAndOn() throws Exception {
        MainActivity main = startMain();
        RecyclerView tabList = list(tab(main));
        switchRow(tabList, 4);             // 15:00
        assertEquals("15:00 " + ALL + " off", stored().get(4));
        click(row(tabList, 4).getChildAt(0));
        save(-1, 0);
        assertEquals("15:00 " + ALL + " on", stored().get(4));

        Activity screen = open(main, R.id.ll_remind);
        switchRow(list(screen), 1);
        assertEquals("09:00 " + ALL + " off", stored().get(1));
        assertEquals("09:00 Every day off", listed(list(screen)).get(1));
        switchRow(list(screen), 1);
        assertEquals("09:00 " + ALL + " on", stored().get(1));
    }

    /** Job 21: the settings icon of the reminders screen opens the switches, saved and read back. */
    @Test
    public void reminderSettingsSwitchesAreSaved() throws Exception {
        Activity screen = open(startMain(), R.id.ll_remind);
        Activity settings = open(screen, R.id.iv_setting);
        assertEquals(ReminderSettingActivity.class, settings.getClass());
        assertEquals("on on on on", switches(settings));
        click(settings.findViewById(R.id.rl_notification));
        click(settings.findViewById(R.id.rl_vibration));
        assertEquals("off on off on", switches(settings));
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals(false, prefs.get("SP_NOTIFICATION_SWITCH", true));
        assertEquals(false, prefs.get("SP_VIBRATION_SWITCH", true));
        settings.finish();

        Activity again = open(screen, R.id.iv_setting);
        assertEquals("off on off on", switches(again));
        click(again.findViewById(R.id.rl_notification));
        click(again.findViewById(R.id.rl_led));
        assertEquals(true, prefs.get("SP_NOTIFICATION_SWITCH", false));
        assertEquals(false, prefs.get("SP_LED_SWITCH", true));
    }

    static String switches(Activity settings) {
        String s = "";
        for (int id : new int[]{R.id.iv_notification_switch, R.id.iv_led_switch, R.id.iv_vibration_switch, R.id.iv_sound_effect_switch}) {
            s += shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_switch_on ? "on " : "off ";
        }
        return s.trim();
    }
}
