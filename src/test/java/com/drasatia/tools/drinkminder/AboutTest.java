/*
 * Robolectric tests for the About screen opened from the drawer and for the Profile tab of the
 * main screen, checking the version text, the daily goal text, the screens started by Edit target
 * and Privacy, and the share chooser. Each test resets singletons and serves VendorApi with
 * "latest" before it runs, and stops VendorApi afterwards. VendorApi launches the main screen with
 * a unit and a goal value and performs taps; started intents are read back from the application
 * shadow one at a time, in the order they were started. Both tests use assertSharesStoreLink to
 * check the share entry.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasatia.tools.drinkminder.activity.AboutActivity;
import com.drasatia.tools.drinkminder.activity.AboutFragment;
import com.drasatia.tools.drinkminder.activity.PrivacyClauseActivity;
import com.drasatia.tools.drinkminder.activity.TargetSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: the About screen (drawer) and the Profile tab: version, daily goal, edit target, share. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first stops state left by an earlier test from leaking into this one.
        TestSupport.resetSingletons();
        VendorApi.serve("latest");
    }

    @After
    public void tearDown() {
        VendorApi.stop();
    }

    private static String text(View root, int id) {
        // Casts to TextView, so the id must name a text view under root; a missing view fails with
        // a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent not yet taken, so each call sees the next
        // start in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Share opens the chooser around a plain-text ACTION_SEND with the store link. */
    private static void assertSharesStoreLink(View share) {
        // The chooser has to be the next start; an earlier start that was never read would be
        // returned here instead.
        VendorApi.tap(share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent in EXTRA_INTENT, so its action, type and text are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I drink enough water with Water Reminder. Try it: "
                + "https://play.google.com/store/apps/details?id=com.drasatia.tools.drinkminder",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutScreenShowsVersionAndShares() throws Exception {
        Activity main = VendorApi.launchMain("kg", "2450");
        VendorApi.tap(main.findViewById(2131296587)); // drawer: about
        Activity about = VendorApi.openNext();

        // Checks that the drawer tap opened the About screen before its views are read.
        assertTrue(about instanceof AboutActivity);
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.tv_version_name));
        assertSharesStoreLink(about.findViewById(R.id.layout_share));
        VendorApi.tap(about.findViewById(R.id.iv_back));
        // Back finishes the screen itself rather than starting another.
        assertTrue(about.isFinishing());
    }

    /** The goal is shown in the stored unit (ml as stored, ounces for lbs). */
    @Test
    public void profileTabShowsGoalInStoredUnitAndOpensTargetAndPrivacy() throws Exception {
        // Each case is unit, stored goal and expected label: 2450 under kg shows as 2450ml, while
        // 2000 under lbs shows as 70.0oz.
        String[][] cases = {{"kg", "2450", "2450ml"}, {"lbs", "2000", "70.0oz"}};
        for (String[] c : cases) {
            FragmentActivity main = (FragmentActivity) VendorApi.launchMain(c[0], c[1]);
            VendorApi.tap(main.findViewById(2131296741)); // bottom bar: Profile
            // tab stays null if no visible AboutFragment is found, and the first text call below
            // then fails.
            View tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AboutFragment && f.isVisible()) {
                    tab = f.getView();
                }
            }

            // The unit is the assertion message, so a failure names the case that failed.
            assertEquals(c[0], c[2], text(tab, R.id.clp_tv_daily_goals));
            assertEquals("Version 1.0", text(tab, R.id.tv_version_name));
            VendorApi.tap(tab.findViewById(R.id.edit_target));
            // Only the target class name is compared, taken from the component of the started
            // intent.
            assertEquals(TargetSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
            VendorApi.tap(tab.findViewById(R.id.layout_privacy_clause));
            assertEquals(PrivacyClauseActivity.class.getName(), nextStarted().getComponent().getClassName());
            // The Profile tab has to produce the same chooser and text as the About screen.
            assertSharesStoreLink(tab.findViewById(R.id.layout_share));
        }
    }
}
