/*
 * Robolectric tests for the cup settings screen, reached from the Settings tab, that add, edit,
 * delete and re-mark cups through the cup dialog and then check both the list labels and the cups
 * stored through DbManager. setUp resets singletons, builds the main screen and taps into
 * settings, and openCupSettings must run before cupList or tapCup, which read the screen field.
 * The list shows one row per stored cup plus a final add entry, so with six stored cups position 6
 * is the add entry. After each dialog action the main looper is idled so posted work finishes
 * before anything is read.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.activity.CupSettingActivity;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 26: cup settings, opened from the Settings tab: list, add, edit and delete cups, with one
 * current cup, over the six cups the first run seeds (150, 250, 350 current, 450, 500, 700 ml).
 */
@RunWith(RobolectricTestRunner.class)
public class CupSettingsTest {

    /**
     * main is set in setUp, and screen only once openCupSettings runs.
     */
    private Activity main;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        main = SettingsTest.mainScreen();
        SettingsTest.click(main, R.id.set_up_click_view);
    }

    private void openCupSettings() throws Exception {
        // The class check stops a test from reading views of some other screen that opened by
        // mistake.
        screen = SettingsTest.open(main, R.id.cl_open_cup_setting);
        assertEquals(CupSettingActivity.class, screen.getClass());
    }

    private RecyclerView cupList() {
        return screen.findViewById(R.id.rv_my_cup);
    }

    private String cupLabel(int position) {
        return ((TextView) SettingsTest.row(cupList(), position).findViewById(R.id.tv_last_drink_time)).getText().toString();
    }

    /** Taps a cup (or the "+" entry) and returns the dialog it opens. */
    private Dialog tapCup(int position) {
        // Idling the main looper runs what the click posted, so the dialog exists before
        // getLatestDialog is read.
        SettingsTest.row(cupList(), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** In the dialog: picks the icon at index (or leaves it when -1), moves the bar, confirms. */
    private static void choose(Dialog dialog, int icon, int progress) {
        // -1 for icon or progress leaves that control as the dialog opened it, so its current
        // values are saved.
        if (icon >= 0) {
            SettingsTest.row(dialog.findViewById(R.id.rv_cups), icon).performClick();
        }
        if (progress >= 0) {
            ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(progress);
        }
        // Confirming saves the choice; the looper is idled so the list and the database are
        // updated before the assertions.
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean closeShown(Dialog dialog) {
        // The close icon acts as delete, and the tests expect it hidden when adding and on the
        // last remaining cup.
        return dialog.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE;
    }

    /** The stored cups as "icon/ml/oz" with a "*" on current ones. */
    private static List<String> stored() {
        List<String> cups = new ArrayList<>();
        // Cups come in loadAllMyCups order, which the tests index the same way as list positions.
        for (MyCupBean cup : DbManager.getInstance(RuntimeEnvironment.getApplication()).loadAllMyCups()) {
            // Icon ids become resource entry names, so expected values do not depend on generated
            // id numbers.
            String icon = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(cup.getCupIconId());
            cups.add(icon + "/" + cup.getCapacityMl() + "/" + cup.getCapacityOz() + (cup.getIsCurrent() ? "*" : ""));
        }
        return cups;
    }

    @Test
    public void cupSettingsListsAddsEditsAndDeletesCups() throws Exception {
        openCupSettings();
        // Six seeded cups plus the add entry make seven rows; the seeded current cup is 350 ml at
        // index 2.
        assertEquals(7, cupList().getAdapter().getItemCount());
        assertEquals("350ml", cupLabel(2));
        assertEquals("Add cup", cupLabel(6));

        Dialog add = tapCup(6);
        assertEquals("Add a cup", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(false, closeShown(add));
        // The second icon and progress 395 are expected to store 400 ml and 14.0 oz, and the new
        // cup becomes current.
        choose(add, 1, 395);
        assertEquals("cups_2/400/14.0*", stored().get(6));
        assertEquals("400ml", cupLabel(6));

        Dialog edit = tapCup(6);
        assertEquals("400ml", ((TextView) edit.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(true, closeShown(edit));
        // Editing changes the icon and size in place, so the cup stays at index 6 and stays
        // current.
        choose(edit, 3, 495);
        assertEquals("cups_4/500/17.5*", stored().get(6));

        // Deleting the current cup passes the current mark to the first stored cup, cups_1, as the
        // list below shows.
        tapCup(6).findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("cups_1/150/5.0*", "cups_2/250/9.0", "cups_3/350/12.0", "cups_4/450/15.0",
                "cups_5/500/17.0", "cups_6/700/24.0"), stored());
        // The row count is back to six cups plus the add entry.
        assertEquals(7, cupList().getAdapter().getItemCount());
    }

    @Test
    public void editedCupBecomesTheOneCurrentCupAndKeepsItsIcon() throws Exception {
        openCupSettings();
        Dialog edit = tapCup(1);
        // The icon picker offers six icons, one for each of cups_1 to cups_6.
        assertEquals(6, ((RecyclerView) edit.findViewById(R.id.rv_cups)).getAdapter().getItemCount());
        choose(edit, -1, 195);
        // Saving an edit makes that cup the only current one, so the seeded 350 ml cup loses its
        // mark.
        assertEquals("cups_2/200/7.0*", stored().get(1));
        assertEquals("cups_3/350/12.0", stored().get(2));

        // Saved unchanged, the cup stays as it is.
        choose(tapCup(1), -1, -1);
        // A save with nothing changed leaves the stored values and the cup count as they were.
        assertEquals("cups_2/200/7.0*", stored().get(1));
        assertEquals(6, stored().size());

        // Edited into a copy of another cup, it merges into that one.
        choose(tapCup(3), 1, 195);
        // The 450 ml cup at index 3, edited to icon cups_2 and 200 ml, equals cup 1, so it is
        // dropped rather than stored twice, leaving five cups.
        assertEquals(List.of("cups_1/150/5.0", "cups_2/200/7.0*", "cups_3/350/12.0", "cups_5/500/17.0",
                "cups_6/700/24.0"), stored());
    }

    @Test
    public void duplicateIsNotAddedAndCloseIconDeletesDownToOneCup() throws Exception {
        openCupSettings();
        // Icon 1 and progress 245 give cups_2 at 250 ml, the same as a seeded cup, so no new row
        // is added and the count stays six.
        choose(tapCup(6), 1, 245);
        assertEquals(6, stored().size());

        Dialog current = tapCup(2);
        assertEquals(true, closeShown(current));
        current.findViewById(R.id.iv_close).performClick();
        // Deleting the current 350 ml cup moves the mark to the cup at index 0.
        assertEquals("cups_1/150/5.0*", stored().get(0));
        // After the first delete five cups remain, and four more deletes of the first row leave
        // only the 700 ml cup, which then takes the mark.
        for (int i = 0; i < 4; i++) {
            tapCup(0).findViewById(R.id.iv_close).performClick();
        }
        assertEquals(List.of("cups_6/700/24.0*"), stored());
        // With one cup left the close icon is hidden, so the last cup cannot be deleted from the
        // dialog.
        assertEquals(false, closeShown(tapCup(0)));
    }

    @Test
    public void cupAddedWhenNoneIsCurrentBecomesCurrent() throws Exception {
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        // The current flag is cleared directly in the database before the screen opens, so no cup
        // is current.
        MyCupBean current = db.queryCurrentMyCup();
        current.setIsCurrent(false);
        db.updateMyCup(current);
        openCupSettings();
        choose(tapCup(6), 1, 395);
        // A cup added when no cup is current becomes current.
        assertEquals("cups_2/400/14.0*", stored().get(6));
    }

    @Test
    public void lbsUnitShowsAndAddsCupsInOunces() throws Exception {
        // The unit is set to lbs before the screen opens, so labels and the dialog use ounces.
        PreferenceStore.getInstance().put("SP_WEIGHT_UNIT", "lbs");
        openCupSettings();
        assertEquals("12.0oz", cupLabel(2));
        // The third icon and progress 79, under lbs, are expected to store 227 ml and 8.0 oz; both
        // the row label and the reopened dialog then show 8.0oz.
        choose(tapCup(6), 2, 79);
        assertEquals("cups_3/227/8.0*", stored().get(6));
        assertEquals("8.0oz", cupLabel(6));
        assertEquals("8.0oz", ((TextView) tapCup(6).findViewById(R.id.tv_content)).getText().toString());
    }
}
