/*
 * Robolectric tests for the Today tab of the main screen, run after a first run that makes a 60 kg
 * user with a 2100 ml target. They cover drinking: the medal and goal dialogs, the fast-drink
 * hint, the 10000 ml daily cap, deleting records, switching and adding cups, ounce display for lbs
 * users, and native ads. Static helpers set up and read state, for example seeding drinks, targets
 * and achievements straight into the database and reading back today's rows. They are
 * package-visible so other tests can reuse them. Every helper that clicks also runs the main
 * looper, because the screen posts its updates.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.activity.SetUpFragment;
import com.drasatia.tools.drinkminder.activity.TargetSettingActivity;
import com.drasatia.tools.drinkminder.ad.AdCache;
import com.drasatia.tools.drinkminder.ad.native_ad.TemplateView;
import com.drasatia.tools.drinkminder.bean.AchievementBean;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;
import com.drasatia.tools.drinkminder.custom.AchieveTargetDialog;
import com.drasatia.tools.drinkminder.custom.AchievementDialog;
import com.drasatia.tools.drinkminder.custom.AddCupDialog;
import com.drasatia.tools.drinkminder.custom.HintDialog;
import com.drasatia.tools.drinkminder.custom.SwitchCupDialog;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterFragment;
import com.drasatia.tools.drinkminder.keepalive.MainService;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 10-14: the Today tab of the main screen, reached from the launcher after the first run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp") // tall enough for today's records list to show rows
public class TodayTabTest {

    /**
     * Read once when the class loads, so all rows seeded or queried in a run share this date.
     */
    static final String TODAY = DateUtil.getCurrentDate();

    @Before
    public void setUp() throws Exception {
        // Each test starts as if in a new process, since Robolectric gives it a new application
        // while static singletons would otherwise survive.
        TestSupport.resetSingletons();
    }

    // ---- helpers shared with RecordTabTest ----

    static DbManager db() {
        return DbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // Asserting performClick's result catches a view that has no click listener, for example
        // when a debounced listener would ignore the tap.
        assertTrue(view.performClick());
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The first run through its real screens (a 60 kg man, in kg or lbs: target 2100 ml), up to
     * the main screen, which the user then leaves.
     */
    static void firstRun(boolean lbs) throws Exception {
        // Walks both first-run screens and then leaves the main screen. Later calls to todayTab
        // therefore start it anew, the way a launch after setup would.
        Application app = RuntimeEnvironment.getApplication();
        Activity first = Launcher.launch();
        if (lbs) {
            click(first.findViewById(R.id.tv_lbs));
        }
        click(first.findViewById(R.id.tv_next));
        Activity second = Launcher.start(shadowOf(app).getNextStartedActivity()).get();
        click(second.findViewById(R.id.tv_complete));
        ActivityController<? extends Activity> main = Launcher.start(shadowOf(app).getNextStartedActivity());
        idle();
        // Destroying this first main screen keeps it from holding dialogs or timers that a later
        // check could mistake for the new screen's.
        main.pause().stop().destroy();
    }

    static <T extends Fragment> T tab(Activity main, Class<T> type) {
        // Returns the first attached fragment of the type. A missing tab fails as an assertion
        // error instead of a null pointer.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The main screen's Today tab, after the first run. */
    static View todayTab() throws Exception {
        return tab(Launcher.launch(), DrinkingWaterFragment.class).getView();
    }

    /** Whether the Today tab's drink sound is playing. */
    private static boolean soundPlaying(View today) {
        // Reads the fragment's private "player" field by reflection, since the sound has no
        // visible trace on the screen.
        Fragment fragment = FragmentManager.findFragment(today);
        return ((MediaPlayer) ReflectionHelpers.getField(fragment, "player")).isPlaying();
    }

    /** A tap on Drink, more than a second after the last one. */
    static void drink(View today) throws InterruptedException {
        // Waits past one second so that the tap counts as a normal drink. A quicker second tap
        // opens the "Drinking fast" hint instead.
        Thread.sleep(1100);
        click(today.findViewById(R.id.btnAdd));
    }

    static void saveDrink(String date, String ml, String oz) {
        // The first seven characters of the date fill the bean's grouping field, and each seeded
        // drink is logged at 08:00 with the first cup icon.
        db().saveDrinkWater(new DrinkWaterTodayBean(null, R.mipmap.cups_1, ml, oz, "08:00", date, date.substring(0, 7)));
    }

    static void saveTarget(String date, String target) {
        db().saveTarget(new TargetTodayBean(null, date, date.substring(0, 7), target));
    }

    static void saveAchievement(String date) {
        AchievementBean bean = new AchievementBean();
        bean.setDate(date);
        bean.setTime("08:00");
        bean.setIsShow(false);
        db().saveAchievement(bean);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static int shown(Class<?> dialogType) {
        int count = 0;
        // Counts every dialog of the type shown during the test, not only the latest, so a dialog
        // shown twice is caught.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialogType.isInstance(dialog) ? 1 : 0;
        }
        return count;
    }

    /** Row texts of a records list: volume per row, newest first. */
    private static List<String> rows(View today) {
        RecyclerView list = today.findViewById(R.id.rvRecordsDrinkingWater);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only bound rows, which is why the class
            // asks for a tall screen: on a short one this would hit a null.
            rows.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvDrinkVolume));
        }
        return rows;
    }

    private static List<String> todaysMl() {
        List<String> ml = new ArrayList<>();
        for (DrinkWaterTodayBean bean : db().queryDrinkWaterByDate(TODAY)) {
            ml.add(bean.getWaterMl());
        }
        return ml;
    }

    /** Taps cup i of the cup switcher; -1 taps the last entry, which adds a cup. */
    private static void pickCup(int i) {
        RecyclerView cups = latestDialog().findViewById(R.id.rv_my_cups);
        // The last entry opens the add-cup dialog, so -1 is mapped to item count minus one.
        i = i < 0 ? cups.getAdapter().getItemCount() - 1 : i;
        // Scrolling first binds the row; without it an off-screen cup has no view holder to click.
        cups.scrollToPosition(i);
        idle();
        click(cups.findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * More than one entry here would mean several cups are marked current at once.
     */
    private static List<String> currentCups() {
        List<String> current = new ArrayList<>();
        for (MyCupBean cup : db().loadAllMyCups()) {
            if (cup.getIsCurrent()) {
                current.add(cup.getCapacityMl());
            }
        }
        return current;
    }

    // ---- jobs ----

    @Test
    public void drinkSavesTodaysRowsWithMedalFastDrinkHintAndTargetDialogOnce() throws Exception {
        // A 350 ml cup makes six drinks reach 2100 ml. The first drink shows the medal once; a tap
        // within a second asks before saving; reaching the goal shows its dialog once. A seventh
        // drink (2450 ml) shows neither dialog again.
        firstRun(false);
        // MainActivity starts MainService; GuardService's bind registers it for total updates.
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // Binding registers the service for total updates, so the ongoing notification checked at
        // the end receives the new total.
        service.onBind(null);
        try {
            View today = todayTab();
            assertEquals("2100ml", text(today, R.id.tvDailyGoals));
            assertEquals("0ml", text(today, R.id.tvCurrentProgress));

            click(today.findViewById(R.id.btnAdd));
            assertTrue(soundPlaying(today));
            assertEquals(List.of("350"), todaysMl());
            assertEquals("350ml", text(today, R.id.tvCurrentProgress));
            Dialog medal = latestDialog();
            assertTrue(medal instanceof AchievementDialog);
            // The medal also records that it was shown, as the count 1, which keeps a later drink
            // from showing it again.
            assertEquals(1, (int) PreferenceStore.getInstance().get("SP_DEMONSTRATED_ACHIEVEMENT", 0));
            // The medal's OK shares the app.
            click(medal.findViewById(R.id.tv_ok));
            // The share goes through a chooser, so the send intent is unwrapped from EXTRA_INTENT.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.drasatia.tools.drinkminder"));

            // Within a second: asked first, recorded once confirmed.
            click(today.findViewById(R.id.btnAdd));
            Dialog hint = latestDialog();
            assertTrue(hint instanceof HintDialog);
            assertEquals("Drinking fast", text(hint.getWindow().getDecorView(), R.id.hint_title));
            // While the hint is open nothing is saved yet; only its confirm writes the second 350
            // ml.
            assertEquals(1, todaysMl().size());
            click(hint.findViewById(R.id.hint_confirm));
            assertEquals("700ml", text(today, R.id.tvCurrentProgress));

            for (int i = 0; i < 4; i++) {
                drink(today);
            }
            assertEquals("2100ml", text(today, R.id.tvCurrentProgress));
            Dialog reached = latestDialog();
            assertTrue(reached instanceof AchieveTargetDialog);
            assertEquals("Goal reached! Days with water logged: 1", text(reached.getWindow().getDecorView(), R.id.tv_target));

            drink(today);
            assertEquals("2450ml", text(today, R.id.tvCurrentProgress));
            assertEquals(7, todaysMl().size());
            // Rows list newest first, so all seven records appear and no further dialog has
            // replaced the goal dialog.
            assertEquals(List.of("350ml", "350ml", "350ml", "350ml", "350ml", "350ml", "350ml"), rows(today));
            assertSame(reached, latestDialog());
            assertEquals(1, shown(AchievementDialog.class));
            assertEquals(1, shown(AchieveTargetDialog.class));
            Notification ongoing = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
            assertEquals("2450/2100ml", ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            // Unbinding in finally unregisters the service even if an assertion fails, so it does
            // not carry over into later work.
            service.onUnbind(null);
        }
    }

    @Test
    public void deleteAfterConfirmRemovesTheRowAndTotalsFollow() throws Exception {
        firstRun(false);
        // Starts at 9500 ml: one 350 ml drink gives 9850. The next would make 10200, over the
        // 10000 ml cap, so it is refused with a toast and not saved.
        saveDrink(TODAY, "9500", "332.5");
        View today = todayTab();
        drink(today);
        assertEquals("9850ml", text(today, R.id.tvCurrentProgress));
        // Over the 10000 ml cap: refused.
        drink(today);
        assertEquals("The daily limit of 10000 ml is reached", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("9500", "350"), todaysMl());
        assertEquals(List.of("350ml", "9500ml"), rows(today));

        RecyclerView list = today.findViewById(R.id.rvRecordsDrinkingWater);
        // Position 1 is the older 9500 ml row, since the list is newest first. Cancelling keeps
        // both records; confirming removes only that one.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Dialog confirm = latestDialog();
        assertEquals("Delete this drink record?", text(confirm.getWindow().getDecorView(), R.id.hint_message));
        click(confirm.findViewById(R.id.hint_cancel));
        assertEquals(2, todaysMl().size());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(latestDialog().findViewById(R.id.hint_confirm));
        assertEquals(List.of("350"), todaysMl());
        assertEquals(List.of("350ml"), rows(today));
        assertEquals("350ml", text(today, R.id.tvCurrentProgress));
        // After the delete the total is 350 ml, so the cap no longer applies and another drink
        // gives 700.
        drink(today);
        assertEquals("700ml", text(today, R.id.tvCurrentProgress));
    }

    @Test
    public void cupSwitcherMakesOneCupCurrentAndAddsOnlyNewCups() throws Exception {
        // Picking cup 5 makes the 700 ml cup the only current one. The add-cup flow runs twice
        // with the same icon and 200 ml. The first pass adds a seventh cup and makes it current;
        // the second finds that cup already there and adds nothing.
        firstRun(false);
        View today = todayTab();
        assertEquals("350ml", text(today, R.id.tvWaterVolume));
        click(today.findViewById(R.id.ivSwitchCup));
        assertTrue(latestDialog() instanceof SwitchCupDialog);
        pickCup(5);
        assertEquals(List.of("700"), currentCups());
        assertEquals("700ml", text(today, R.id.tvWaterVolume));
        drink(today);
        assertEquals(List.of("700"), todaysMl());

        for (int time = 0; time < 2; time++) {
            click(today.findViewById(R.id.ivSwitchCup));
            pickCup(-1);
            Dialog add = latestDialog();
            assertTrue(add instanceof AddCupDialog);
            RecyclerView icons = add.findViewById(R.id.rv_cups);
            click(icons.findViewHolderForAdapterPosition(1).itemView);
            ((SeekBar) add.findViewById(R.id.seek_bar)).setProgress(195);
            assertEquals("200ml", text(add.getWindow().getDecorView(), R.id.tv_content));
            click(add.findViewById(R.id.tv_confirm));
            // The second time the same cup (icon and ml) exists already: nothing is added.
            assertEquals(7, db().loadAllMyCups().size());
            assertEquals(List.of("200"), currentCups());
            MyCupBean added = db().queryCurrentMyCup();
            assertEquals(R.mipmap.cups_2, added.getCupIconId());
            // The saved cup also carries its capacity in ounces, "7.0" for 200 ml.
            assertEquals("7.0", added.getCapacityOz());
        }
        assertEquals("200ml", text(today, R.id.tvWaterVolume));
    }

    @Test
    public void targetAndTotalShowInOuncesForLbsAndEditOpensTargetSettings() throws Exception {
        // An lbs user sees ounces: 9200 ml seeded shows 322.0 oz and the cup shows 12.0 oz. One
        // drink gives 334.0. The next would reach 346, past the 341.6 oz cap, so it is refused.
        firstRun(true);
        // The sound is turned off before the tab opens, so the later check proves the setting
        // stops the player.
        PreferenceStore.getInstance().put("SP_DRINK_WATER_SOUND", false);
        saveDrink(TODAY, "9200", "322.0");
        View today = todayTab();
        assertEquals("73.5oz", text(today, R.id.tvDailyGoals));
        assertEquals("322.0oz", text(today, R.id.tvCurrentProgress));
        assertEquals("12.0oz", text(today, R.id.tvWaterVolume));
        drink(today);
        assertEquals("334.0oz", text(today, R.id.tvCurrentProgress));
        assertEquals(List.of("12.0oz", "322.0oz"), rows(today));
        assertFalse(soundPlaying(today));
        // 346 oz would pass the 341.6 oz cap: refused.
        drink(today);
        assertEquals("334.0oz", text(today, R.id.tvCurrentProgress));
        assertEquals(2, todaysMl().size());

        click(today.findViewById(R.id.btnEditTarget));
        // The started intent is run through the launcher helper, which returns the screen it ends
        // on, and that screen is expected to be target settings.
        Activity settings = Launcher.follow(Launcher.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals(TargetSettingActivity.class, settings.getClass());
        assertEquals("73.5fl oz", text(settings.getWindow().getDecorView(), R.id.tv_drinking_water_target));
    }

    @Test
    public void todayAndSettingsTabsShowNativeAdsAndTodayRefreshesItsAd() throws Exception {
        firstRun(false);
        View today = todayTab();
        Activity main = (Activity) today.getContext();
        // The Today tab must already hold a 64 dp native ad.
        assertAd(today, "main_top", 64);
        click(main.findViewById(R.id.set_up_click_view));
        // The tab's timer thread posts its first ad as the tab is created.
        ViewGroup setUpSlot = tab(main, SetUpFragment.class).getView().findViewById(R.id.adView);
        // Waits up to about two seconds (100 steps of 20 ms) for the timer thread's first ad. The
        // main looper is idled on each step so that the posted ad is attached.
        for (int i = 0; i < 100 && setUpSlot.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertAd(tab(main, SetUpFragment.class).getView(), "setup_native", 200);

        // 30 s later the Today tab's timer shows the ad loaded meanwhile, straight from the cache.
        // Short steps keep a tick of an earlier test's screen, which shares the cache, from
        // landing in the same step.
        ViewGroup slot = today.findViewById(R.id.adView);
        View first = slot.getChildAt(0);
        long start = System.currentTimeMillis();
        // Waits up to 40 seconds for the first child to be replaced. The check that more than 15
        // seconds passed makes sure the timer swapped it and not an early tick.
        while (slot.getChildAt(0) == first && System.currentTimeMillis() - start < 40000) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(System.currentTimeMillis() - start > 15000);
        // The new child must be the TemplateView holding a fresh 64 dp ad, with another ad for
        // "main_top" cached again.
        assertEquals(slot.getChildAt(0), assertAd(today, "main_top", 64).getParent());
    }

    /** The slot holds a TemplateView with the template of that height, and the next ad is loaded. */
    private static View assertAd(View tab, String position, int heightDp) {
        View view = tab.findViewById(R.id.adView);
        // Descends through first children until reaching the direct child of a TemplateView,
        // skipping any wrappers and the TemplateView itself.
        while (view instanceof TemplateView || !(view.getParent() instanceof TemplateView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        assertTrue(view.getParent() instanceof TemplateView);
        float density = tab.getResources().getDisplayMetrics().density;
        // The template height is given in dp and compared in pixels, so it is scaled by the screen
        // density and rounded.
        assertEquals(Math.round(heightDp * density), view.getLayoutParams().height);
        assertEquals("Ad", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
        // A cached ad for the position means the next ad was loaded after this one was shown.
        assertNotNull(AdCache.getInstance().nativeAdMap.get(position));
        return view;
    }
}
