package com.meizu.advertise.plugin.api;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;

import com.meizu.advertise.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initAppliesServerSettingsAndFillsTheCache() throws Exception {
        StubAdServer server = TestHost.startServer();
        TestHost.initSdk();

        RequestConfig config = ImageCache.getInstance().getConfig();
        assertEquals(TestHost.TIMEOUT, config.getTimeout());
        assertEquals(TestHost.MAX_RETRIES, config.getMaxRetries());
        await(() -> AdCache.getInstance().get("interstitial-1") != null);
        assertEquals("test-app", server.queries.get(0).getAppInfo().getAppId());
        assertEquals("splash-1", AdCache.getInstance().get("splash-1").getAdId());
    }
}
