/*
 * Robolectric tests for the target-settings screen, opened from the Today tab's edit-target
 * button, starting from the default setup: a 60 kg man with light exercise and a 2100 ml target.
 * Each test picks values through the screen's real popups and dialogs. It then checks three places
 * that must agree: the labels on the screen, the raw preference strings, and today's target row in
 * the database. Helpers wrap the repeated steps: opening a picker row and tapping a list entry, or
 * opening the increment dialog and typing into it.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.activity.TargetSettingActivity;
import com.drasatia.tools.drinkminder.util.DateUtil;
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
 * Job 27: target settings, opened with the Today tab's edit-target button.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetSettingsTest {

    /**
     * The target-settings activity, opened fresh by setUp before each test.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Singletons must be dropped before the screen opens, or the database and preference
        // objects from an earlier test would be reused against this test's new data folder.
        TestSupport.resetSingletons();
        screen = SettingsTest.open(SettingsTest.mainScreen(), R.id.btnEditTarget);
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        // The empty default makes a missing key compare unequal to any expected value, instead of
        // throwing.
        return PreferenceStore.getInstance().get(key, "");
    }

    private static String todayTarget() {
        // The target stored for today's date in the database, which the screen updates along with
        // the preference copy.
        return DbManager.getInstance(RuntimeEnvironment.getApplication())
                .queryTargetByDate(DateUtil.getCurrentDate()).getTarget();
    }

    /** Opens a row's picker and taps the row of the popup list that shows the text. */
    private void pick(int rowId, String text) {
        // The picker is expected to be the newest popup the application showed, so this only works
        // for pickers built as a PopupWindow.
        SettingsTest.click(screen, rowId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_numbers);
        // Rows are compared by their displayed text, so the caller passes what the user sees, for
        // example "07" for age 7.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = SettingsTest.row(list, i);
            if (text.equals(((TextView) row).getText().toString())) {
                row.performClick();
                // The click's effects are posted, so the main looper must run before the popup can
                // be seen closed and the values read.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no row shows the text, so a value outside the picker's range fails the
        // test here rather than later.
        fail("no row " + text);
    }

    /** Opens the custom-increment dialog and types the text. */
    private Dialog typeIncrement(String text) {
        // The dialog is only opened and filled here; the caller decides whether to confirm, which
        // lets the limit test check the disabled confirm button.
        SettingsTest.click(screen, R.id.fl_custom_increment_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edittext);
        field.setText(text);
        return dialog;
    }

    /**
     * Switching to Female takes the default 2100 ml down to 1920 ml. The change must reach the
     * preference, the database row and the label together.
     */
    @Test
    public void editTargetOpensTargetSettingsAndSexChangeRecomputesTarget() throws Exception {
        assertEquals(TargetSettingActivity.class, screen.getClass());
        assertEquals("2100ml", label(R.id.tv_drinking_water_target));
        assertEquals("Male", label(R.id.tv_sex_value));
        assertEquals("60kg", label(R.id.tv_weight_value));
        assertEquals("Light", label(R.id.tv_exercise_volume_value));
        assertEquals("Not set", label(R.id.tv_height_value));
        assertEquals("--", label(R.id.tv_bmi_value));

        pick(R.id.fl_sex_setting, "Female");
        assertEquals("Female", pref("SP_SEX"));
        assertEquals("Female", label(R.id.tv_sex_value));
        assertEquals("1920", pref("SP_DRINKING_WATER_TARGET_TODAY"));
        assertEquals("1920", todayTarget());
        assertEquals("1920ml", label(R.id.tv_drinking_water_target));
    }

    /**
     * Each change stacks on the last: 80 kg gives 2800 (35 ml per kg, the same ratio as 2100 at 60
     * kg), Heavy exercise raises it to 3440, and a 250 ml increment adds exactly 250 to reach
     * 3690.
     */
    @Test
    public void weightExerciseAndIncrementRecomputeTarget() throws Exception {
        pick(R.id.fl_weight_setting, "80");
        assertEquals("80kg", label(R.id.tv_weight_value));
        // The weight is also stored in the other unit: 80 kg is saved as 177 lbs.
        assertEquals("177", pref("SP_WEIGHT_LBS"));
        assertEquals("2800", pref("SP_DRINKING_WATER_TARGET_TODAY"));
        pick(R.id.fl_exercise_volume_setting, "Heavy");
        assertEquals("3440", todayTarget());

        typeIncrement("250").findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("250ml", label(R.id.tv_custom_increment_value));
        // The increment is likewise kept in the other unit, 250 ml as 8.8.
        assertEquals("8.8", pref("SP_CUSTOM_INCREMENT_LBS"));
        assertEquals("3690", pref("SP_DRINKING_WATER_TARGET_TODAY"));
        assertEquals("3690ml", label(R.id.tv_drinking_water_target));

        // Opened again, the dialog starts from the saved increment.
        SettingsTest.click(screen, R.id.fl_custom_increment_setting);
        // Confirming the unchanged value must not add the increment a second time, so the target
        // stays at 3690.
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("250", ((EditText) again.findViewById(R.id.edittext)).getText().toString());
        again.findViewById(R.id.confirm).performClick();
        assertEquals("3690", todayTarget());
    }

    /**
     * Switching to lbs shows 60 kg as 132 lbs. The stored target also changes, to 2088 rather than
     * 2100, so the switch recomputes the target and does not only relabel it.
     */
    @Test
    public void lbsUnitConvertsWeightIncrementAndTarget() throws Exception {
        pick(R.id.fl_unit_setting, "lbs");
        assertEquals("lbs", pref("SP_WEIGHT_UNIT"));
        assertEquals("lbs", label(R.id.tv_unit_value));
        assertEquals("132lbs", label(R.id.tv_weight_value));
        assertEquals("2088", todayTarget());
        assertEquals("73.1fl oz", label(R.id.tv_drinking_water_target));

        typeIncrement("10").findViewById(R.id.confirm).performClick();
        // A 10 fl oz increment is stored as 284 ml, and 2088 + 284 gives the 2372 target.
        assertEquals("284", pref("SP_CUSTOM_INCREMENT_KG"));
        assertEquals("10fl oz", label(R.id.tv_custom_increment_value));
        assertEquals("2372", pref("SP_DRINKING_WATER_TARGET_TODAY"));

        // Picking 176 lbs saves 80 kg, yet the target becomes 3068, not the 3084 that the kg path
        // (2800 + 284) would give.
        pick(R.id.fl_weight_setting, "176");
        assertEquals("80", pref("SP_WEIGHT_KG"));
        assertEquals("176lbs", label(R.id.tv_weight_value));
        assertEquals("3068", todayTarget());
    }

    /**
     * Body fat stays "--" until an age is set. With 175 cm and 60 kg, BMI is 60 / 1.75² ≈ 19.6.
     * After moving to 80 kg it is 80 / 1.75² ≈ 26.1.
     */
    @Test
    public void heightAgeAndWeightGiveBmiAndBodyFat() throws Exception {
        pick(R.id.fl_height_setting, "175");
        assertEquals("175", pref("SP_HEIGHT"));
        assertEquals("175cm", label(R.id.tv_height_value));
        assertEquals("19.6", label(R.id.tv_bmi_value));
        assertEquals("--", label(R.id.tv_body_fat_rate_value));

        // The picker row reads "07" but the age is saved and shown as "7".
        pick(R.id.fl_age_setting, "07");
        assertEquals("7", pref("SP_AGE"));
        assertEquals("7", label(R.id.tv_age_value));
        assertEquals("19.7%", label(R.id.tv_body_fat_rate_value));

        pick(R.id.fl_weight_setting, "80");
        assertEquals("26.1", label(R.id.tv_bmi_value));
        assertEquals("27.5%", label(R.id.tv_body_fat_rate_value));
    }

    /**
     * With no increment saved, confirm starts disabled. 1001 ml is refused with an inline error,
     * while 1000 ml is accepted and the error is hidden. In lbs the limit is 34.2 fl oz, so 34.3
     * is refused.
     */
    @Test
    public void incrementDialogRefusesEmptyAndOverLimitValues() throws Exception {
        // With no increment saved the field starts empty and cannot be confirmed.
        SettingsTest.click(screen, R.id.fl_custom_increment_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edittext);
        View confirm = dialog.findViewById(R.id.confirm);
        TextView error = dialog.findViewById(R.id.error_msg);
        assertEquals("", field.getText().toString());
        assertFalse(confirm.isEnabled());
        field.setText("1001");
        assertFalse(confirm.isEnabled());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("At most 1000 ml", error.getText().toString());
        field.setText("1000");
        assertTrue(confirm.isEnabled());
        assertEquals(View.GONE, error.getVisibility());

        pick(R.id.fl_unit_setting, "lbs");
        Dialog ounces = typeIncrement("34.3");
        assertFalse(ounces.findViewById(R.id.confirm).isEnabled());
        assertEquals("At most 34.2 fl oz", ((TextView) ounces.findViewById(R.id.error_msg)).getText().toString());
    }

    @Test
    public void wakingAndSleepingTimesAreSaved() throws Exception {
        SettingsTest.click(screen, R.id.fl_waking_time_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView hours = dialog.findViewById(R.id.wv_hour);
        WheelView minutes = dialog.findViewById(R.id.wv_minute);
        assertEquals("07", hours.getSelectionItem());
        hours.setSelection(6);
        minutes.setSelection(30);
        dialog.findViewById(R.id.tv_ok).performClick();
        // The wheel choice must reach both the label and the stored preference.
        assertEquals("06:30", label(R.id.tv_waking_time_value));
        assertEquals("06:30", pref("SP_WAKING_TIME"));

        SettingsTest.click(screen, R.id.fl_sack_time_setting);
        Dialog sleep = ShadowDialog.getLatestDialog();
        assertEquals("Bedtime", ((TextView) sleep.findViewById(R.id.tv_title)).getText().toString());
        ((WheelView) sleep.findViewById(R.id.wv_hour)).setSelection(23);
        ((WheelView) sleep.findViewById(R.id.wv_minute)).setSelection(15);
        sleep.findViewById(R.id.tv_ok).performClick();
        assertEquals("23:15", label(R.id.tv_sack_time_value));
        assertEquals("23:15", pref("SP_SACK_TIME"));
    }
}
