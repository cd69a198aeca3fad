/*
 * Tests SplashAd inside an activity's content container, fed either an ad object or its JSON
 * string with the image list rewritten. After loaded, each image stays on screen for one TIMEOUT
 * before the flipper advances, and the ad reports dismissed after the last one. Skip and click end
 * the ad early, each with its own event before dismissed. An ad of the wrong style, with no
 * images, or with none that load reports an error instead.
 */
package com.meizu.advertise.plugin.api;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.plugin.TestHost;
import com.meizu.advertise.plugin.data.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private StubAdServer server;
    private Activity activity;
    private FrameLayout container;
    private final TestHost.Events events = new TestHost.Events();

    @Before
    public void setUp() throws Exception {
        server = TestHost.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Takes the splash-1 ad's JSON and replaces its mImage array, so a test chooses which images
     * the ad offers and how many; calling it with no arguments gives an empty array.
     */
    private String splashJson(String... images) throws Exception {
        JSONObject json = new JSONObject(((AdModel) TestHost.requestAd("splash-1")).toJsonString());
        json.put("mImage", new JSONArray(images));
        return json.toString();
    }

    /**
     * Construction starts loading, and the returned ad is ready for the show and click calls.
     */
    private SplashAd loaded(AdData ad) {
        SplashAd splashAd = new SplashAd(activity, container, ad, events);
        await(() -> events.names.contains("loaded"));
        return splashAd;
    }

    @Test
    public void splashShowsEachImageForTheTimeoutThenDismisses() throws Exception {
        String url = server.getUrl() + "/image/";
        // Four URLs under the stub server's image path, so the child-count wait below only passes
        // while TestHost.MAX_RETRIES is 3.
        new SplashAd(activity, container, splashJson(url + "111111/9x16.png", url + "222222/9x16.png",
                url + "333333/9x16.png", url + "444444/9x16.png"), events);
        await(() -> events.names.contains("loaded"));
        ViewFlipper flipper = container.findViewById(R.id.mz_ad_flipper);
        // More images than the server's maxRetries setting: each is still shown.
        await(() -> flipper.getChildCount() == TestHost.MAX_RETRIES + 1);
        assertEquals("[loaded]", events.names.toString());
        // With MAX_RETRIES at 3, children 0 to 3 are each on display for one TIMEOUT, and the ad
        // dismisses after the fourth interval.
        for (int child = 0; child <= TestHost.MAX_RETRIES; ++child) {
            assertEquals(child, flipper.getDisplayedChild());
            TestHost.idle(TestHost.TIMEOUT);
        }
        assertEquals("[loaded, dismissed]", events.names.toString());
    }

    @Test
    public void skipClosesAndDismissesOnce() {
        loaded(TestHost.requestAd("splash-1"));
        container.findViewById(R.id.mz_ad_skip).performClick();
        // Idling for five timeouts lets any pending flip or dismissal run, and dismissed still
        // appears only once, after closed.
        TestHost.idle(5 * TestHost.TIMEOUT);
        assertEquals("[loaded, closed, dismissed]", events.names.toString());
    }

    @Test
    public void clickOpensTheAdAndDismisses() {
        SplashAd splashAd = loaded(TestHost.requestAd("splash-1"));
        assertEquals(1, splashAd.getAdType());
        assertEquals(12, splashAd.getAdStyle());
        splashAd.onAdShow();
        splashAd.onAdClick();
        TestHost.idle(5 * TestHost.TIMEOUT);
        assertEquals("[loaded, click, dismissed]", events.names.toString());
        // The click notice goes out in the background, so it is awaited after the events have been
        // checked.
        await(() -> server.notices.contains("/notice/click/splash-1"));
    }

    @Test
    public void wrongStyleNoImagesOrNoneLoadedIsAnError() throws Exception {
        // Three broken ads in one go. The interstitial ad fails the style check, an empty image
        // list fails before any download, and an image URL the server doesn't serve fails on
        // loading.
        new SplashAd(activity, container, TestHost.requestAd("interstitial-1"), events);
        new SplashAd(activity, container, splashJson(), events);
        new SplashAd(activity, container, splashJson(server.getUrl() + "/missing.png"), events);
        // The errors arrive asynchronously; the asserted order is the order in which the ads were
        // created.
        await(() -> events.names.size() == 3);
        assertEquals("[error: style type error, error: image is empty, error: load all image fail]",
                events.names.toString());
    }
}
