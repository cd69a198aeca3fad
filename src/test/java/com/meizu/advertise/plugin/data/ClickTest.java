/*
 * Walks AdModel.click through its cases in a single process. A click is refused before expose,
 * opens the in-app web page for splash-1, and enqueues a download with a toast for interstitial-1.
 * Once the in-app activity can't be resolved, the click falls back to an external browser. Each
 * accepted click also calls the ad's click notice URL, and the model records that URL's status.
 */
package com.meizu.advertise.plugin.data;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.meizu.advertise.R;
import com.meizu.advertise.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adserver.StubAdServer;

/**
 * A click acts through the application that init was given: the only test in its process.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    @Test
    public void clickAfterExposeOpensTheWebPageOrDownloadsTheApp() throws Exception {
        StubAdServer server = TestHost.initSdk();
        Application app = RuntimeEnvironment.getApplication();

        AdModel page = (AdModel) TestHost.requestAd("splash-1");
        // click throws before expose, and the catch keeps the test going.
        try {
            page.click();
            fail();
        } catch (RuntimeException expected) {
            // refused before expose
        }
        // Idle time gives any background notice the chance to run, so a count of zero shows none
        // was sent.
        TestHost.idle(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, server.notices.size());

        page.expose();
        page.click();
        // The activity starts synchronously, so it can be read right after click, while the notice
        // status has to be awaited.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.meizu.adplatform.api.activity.WebSurfingActivity", intent.getComponent().getClassName());
        assertEquals(page.getClickUrl(), intent.getStringExtra("url"));
        await(() -> page.getClickNoticeUrlCode() == 200);
        // The status is stored for each URL as well as in the single click code.
        assertEquals(200, (int) page.getClickNoticeUrls().get(server.getUrl() + "/notice/click/splash-1"));

        AdModel download = (AdModel) TestHost.requestAd("interstitial-1");
        download.expose();
        download.click();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request is enqueued with the download manager for the download-type ad.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("正在下载,请稍后", text.getText().toString());
        // The toast shows an icon on the left of its text.
        assertNotNull(text.getCompoundDrawables()[0]);
        await(() -> download.getClickNoticeUrlCode() == 200);

        // Where the in-app web page can't start, a browser opens the page, in a task of its own
        // as the application context needs.
        shadowOf(app).checkActivities(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getClickUrl()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        page.click();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(view.getData(), intent.getData());
        // Only the new-task bit is checked, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
