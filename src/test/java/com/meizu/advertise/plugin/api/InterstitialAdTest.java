/*
 * Exercises InterstitialAd on a real activity with the interstitial-1 ad from the stub server. It
 * observes the ad through the names TestHost.Events records and the notices the server receives.
 * Loading starts on construction and reports loaded, and start shows a dialog only after loading
 * has finished; the dialog sends the win notice and fills a flipping ViewFlipper with the images.
 * A tap on the flipper reports click and sends the click notice, and the close button or the back
 * key dismisses the dialog and reports closed.
 */
package com.meizu.advertise.plugin.api;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.meizu.advertise.R;
import com.meizu.advertise.plugin.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private StubAdServer server;
    private Activity activity;
    /**
     * Collects callback names in order; JUnit creates a new test object per test, so each test
     * starts with an empty list.
     */
    private final TestHost.Events events = new TestHost.Events();

    @Before
    public void setUp() throws Exception {
        server = TestHost.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Construction alone starts loading, so each test waits for loaded either before or after
     * calling start.
     */
    private InterstitialAd interstitialAd() {
        return new InterstitialAd(activity, new FrameLayout(activity), TestHost.requestAd("interstitial-1"), events);
    }

    @Test
    public void startBeforeLoadShowsNothing() {
        InterstitialAd ad = interstitialAd();
        int notices = server.notices.size();
        // start is called before loading has finished and is not remembered: no dialog appears and
        // no notice is sent once loading completes.
        ad.start();
        await(() -> events.names.contains("loaded"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(notices, server.notices.size());
    }

    @Test
    public void startShowsTheImagesTapClicksAndCloseStops() {
        InterstitialAd ad = interstitialAd();
        await(() -> events.names.contains("loaded"));
        ad.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(() -> server.notices.contains("/notice/win/interstitial-1"));
        ViewFlipper flipper = dialog.findViewById(R.id.mz_ad_flipper);
        // Images are added to the flipper asynchronously, so the child count is awaited.
        await(() -> flipper.getChildCount() == 2);
        assertTrue(flipper.isFlipping());
        View image = flipper.getChildAt(0);
        // At exactly 300 wide with an unspecified height, the image measures 200 high, so its
        // height is derived from its width.
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(200, image.getMeasuredHeight());

        flipper.performClick();
        await(() -> server.notices.contains("/notice/click/interstitial-1"));
        dialog.findViewById(R.id.mz_ad_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[loaded, click, closed]", events.names.toString());
    }

    @Test
    public void backKeyStops() {
        InterstitialAd ad = interstitialAd();
        await(() -> events.names.contains("loaded"));
        ad.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Keys other than back leave the dialog showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // No click is reported between loaded and closed, because nothing was tapped.
        assertEquals("[loaded, closed]", events.names.toString());
    }
}
