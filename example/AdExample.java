/*
 * Runs the SDK end to end against a StubAdServer under Robolectric, printing each callback and
 * what the server recorded. run starts the server and sets mzsdk.server before ImageCache.init,
 * then waits for the server's settings. After that it requests a splash ad and shows it until
 * dismissed, fetches an interstitial on a worker thread, shows it, taps it, closes it and reports
 * a download, and finally asks for an unknown mzid. The show helpers share one Activity and its
 * container. Every wait goes through TestHost.await, which advances the main looper so that
 * asynchronous callbacks get to run.
 */
package example;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.advertise.plugin.api.AdRequest;
import com.meizu.advertise.plugin.api.ImageCache;
import com.meizu.advertise.plugin.api.InterstitialAd;
import com.meizu.advertise.plugin.api.Mzsdk;
import com.meizu.advertise.plugin.api.RequestConfig;
import com.meizu.advertise.plugin.TestHost;
import com.meizu.advertise.plugin.api.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adserver.StubAdServer;

/**
 * The start: does the host app's part against the stand-in ad server, printing each callback.
 * mvn -Pexample test [-Dads=FILE] [-Dsplash=MZID] [-Dinterstitial=MZID]
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * Passed to the server and then awaited in the SDK's RequestConfig, so the server's settings
     * must carry this value. The same value is also the step that advances the splash loop.
     */
    private static final long TIMEOUT = 1000;
    /**
     * Must equal the retry count the server is built with, because run awaits exactly this value
     * in the config.
     */
    private static final int MAX_RETRIES = 3;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The inventory file comes from -Dads and defaults to stubs/ads.txt. The same server
        // object is later read for its queries, notices and reports.
        StubAdServer server = new StubAdServer(System.getProperty("ads", "stubs/ads.txt"), 0, TIMEOUT, MAX_RETRIES);
        // Set before init, as TestHost.server does, so the SDK's requests go to this server.
        System.setProperty("mzsdk.server", server.getUrl());
        // Without -Dsplash, this picks the first splash-style ad in the inventory, or "none" when
        // there is no such ad.
        String splashId = System.getProperty("splash", firstAd(server, Mzsdk.MaterialMeta.StyleType.SPLASH));
        String interstitialId = System.getProperty("interstitial", firstAd(server, Mzsdk.MaterialMeta.StyleType.INTERSTITIAL));

        // The device is on Wi-Fi, where AdCache preloads the images of the ads it gets.
        TestHost.onWifi();
        ImageCache sdk = ImageCache.getInstance();
        sdk.setDebugMode(true);
        sdk.init(app, "example-app");
        RequestConfig config = sdk.getConfig();
        // Returns only once InitRequest has delivered the server's settings. await fails the run
        // after 10 seconds of wall time.
        await(() -> config.getTimeout() == TIMEOUT && config.getMaxRetries() == MAX_RETRIES);
        print("init: settings applied, timeout = " + config.getTimeout() + " ms, maxRetries = " + config.getMaxRetries());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        print("requestAd(" + splashId + ")");
        Answer splash = new Answer("splash");
        // The answer arrives asynchronously. Any one of the three callbacks sets done, so the next
        // line waits for success, no-ad and failure alike.
        AdRequest.requestAd(app, splashId, splash);
        await(() -> splash.done);
        // splash.ad stays null on onNoAd or onFailure, and then the splash step is skipped.
        if (splash.ad != null)
            showSplash(activity, container, splash.ad);

        print("fetchAd(" + interstitialId + ") on a worker thread");
        AdData[] fetched = new AdData[1];
        // fetchAd returns its ad directly, so it runs off the main thread. The one-element array
        // carries the result out of the lambda, which cannot assign a local variable.
        Thread worker = new Thread(() -> fetched[0] = AdRequest.fetchAd(app, interstitialId));
        worker.start();
        worker.join();
        print("fetchAd -> " + describe(fetched[0]));
        if (fetched[0] != null) {
            showInterstitial(activity, container, fetched[0]);
            print("reportDownload()");
            // Records the count first, so the await that follows passes only once a new report
            // reaches the server.
            int reports = server.reports.size();
            fetched[0].reportDownload();
            await(() -> server.reports.size() > reports);
        }

        print("requestAd(no-such-ad)");
        Answer unknown = new Answer("unknown");
        // An mzid the inventory lacks. The run only prints whichever callback comes back.
        AdRequest.requestAd(app, "no-such-ad", unknown);
        await(() -> unknown.done);

        // Advances the main looper a further second, so callbacks still queued run before the
        // server's records are printed.
        TestHost.idle(1000);
        print("the ad server received " + server.queries.size() + " queries:");
        for (Mzsdk.AdRequest query : server.queries)
            print("  mzid = '" + query.getDeviceInfo().getUdid().getMzid() + "', request id " + query.getRequestId());
        print("  notices " + server.notices);
        print("  download reports " + server.reports);
        server.stop();
    }

    /**
     * Waits for load or error before showing anything. onAdShow then triggers the exposure through
     * BaseAd.onShown.
     */
    private void showSplash(Activity activity, FrameLayout container, AdData ad) {
        Listener listener = new Listener("splash");
        SplashAd splashAd = new SplashAd(activity, container, ad, listener);
        // On error the method returns without removing views, leaving the container as the ad left
        // it.
        await(() -> listener.loaded || listener.error);
        if (listener.error)
            return;
        splashAd.onAdShow();
        print("splash: type " + splashAd.getAdType() + ", style " + splashAd.getAdStyle() + ", shown");
        ViewFlipper flipper = container.findViewById(R.id.mz_ad_flipper);
        // Has no time limit of its own. It ends only when onAdDismissed sets dismissed, advancing
        // the looper by TIMEOUT per pass, so each printed line shows the flipper's current image
        // (index plus one).
        while (!listener.dismissed) {
            print("splash: showing image " + (flipper.getDisplayedChild() + 1) + " of " + flipper.getChildCount());
            TestHost.idle(TIMEOUT);
        }
        // Empties the container so the interstitial starts from a blank layout.
        container.removeAllViews();
    }

    private void showInterstitial(Activity activity, FrameLayout container, AdData ad) {
        Listener listener = new Listener("interstitial");
        InterstitialAd interstitialAd = new InterstitialAd(activity, container, ad, listener);
        await(() -> listener.loaded || listener.error);
        if (listener.error)
            return;
        // start shows a dialog, and ShadowDialog.getLatestDialog picks it up on the next line.
        interstitialAd.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("interstitial: dialog showing " + dialog.isShowing());
        ViewFlipper flipper = dialog.findViewById(R.id.mz_ad_flipper);
        // Waits until the flipper holds one child per image source, so the count printed after it
        // matches the ad.
        await(() -> flipper.getChildCount() == ad.getImageSrcs().size());
        print("interstitial: " + flipper.getChildCount() + " images, flipping " + flipper.isFlipping());
        print("interstitial: tap on the images");
        flipper.performClick();
        // A tap can start an activity with a "url" extra, or show a toast while the
        // DownloadManager queues a request. Each branch prints only if it happened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null)
            print("  started activity " + intent.getComponent() + " url " + intent.getStringExtra("url"));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            print("  toast '" + ((TextView) toast.getView().findViewById(R.id.toast_text)).getText()
                    + "', downloads queued: " + shadowOf(downloads).getRequestCount());
        }
        print("interstitial: tap on close");
        // The close button dismisses the dialog, which the next line prints.
        dialog.findViewById(R.id.mz_ad_close).performClick();
        print("interstitial: dialog showing " + dialog.isShowing());
    }

    /**
     * Only an ad's first meta group decides its style, and ads with no meta groups are skipped.
     * For example, with an inventory of [no groups, INTERSTITIAL, SPLASH], asking for SPLASH
     * returns the third ad's mzid.
     */
    private static String firstAd(StubAdServer server, Mzsdk.MaterialMeta.StyleType style) {
        for (Mzsdk.Ad ad : server.getInventory().getAdsList()) {
            if (ad.getMetaGroupCount() > 0 && ad.getMetaGroup(0).getStyleType() == style)
                return ad.getMzid();
        }
        return "none";
    }

    private static String describe(AdData ad) {
        // Lets the printing paths take the null from fetchAd or a no-ad answer.
        if (ad == null)
            return "null";
        return "ad " + ad.getAdId() + " '" + ad.getTitle() + "' " + ad.getDescriptions() + ", style "
                + ad.getStyleType() + ", interaction " + ad.getInteractionType() + ", images "
                + ad.getImageSrcs() + ", click " + ad.getClickUrl();
    }

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /**
     * Records the outcome of one requestAd call. ad is written before done, and done is volatile,
     * so a reader that sees done true also sees ad.
     */
    static class Answer implements AdResponse {
        private final String name;
        volatile boolean done;
        AdData ad;

        Answer(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(AdData adData) {
            print(name + ": onSuccess " + describe(adData));
            ad = adData;
            done = true;
        }

        @Override
        public void onNoAd(long code) {
            print(name + ": onNoAd " + code);
            done = true;
        }

        @Override
        public void onFailure(String message) {
            print(name + ": onFailure " + message);
            done = true;
        }
    }

    /**
     * Flags the show helpers poll through await. dismissed is what ends the splash loop.
     */
    static class Listener implements SplashAdListener {
        private final String name;
        boolean loaded;
        boolean error;
        boolean dismissed;

        Listener(String name) {
            this.name = name;
        }

        @Override
        public void onLoadFinished() {
            print(name + ": onLoadFinished");
            loaded = true;
        }

        @Override
        public void onError(String message) {
            print(name + ": onError " + message);
            error = true;
        }

        @Override
        public void onClick() {
            print(name + ": onClick");
        }

        @Override
        public void onClosed() {
            print(name + ": onClosed");
        }

        @Override
        public void onAdDismissed() {
            print(name + ": onAdDismissed");
            dismissed = true;
        }
    }
}
