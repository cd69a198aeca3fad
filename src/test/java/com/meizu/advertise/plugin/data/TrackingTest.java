/*
 * Checks AdModel's tracking calls against the stub server. expose calls every win notice URL and
 * stores each one's status. reportDownload sends the ad's identifiers in a report that the server
 * records.
 */
package com.meizu.advertise.plugin.data;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.meizu.advertise.plugin.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.initSdk();
    }

    @Test
    public void exposeCallsEachWinNoticeAndKeepsItsStatus() throws Exception {
        AdModel ad = (AdModel) TestHost.requestAd("splash-1");
        JSONObject json = new JSONObject(ad.toJsonString());
        // Replaces the win notice map with one URL the server answers and one it doesn't, both at
        // status 0, meaning not yet called.
        json.put("mWinNoticeUrl", new JSONObject().put(server.getUrl() + "/notice/win/splash-1", 0)
                .put(server.getUrl() + "/missing", 0));
        AdModel twoNotices = AdModel.fromJson(json.toString());

        twoNotices.expose();
        // Done once neither entry is still 0.
        await(() -> !twoNotices.getWinNoticeUrls().containsValue(0));
        assertEquals(200, (int) twoNotices.getWinNoticeUrls().get(server.getUrl() + "/notice/win/splash-1"));
        assertEquals(404, (int) twoNotices.getWinNoticeUrls().get(server.getUrl() + "/missing"));
        assertTrue(server.notices.contains("/notice/win/splash-1"));
        // Only membership is checked, because the two calls finish in no fixed order.
        assertTrue(Arrays.asList(200, 404).contains(twoNotices.getWinNoticeUrlCode()));
    }

    @Test
    public void reportDownloadReachesTheServer() {
        AdModel ad = (AdModel) TestHost.requestAd("interstitial-1");
        ad.reportDownload();
        await(() -> !server.reports.isEmpty());
        String report = server.reports.get(0);
        // Each of the ad's values shows up in the report as a name=value pair.
        assertTrue(report, report.contains("requestId=" + ad.getRequestId()));
        assertTrue(report, report.contains("slotId=slot-interstitial"));
        assertTrue(report, report.contains("adKey=key-interstitial-1"));
        assertTrue(report, report.contains("circleBuff=cb-interstitial-1"));
    }
}
