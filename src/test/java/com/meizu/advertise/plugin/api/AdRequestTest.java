/*
 * Drives AdRequest against the stub server that TestHost.initSdk starts and that the mzsdk.server
 * property points at. requestAd answers from the cache when it can and then refreshes that entry
 * from the server. It asks the server when the cache is empty or the device is offline, and
 * reports no-ad codes and transport failures through separate callbacks. fetchAd does the same but
 * returns its result directly, and the requestAd helper turns the callbacks into a list that the
 * tests compare as a string.
 */
package com.meizu.advertise.plugin.api;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.plugin.TestHost;
import com.meizu.advertise.plugin.error.NoAdException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.initSdk();
    }

    @After
    public void tearDown() {
        // Points the property back at this test's server, undoing the stopped server's address
        // that requestAdFailsWhenTheServerIsDown puts there.
        System.setProperty("mzsdk.server", server.getUrl());
    }

    /** requestAd's answers, in the order they came. */
    private List<String> requestAd(String mzid, List<AdData> ads) {
        List<String> answers = new ArrayList<>();
        AdRequest.requestAd(RuntimeEnvironment.getApplication(), mzid, new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                ads.add(adData);
                answers.add("success");
            }

            @Override
            public void onNoAd(long code) {
                answers.add("no ad " + code);
            }

            @Override
            public void onFailure(String message) {
                answers.add("failure: " + message);
            }
        });
        // Waits only for the first answer; comparing the list's string form afterwards also shows
        // any second answer that arrived by then.
        await(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void requestAdAnswersFromTheCacheAndRefreshesIt() {
        List<AdData> ads = new ArrayList<>();
        AdData cached = AdCache.getInstance().get("splash-1");
        int queries = server.queries.size();

        assertEquals("[success]", requestAd("splash-1", ads).toString());
        // The cached object itself is handed out, before any round trip to the server.
        assertSame(cached, ads.get(0));
        // The refresh happens after the answer: exactly one new query is sent, and the cache then
        // holds a different object for the same mzid.
        await(() -> server.queries.size() == queries + 1 && AdCache.getInstance().get("splash-1") != cached);
        assertEquals("splash-1", server.queries.get(queries).getDeviceInfo().getUdid().getMzid());
    }

    @Test
    public void requestAdAsksTheServerWhenTheCacheHasNoAd() {
        List<AdData> ads = new ArrayList<>();
        // Offline the cache is bypassed, yet the stub server is still reached, so the answer comes
        // from a fresh query.
        TestHost.offline();
        assertEquals("[success]", requestAd("interstitial-1", ads).toString());
        String requestId = server.queries.get(server.queries.size() - 1).getRequestId();
        // The ad carries the request id of the query that fetched it, which links the ad to its
        // server request.
        assertEquals(requestId, ((com.meizu.advertise.plugin.data.AdModel) ads.get(0)).getRequestId());

        TestHost.onWifi();
        assertEquals("[no ad " + StubAdServer.NO_AD + "]", requestAd("no-such-ad", ads).toString());
    }

    @Test
    public void requestAdFailsWhenTheServerIsDown() throws Exception {
        StubAdServer down = new StubAdServer("stubs/ads.txt", 0, TestHost.TIMEOUT, TestHost.MAX_RETRIES);
        // Stopping the server at once leaves its address with nothing listening, which the failure
        // message reports as status code -1.
        down.stop();
        System.setProperty("mzsdk.server", down.getUrl());
        assertEquals("[failure: request ad fail: statusCode = -1]", requestAd("no-such-ad", new ArrayList<>()).toString());
    }

    @Test
    public void fetchAdAnswersOnTheCallingThread() throws Exception {
        AdData[] fetched = new AdData[3];
        // fetchAd returns its result directly, so it runs on a worker thread; join makes the array
        // writes visible to the assertions that follow.
        Thread worker = new Thread(() -> {
            fetched[0] = AdRequest.fetchAd(RuntimeEnvironment.getApplication(), "splash-1");
            fetched[1] = AdRequest.fetchAd(RuntimeEnvironment.getApplication(), "no-such-ad");
        });
        worker.start();
        worker.join();
        assertEquals("splash-1", fetched[0].getAdId());
        // An mzid the server has no ad for yields null rather than an exception.
        assertNull(fetched[1]);

        // Offline the cache answers nothing, and the server the ad.
        TestHost.offline();
        worker = new Thread(() -> fetched[2] = AdRequest.fetchAd(RuntimeEnvironment.getApplication(), "splash-1"));
        worker.start();
        worker.join();
        assertEquals("splash-1", fetched[2].getAdId());
        // A different instance shows that this answer came from the server and not from the cache.
        assertNotSame(fetched[0], fetched[2]);
    }

    @Test
    public void requestIdsAndNoAdMessages() {
        String id = AdRequest.newRequestId();
        // Expects thirty-two lowercase hex characters, and a new value on each call.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertTrue(!id.equals(AdRequest.newRequestId()));
        NoAdException e = new NoAdException(42);
        assertEquals("no ad[42]", e.getMessage());
        assertEquals(42, e.getErrorCode());
    }
}
