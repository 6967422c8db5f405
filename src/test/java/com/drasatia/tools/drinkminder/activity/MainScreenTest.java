/*
 * Checks the main screen that a user reaches after the first run. launch stores sex, unit, target
 * and a false first-run flag in PreferenceStore, then starts the app through Launcher. Each test
 * then clicks tabs, drawer entries, month arrows and dialog buttons. It reads views, visible
 * fragments, started services and activities, toasts and live threads. Clicks go through
 * runFrames, which steps the main looper in 16 ms frames and steps the DrawerLayout's scroll on
 * each frame. installAppFor makes the package manager resolve a given intent, so the exit dialog's
 * store, browser and mail branches can each be reached.
 */
package com.drasatia.tools.drinkminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasatia.tools.drinkminder.Launcher;
import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.TestSupport;
import com.drasatia.tools.drinkminder.custom.ExitDialog;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterFragment;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterRecordFragment;
import com.drasatia.tools.drinkminder.keepalive.GuardService;
import com.drasatia.tools.drinkminder.keepalive.JobWakeUpService;
import com.drasatia.tools.drinkminder.keepalive.MainService;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 4 to 9: the main screen after the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The Robolectric application, taken fresh in each setUp; started activities, started services
     * and the package manager are read from its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app for a user who finished the first run with these choices.
     */
    private static MainActivity launch(String sex, String unit, String target) throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.put("SP_SEX", sex);
        prefs.put("SP_WEIGHT_UNIT", unit);
        prefs.put("SP_DRINKING_WATER_TARGET_TODAY", target);
        // With the first-run flag false, Launcher.launch must reach MainActivity; the cast fails
        // if a first-run screen opens instead.
        prefs.put("SP_FIRST_SET_DRINK_WATER_PARAMETERS", false);
        return (MainActivity) Launcher.launch();
    }

    /**
     * Clicks a view and runs half a second of frames. Robolectric draws nothing, so the drawer's
     * slide is stepped the way each drawn frame steps it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        runFrames(activity);
    }

    /**
     * 30 frames of 16 ms advance about 480 ms, enough for the drawer's slide to finish in these
     * tests.
     */
    private static void runFrames(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        for (int frame = 0; frame < 30; frame++) {
            // computeScroll after each frame moves the drawer one step, as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only visible fragments are listed, so tab fragments added earlier and now hidden are left
     * out.
     */
    private static List<Class<?>> visibleFragments(FragmentActivity activity) {
        List<Class<?>> visible = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible.add(fragment.getClass());
            }
        }
        return visible;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Day 1 is set before moving by the offset. The result is formatted as yyyy-MM, the text the
     * month bar shows: offset 0 is this month and -1 the month before.
     */
    private static String month(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(calendar.getTime());
    }

    @Test
    public void mainStartStartsTheServicesAndShowsTodaysTarget() throws Exception {
        MainActivity main = launch("Male", "kg", "2450");

        // Started services are drained from the shadow in start order. The list must equal exactly
        // these three in this order, so an extra, missing or reordered start fails the test.
        List<String> services = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertEquals(List.of(MainService.class.getName(), GuardService.class.getName(), JobWakeUpService.class.getName()), services);
        // Without the storage permissions the update check first asks for them.
        assertEquals(9527, shadowOf(main).getLastRequestedPermission().requestCode);
        // At start only the Today fragment is visible.
        assertEquals(List.of(DrinkingWaterFragment.class), visibleFragments(main));
        // Launching copies the preference target into the database row for today's date.
        assertEquals("2450", DbManager.getInstance(main).queryTargetByDate(DateUtil.getCurrentDate()).getTarget());
        // For a kg user the drawer shows the target in ml.
        assertEquals("2450ml", text(main, R.id.tv_menu_target_today));
        assertEquals(R.mipmap.ic_head_male, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_head_portrait)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerShowsTargetInOuncesAndAvatarForAPoundsUser() throws Exception {
        MainActivity main = launch("Female", "lbs", "2100");
        // For a pounds user 2100 ml shows as 73.5 fl oz, the figure ConversionUtils.gramsToOunces
        // gives for 2100.
        assertEquals("73.5fl oz", text(main, R.id.tv_menu_target_today));
        assertEquals(R.mipmap.ic_head_female, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_head_portrait)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsSwitchFragmentsAndTheTitleBar() throws Exception {
        MainActivity main = launch("Male", "kg", "2450");
        View titleBar = main.findViewById(R.id.title_bar);

        // On the Records tab its text takes the selected colour, the month bar shows and the share
        // button is hidden.
        click(main, R.id.record_click_view);
        assertEquals(List.of(DrinkingWaterRecordFragment.class), visibleFragments(main));
        assertEquals(main.getColor(R.color.tab_text_selected), ((TextView) main.findViewById(R.id.record_text_view)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_month).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_share).getVisibility());

        click(main, R.id.remind_click_view);
        assertEquals(List.of(RemindFragment.class), visibleFragments(main));
        // The Remind tab hides the whole title bar.
        assertEquals(View.GONE, titleBar.getVisibility());
        click(main, R.id.set_up_click_view);
        assertEquals(List.of(SetUpFragment.class), visibleFragments(main));
        click(main, R.id.profile_click_view);
        assertEquals(List.of(AboutFragment.class), visibleFragments(main));
        // Once another tab is chosen, the Records text goes back to the normal colour.
        assertEquals(main.getColor(R.color.tab_text_normal), ((TextView) main.findViewById(R.id.record_text_view)).getCurrentTextColor());

        // Back on the Today tab the title bar shows again, and the title tab switches too.
        click(main, R.id.main_click_view);
        assertEquals(List.of(DrinkingWaterFragment.class), visibleFragments(main));
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(main.getString(R.string.title_drink), text(main, R.id.tv_title));
        // The title bar's record entry opens the same Records fragment as the tab and leaves the
        // title bar visible.
        click(main, R.id.ll_drinking_water_record);
        assertEquals(List.of(DrinkingWaterRecordFragment.class), visibleFragments(main));
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // Each tab's fragment was added once and is shown again on later visits.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void drawerOpensTheFourScreens() throws Exception {
        MainActivity main = launch("Male", "kg", "2450");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // Entries and screens pair up by index. Each entry closes the drawer, so the drawer is
        // reopened on every pass.
        int[] entries = {R.id.rl_target_setting, R.id.ll_remind, R.id.ll_set_up, R.id.ll_about};
        Class<?>[] screens = {TargetSettingActivity.class, RemindActivity.class, SetUpActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, R.id.ib_open_menu);
            assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.ll_menu)));
            click(main, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own entry.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.ll_menu)));
        }
    }

    @Test
    public void monthBarMovesTheRecordCalendar() throws Exception {
        // A 250 ml drink is saved in the month before, ahead of launch, so that month's total
        // shows 0.3L: 0.25 L rounded to one decimal.
        DbManager.getInstance(app).saveDrinkWater(new com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean(
                null, 0, "250", "9.0", "08:00", month(-1) + "-15", month(-1)));
        MainActivity main = launch("Male", "kg", "2450");
        click(main, R.id.record_click_view);

        // The Records tab opens on the current month.
        assertEquals(month(0), text(main, R.id.tvMonth));
        click(main, R.id.iv_down_month);
        assertEquals(month(-1), text(main, R.id.tvMonth));
        assertEquals("0.3L", text(main, R.id.tvMonthCurrent));
        // Two steps up from last month reach next month, which has no drinks, so its total is
        // 0.0L.
        click(main, R.id.iv_up_month);
        click(main, R.id.iv_up_month);
        assertEquals(month(1), text(main, R.id.tvMonth));
        assertEquals("0.0L", text(main, R.id.tvMonthCurrent));
        // iv_today returns to the current month from wherever the bar stands.
        click(main, R.id.iv_today);
        assertEquals(month(0), text(main, R.id.tvMonth));
    }

    private static List<Thread> timerThreads() {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-0, Timer-1 and so on, so the prefix picks
            // timer threads out of all live threads.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** The ad timers of the Today and Settings tabs end with the main screen. */
    @Test
    public void leavingTheMainScreenEndsItsAdTimers() throws Exception {
        // Threads already alive are noted first, so only the ones this screen starts are counted.
        List<Thread> earlier = timerThreads();
        // Every media source gets empty media info, so media the screen plays does not fail for
        // lack of info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // A controller is used here so the test can drive pause, stop and destroy itself.
        ActivityController<? extends Activity> main = Launcher.start(new Intent(app, MainActivity.class));
        // Opening the Settings tab adds its timer to the Today tab's, giving two new timer
        // threads.
        click(main.get(), R.id.set_up_click_view);
        List<Thread> timers = timerThreads();
        timers.removeAll(earlier);
        assertEquals(2, timers.size());
        // Destroying the activity must end both timers; join waits up to two seconds per thread
        // before the alive check.
        main.pause().stop().destroy();
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        MainActivity main = launch("Male", "kg", "2450");
        // Share starts a chooser wrapping a send intent whose text ends with the store link.
        click(main, R.id.iv_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.drasatia.tools.drinkminder"));
    }

    /**
     * Registers one matching activity for the intent, named after the package plus .Main, so the
     * package manager finds an app for that exact intent.
     */
    private void installAppFor(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() throws Exception {
        MainActivity main = launch("Male", "kg", "2450");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // With the drawer open, back only closes it: runFrames lets the slide finish, and no
        // dialog has appeared.
        click(main, R.id.ib_open_menu);
        main.onBackPressed();
        runFrames(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.ll_menu)));
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, back opens the exit dialog instead of leaving.
        main.onBackPressed();
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        // Rating with neither the store app nor a browser only explains why.
        exit.findViewById(R.id.star_5).performClick();
        // Nothing is started; the toast is the only result.
        assertNull(nextStarted());
        assertEquals(main.getString(R.string.no_store_app), ShadowToast.getTextOfLatestToast());
        // With a browser the store's web page opens, with the store app the store itself.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.drasatia.tools.drinkminder");
        // Only a browser resolves the web link, while the store intent still resolves to nothing,
        // so the web page opens.
        installAppFor(new Intent(Intent.ACTION_VIEW, web), "org.example.browser");
        exit.findViewById(R.id.rating).performClick();
        assertEquals(web, nextStarted().getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drasatia.tools.drinkminder"))
                .setPackage("com.android.vending");
        // Once the store app resolves the market intent it is chosen over the browser, which stays
        // registered.
        installAppFor(market, "com.android.vending");
        exit.findViewById(R.id.star_1).performClick();
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(market.getData(), store.getData());

        // The developer page, then e-mail with no mail app.
        Uri developer = Uri.parse("https://play.google.com/store/apps/developer?id=SampleDev");
        installAppFor(new Intent(Intent.ACTION_VIEW, developer), "org.example.browser");
        // The developer page opens in the browser registered for its link.
        exit.findViewById(R.id.play).performClick();
        assertEquals(developer, nextStarted().getData());
        // No app is registered for mail, so the dialog only shows the no-mail toast.
        exit.findViewById(R.id.email).performClick();
        assertEquals(main.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());

        // OK dismisses the dialog and finishes the main screen.
        exit.findViewById(R.id.ok).performClick();
        assertFalse(exit.isShowing());
        assertTrue("leaving closes every screen", main.isFinishing());
    }
}
