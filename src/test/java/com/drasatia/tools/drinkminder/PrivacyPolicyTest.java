/*
 * Walks from the main screen through about to the privacy page, then plays the WebView's callbacks
 * by hand through ShadowWebView, since Robolectric loads no page. The test checks that the URL is
 * loaded with JavaScript on, that the progress bar follows the chrome client and hides on finish,
 * and that back walks WebView history before finishing the screen.
 */
package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drasatia.tools.drinkminder.activity.PrivacyClauseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 30: the privacy page in the WebView with its progress bar; back walks the page history. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private static final String POLICY = "https://apps.example/privacy/drinkminder/index.html";
    private static final String TERMS = "https://apps.example/privacy/drinkminder/terms.html";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // launchMain needs an answer from VendorApi, so one is served before each test and stopped
        // after it.
        VendorApi.serve("latest");
    }

    @After
    public void tearDown() {
        VendorApi.stop();
    }

    private static void pressBack(Activity activity) {
        // A down then an up event, as a real key press sends, followed by an idle so that posted
        // work runs before the assertions.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyPageLoadsWithProgressAndBackWalksHistory() throws Exception {
        VendorApi.tap(VendorApi.launchMain("kg", "2450").findViewById(2131296587)); // drawer: about
        VendorApi.tap(VendorApi.openNext().findViewById(R.id.layout_privacy_clause));
        Activity privacy = VendorApi.openNext();
        assertTrue(privacy instanceof PrivacyClauseActivity);
        WebView webView = privacy.findViewById(R.id.wb);
        ProgressBar bar = privacy.findViewById(R.id.progress_bar);
        ShadowWebView web = shadowOf(webView);

        assertEquals(POLICY, web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        web.getWebViewClient().onPageFinished(webView, POLICY);
        assertEquals(View.GONE, bar.getVisibility());
        // The shadow keeps no history of its own. Each page is pushed by hand so that back has an
        // entry to go to.
        web.pushEntryToHistory(POLICY);

        // A link on the page opens inside the WebView, with the bar until it has loaded.
        web.performSuccessfulPageLoadClientCallbacks();
        // True means the app's client loads the link in its own WebView instead of handing it
        // elsewhere.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, TERMS));
        web.pushEntryToHistory(TERMS);
        assertEquals(TERMS, web.getLastLoadedUrl());
        // The bar is waited on until it reaches 100, and only then must it be gone.
        VendorApi.waitFor(() -> bar.getProgress() == 100);
        assertEquals(View.GONE, bar.getVisibility());

        // With two history entries, back goes back once to POLICY and the screen stays open.
        pressBack(privacy);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(POLICY, webView.getUrl());
        assertFalse(privacy.isFinishing());
        // Now only one entry is left: the goBack count stays at 1 and back finishes the activity
        // instead.
        pressBack(privacy);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(privacy.isFinishing());
    }
}
