package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.drasatia.tools.drinkminder.custom.AppUpdateDialog;
import com.drasatia.tools.drinkminder.custom.ExitDialog;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 4's vendor calls (more-apps list, privacy URL, silent update check at the main start) and
 * job 9's recommended apps in the exit dialog, against the vendor API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainVendorCallsTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        VendorApi.stop();
    }

    /** Back on the main screen opens the exit dialog. */
    private static Dialog exitDialog(Activity main) {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        return dialog;
    }

    /** The names in the exit dialog's four app slots. */
    private static List<String> appNames(Dialog dialog) {
        List<String> names = new ArrayList<>();
        for (int id : new int[] {R.id.name_app_1, R.id.name_app_2, R.id.name_app_3, R.id.name_app_4}) {
            names.add(((TextView) dialog.findViewById(id)).getText().toString());
        }
        return names;
    }

    private static String privacyUrl() {
        return PreferenceStore.getInstance().get("SP_PRIVACY_CLAUSE_URL", "none");
    }

    @Test
    public void mainStartFetchesAppsPrivacyUrlAndNewerVersion() throws Exception {
        VendorApi.serve("current");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = VendorApi.launchMain("kg", "2450");

        assertEquals("https://apps.example/privacy/drinkminder/index.html", privacyUrl());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue("the silent check shows a newer version", update instanceof AppUpdateDialog);
        assertEquals("1.1", ((TextView) update.findViewById(R.id.appupdate_txt_title)).getText().toString());
        update.dismiss();
        Dialog exit = exitDialog(main);
        assertEquals(Arrays.asList("Step Counter", "Sleep Sounds", "Habit Tracker", "Daily Yoga"), appNames(exit));

        // A slot opens its app's store page (here in a browser, as no store app is installed).
        String page = "https://play.google.com/store/apps/details?id=com.example.sleep";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        exit.findViewById(R.id.layout_app_2).performClick();
        assertEquals(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // A link that is not a store page opens nothing.
        exit.findViewById(R.id.layout_app_4).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("This app has no store link", ShadowToast.getTextOfLatestToast());
    }

    /** Three apps fill no slot; the same version is silently no update; a second URL is saved. */
    @Test
    public void otherAnswersFillNoSlotAndShowNothing() throws Exception {
        VendorApi.serve("latest");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = VendorApi.launchMain("kg", "2450");

        assertEquals("https://apps.example/privacy/drinkminder/2024.html", privacyUrl());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        Dialog exit = exitDialog(main);
        assertEquals(Arrays.asList("", "", "", ""), appNames(exit));
        exit.findViewById(R.id.layout_app_1).performClick();
        assertNull("an empty slot opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Without the storage permissions the start asks for them and checks nothing. Answers the code
     * refuses (a body that is not JSON, code 99, an error code, no data file) save nothing, fill no
     * slot and show nothing.
     */
    @Test
    public void faultyAnswersChangeNothing() throws Exception {
        for (String dataSet : new String[] {"broken", "error", "foreign"}) {
            VendorApi.serve(dataSet);
            Activity main = VendorApi.launchMain("kg", "2450");

            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(9527, request.requestCode);
            assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
            assertEquals(dataSet, "none", privacyUrl());
            assertNull(dataSet, ShadowToast.getLatestToast());
            assertEquals(dataSet, Arrays.asList("", "", "", ""), appNames(exitDialog(main)));
        }
    }
}
