/*
 * Robolectric tests that walk the real first-run screens to the main screen, then toggle the
 * notification and drink-water-sound switches on the drawer settings screen and on the Settings
 * tab. The test registers itself on the default EventBus, so each NotifiEventMsg posted during a
 * tap lands in posted. Each switch is checked by the preference written, the image shown and, for
 * the notification switch, the messages posted.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.activity.CupSettingActivity;
import com.drasatia.tools.drinkminder.activity.ReminderSettingActivity;
import com.drasatia.tools.drinkminder.activity.SetUpActivity;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 25: the settings screen (drawer) and the Settings tab: both switches are saved, the
 * quick-notification switch posts its state, and the rows open cup and reminder settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * isStart() of each NotifiEventMsg in posting order, filled by onEvent and cleared by each
     * test.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(NotifiEventMsg msg) {
        posted.add(msg.isStart());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide; without this it would keep delivering to finished
        // test instances.
        EventBus.getDefault().unregister(this);
    }

    /** Runs the real first-run screens with their defaults (Male, 60 kg, Light) to the main screen. */
    static Activity mainScreen() throws Exception {
        Activity first = Launcher.launch();
        Activity second = open(first, R.id.tv_next);
        return open(second, R.id.tv_complete);
    }

    /** Clicks a view and follows the screen it opens. */
    static Activity open(Activity from, int viewId) throws Exception {
        click(from, viewId);
        // Robolectric only records the started intent; Launcher.start builds the recorded
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Launcher.follow(Launcher.start(next));
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and returns the activity class it starts. */
    static Class<?> opens(Activity from, int viewId) throws Exception {
        click(from, viewId);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolves only the class the recorded intent names, without creating the activity, so the
        // source screen stays current.
        return Class.forName(next.getComponent().getClassName());
    }

    /** A row of a list, created and bound by the list's own adapter. */
    static View row(RecyclerView list, int position) {
        // The adapter creates and binds a holder directly, so the row exists even if the
        // RecyclerView has not laid it out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int imageOf(Activity activity, int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private static boolean pref(String key) {
        // Defaults to true, so a false result can only come from a stored false.
        return PreferenceStore.getInstance().get(key, Boolean.TRUE);
    }

    @Test
    public void drawerSettingsScreenSavesSwitchesAndOpensCupAndReminderSettings() throws Exception {
        Activity setUp = open(mainScreen(), R.id.ll_set_up);
        assertEquals(SetUpActivity.class, setUp.getClass());
        assertEquals(R.mipmap.ic_switch_on, imageOf(setUp, R.id.iv_notification_toggle));
        // Drops messages posted while the screens started, so only the taps below count.
        posted.clear();

        click(setUp, R.id.rl_notification_toggle);
        click(setUp, R.id.rl_drink_water_sound);
        // One tap turning the notification toggle off posts a single false; the sound switch posts
        // nothing.
        assertEquals(List.of(false), posted);
        assertEquals(false, pref("SP_NOTIFICATION_QUICK_OPERATION"));
        assertEquals(false, pref("SP_DRINK_WATER_SOUND"));
        assertEquals(R.mipmap.ic_switch_off, imageOf(setUp, R.id.iv_notification_toggle));
        assertEquals(R.mipmap.ic_switch_off, imageOf(setUp, R.id.iv_drink_water_sound));

        assertEquals(CupSettingActivity.class, opens(setUp, R.id.rl_cup_setting));
        assertEquals(ReminderSettingActivity.class, opens(setUp, R.id.rl_reminder_setting));

        // Opened again, the screen shows the saved states.
        Activity again = Launcher.start(new Intent(setUp, SetUpActivity.class)).get();
        assertEquals(R.mipmap.ic_switch_off, imageOf(again, R.id.iv_notification_toggle));
        assertEquals(R.mipmap.ic_switch_off, imageOf(again, R.id.iv_drink_water_sound));
    }

    @Test
    public void settingsTabSavesSwitchesAndOpensCupAndReminderSettings() throws Exception {
        Activity main = mainScreen();
        click(main, R.id.set_up_click_view);
        posted.clear();

        click(main, R.id.cl_notification_toggle);
        click(main, R.id.cl_notification_toggle);
        click(main, R.id.cl_drink_water_sound);
        // Two taps post off then on, leaving the preference true.
        assertEquals(List.of(false, true), posted);
        assertEquals(true, pref("SP_NOTIFICATION_QUICK_OPERATION"));
        assertEquals(false, pref("SP_DRINK_WATER_SOUND"));
        // The tab shows open_button and close_button images, not the drawer screen's ic_switch
        // ones.
        assertEquals(R.mipmap.open_button, imageOf(main, R.id.iv_notification_toggle));
        assertEquals(R.mipmap.close_button, imageOf(main, R.id.iv_drink_water_sound));

        assertEquals(CupSettingActivity.class, opens(main, R.id.cl_open_cup_setting));
        assertEquals(ReminderSettingActivity.class, opens(main, R.id.cl_open_reminder_setting));
    }
}
