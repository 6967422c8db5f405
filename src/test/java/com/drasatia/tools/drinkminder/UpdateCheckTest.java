/*
 * Robolectric tests for the update check, reached from the drawer's About screen and from the
 * Profile tab. They cover the storage permission request, the update dialog, the download, and
 * refusal of a downloaded file that fails the package or signature check. Server answers are set
 * per test through the VendorApi helper, which tearDown stops after every test. The helpers update
 * and assertRefused cover the shared end of each flow: tapping Update, waiting, and then checking
 * that the file is deleted and no installer starts.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasatia.tools.drinkminder.activity.AboutFragment;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.AppUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Job 29: check for update, the update dialog, the download and its package/signature check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Both storage permissions, in the order the screen is expected to request them.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        // Stopped after every test so that the next test starts with no server answer from this
        // one.
        VendorApi.stop();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Taps Update in the shown update dialog and waits for the download to end. */
    private static AppUpdateDialog update() throws Exception {
        // Only valid after a check has shown the update dialog; the cast fails otherwise.
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        VendorApi.tap(dialog.findViewById(R.id.txt_confirm));
        // Right after the tap the dialog swaps its buttons for a progress bar and "Updating…". The
        // wait comes only after these are checked, so the in-progress state is seen.
        assertEquals("Updating…", text(dialog, R.id.appupdate_txt_statement));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.appupdate_linear_progress).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.appupdate_linear_button).getVisibility());
        VendorApi.settle();
        return dialog;
    }

    /** The downloaded file was refused: deleted, a toast, no installer. */
    private static void assertRefused(AppUpdateDialog dialog, String fileName) {
        assertFalse(dialog.isShowing());
        assertEquals("The downloaded file is not an update of this app", ShadowToast.getTextOfLatestToast());
        // The refused file must not remain in external storage.
        assertFalse(new File(AppStrings.externalStoragePath + fileName).exists());
        // Drains every started intent, so an install intent started at any point in the flow fails
        // the test.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("no installer", Intent.ACTION_VIEW, i.getAction());
        }
    }

    @Test
    public void aboutAsksForStorageThenShowsNewerVersionAndRefusesForeignPackage() throws Exception {
        // The "foreign" answer offers version 1.2, whose download is refused as not an update of
        // this app.
        VendorApi.serve("foreign");
        VendorApi.tap(VendorApi.launchMain("kg", "2450").findViewById(2131296587)); // drawer: about
        Activity about = VendorApi.openNext();

        VendorApi.tap(about.findViewById(R.id.layout_check_the_update));
        ShadowActivity.PermissionsRequest request = shadowOf(about).getLastRequestedPermission();
        // The check asks for both storage permissions under request code 9527. Until the result
        // comes back, no check runs and no dialog appears.
        assertEquals(9527, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        VendorApi.settle();
        assertNull("no check before the permissions", ShadowDialog.getLatestDialog());

        grantStorage();
        // The grant has to be set on the shadow and also delivered to the screen with the same
        // request code, since only the callback resumes the check.
        about.onRequestPermissionsResult(9527, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        VendorApi.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog);
        assertEquals("1.2", text(dialog, R.id.appupdate_txt_title));
        assertEquals("2024-06-20", text(dialog, R.id.appupdate_txt_subtitle));
        assertEquals("Cups can be renamed.", text(dialog, R.id.appupdate_txt_message));

        AppUpdateDialog updating = update();
        // The download runs to 100/100 before the check refuses the file.
        assertEquals("100/100", text(updating, R.id.appupdate_txt_progress));
        assertEquals(100, ((ProgressBar) updating.findViewById(R.id.appupdate_progress)).getProgress());
        assertRefused(updating, "Water Reminder_1.2.apk");
    }

    /**
     * From the Profile tab: the same version gives the "latest version" toast, an error answer its
     * message, a server that is down or answers no JSON a failure toast; none shows the dialog. A
     * cut-short file is refused, a failed download says so. Without a network the check says so.
     */
    @Test
    public void profileTabCheckNotNewerErrorsAndBrokenFile() throws Exception {
        grantStorage();
        VendorApi.serve("latest");
        FragmentActivity main = (FragmentActivity) VendorApi.launchMain("kg", "2450");
        // The check the main screen runs at start is silent when there is no update, so no toast
        // exists yet.
        assertNull("the silent check at the start shows nothing", ShadowToast.getLatestToast());
        VendorApi.tap(main.findViewById(2131296741)); // bottom bar: Profile
        View check = null;
        // The Profile tab is the AboutFragment, so its check row is found through that fragment
        // rather than the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutFragment) {
                check = f.getView().findViewById(R.id.layout_check_the_update);
            }
        }

        VendorApi.tap(check);
        VendorApi.settle();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        VendorApi.serve("error");
        VendorApi.tap(check);
        VendorApi.settle();
        assertEquals("Update service is paused", ShadowToast.getTextOfLatestToast());
        VendorApi.stop();
        VendorApi.tap(check);
        VendorApi.settle();
        assertEquals("The server could not be reached", ShadowToast.getTextOfLatestToast());
        VendorApi.serve("notjson");
        VendorApi.tap(check);
        VendorApi.settle();
        // Four toasts, one for each check so far: latest version, paused service, no server, and
        // the non-JSON answer, which shares the no-server message.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("The server could not be reached", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The "broken" answer offers 1.1 but delivers a cut-short file, which is refused like a
        // foreign package.
        VendorApi.serve("broken");
        VendorApi.tap(check);
        VendorApi.settle();
        assertEquals("1.1", text(ShadowDialog.getLatestDialog(), R.id.appupdate_txt_title));
        assertRefused(update(), "Water Reminder_1.1.apk");
        VendorApi.tap(check);
        VendorApi.settle();
        // The server stops after the dialog opens but before Update is tapped, so the download
        // itself fails, the dialog closes and a toast reports it.
        VendorApi.stop();
        assertFalse(update().isShowing());
        assertEquals("The update could not be downloaded", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the check gives its toast at once, without waiting for a server.
        VendorApi.tap(check);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }
}
