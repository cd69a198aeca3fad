/*
 * Shows a splash ad inside the caller's container as a ViewFlipper of images. Each image stays up
 * for flipInterval milliseconds, and the ad is dismissed after the last one. load checks the style
 * type and requests each image; a successful image inflates the layout into the container if
 * needed, joins the flipper and is counted by onImageResult. The first success schedules FlipTask
 * on a Handler and calls onLoadSuccess. FlipTask uses pendingFlips to decide whether to show the
 * next image or to end. The skip button, an ad click and the last timer tick all lead to onClick.
 */
package com.meizu.advertise.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meizu.advertise.R;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.advertise.plugin.AdVideo;
import com.meizu.advertise.plugin.data.AdModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 开屏广告
 */
public class SplashAd extends BaseAd implements View.OnClickListener, AdVideo {
    /**
     * dismissed makes sure the dismissal is reported only once, whichever of skip, click or the last
     * timer tick comes first.
     */
    private boolean dismissed;
    /**
     * Read from the ImageCache config timeout; it is both the delay before the first flip and the
     * delay between later flips.
     */
    private long flipInterval;
    private ViewFlipper flipper;
    private SplashAdListener listener;

    /**
     * Created on the first successful image, so it posts to the looper of the thread that delivers
     * that image.
     */
    private Handler handler;
    /**
     * Counts successful images not yet shown out. Example with two images loaded before the first
     * tick: pendingFlips is 2. The first tick lowers it to 1 and shows the next image; the second
     * tick lowers it to 0 and dismisses, after 2 × flipInterval in all.
     */
    private int pendingFlips;
    private FlipTask flipTask;
    private int finishedCount;
    private int imageCount;
    private int successCount;

    public SplashAd(Context context, ViewGroup viewGroup,
                    AdData adData, SplashAdListener listener) {
        super(context, viewGroup, adData, listener);
        this.listener = listener;
        flipInterval = ImageCache.getInstance().getConfig().getTimeout();
    }

    public SplashAd(Context context, ViewGroup viewGroup,
                    String json, SplashAdListener listener) {
        super(context, viewGroup, json, listener);
        this.listener = listener;
        flipInterval = ImageCache.getInstance().getConfig().getTimeout();
    }

    protected void createView() {
        if (flipper == null) {
            ViewGroup viewGroup = getContainer();
            LayoutInflater.from(getContext()).inflate(
                    R.layout.mz_ad_splash, viewGroup, true);
            flipper = viewGroup
                    .findViewById(R.id.mz_ad_flipper);
            viewGroup.findViewById(R.id.mz_ad_skip).setOnClickListener(this);
        }
    }

    @Override
    protected void load(AdModel adModel) throws Exception {
        if (Mzsdk.MaterialMeta.StyleType.SPLASH_VALUE != adModel.getStyleType())
            throw new Exception("style type error");

        List<String> imageSrcs = adModel.getImageSrcs();
        if (imageSrcs == null || imageSrcs.isEmpty())
            throw new Exception("image is empty");

        // Every source is requested, and the all-failed check waits for imageCount answers. It is
        // set before requesting because a cached image can answer synchronously.
        imageCount = imageSrcs.size();
        for (int i = 0; i < imageCount; ++i)
            loadImage(imageSrcs.get(i), new SplashImageListener(this));
    }

    /**
     * 加载图片回应
     * @param success 成功与否
     */
    protected void onImageResult(boolean success) {
        ++finishedCount;
        if (success) {
            ++successCount;
            ++pendingFlips;
            if (successCount == 1) {
                // Both are created once, so the task is posted only for the first success; later
                // successes only raise pendingFlips, and the task already running shows them.
                if (handler == null)
                    handler = new Handler();
                if (flipTask == null)
                    flipTask = new FlipTask(this);
                handler.postDelayed(flipTask, flipInterval);
                onLoadSuccess();
            }
        }

        // Failure is reported only when every request has answered and none succeeded.
        if (finishedCount == imageCount && successCount == 0)
            onFailure("load all image fail");
    }

    @Override
    public void onAdClick() {
        // Cancels the pending tick and drops the handler and task, so the timer cannot dismiss
        // again after the click.
        if (handler != null && flipTask != null) {
            handler.removeCallbacks(flipTask);
            flipTask = null;
            handler = null;
        }

        if (adListener != null)
            adListener.onClick();

        // Passing null reports the dismissal without calling onClosed, because only a real view
        // click closes.
        onClick(null);

        // adModel.click throws a RuntimeException unless expose was called on the model first.
        if (adModel != null)
            adModel.click();
    }

    @Override
    public void onClick(View v) {
        if (!dismissed) {
            dismissed = true;
            // Only the skip button passes a view, so onClosed is reached only by skipping; the
            // timer end and an ad click skip it.
            if (v != null)
                onClosed();
            if (listener != null)
                listener.onAdDismissed();
        }
    }

    /**
     * Holds the ad weakly so that an outstanding image request does not keep it alive; late
     * answers are only logged.
     */
    static class SplashImageListener implements ImageLoader.ImageListener {
        private WeakReference<SplashAd> target;

        public SplashImageListener(SplashAd sa) {
            target = new WeakReference<>(sa);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            SplashAd sa = target.get();
            if (sa == null)
                AdLog.warn("load image fail after splashAd recycle");
            else {
                AdLog.debug("load image fail", error);
                sa.onImageResult(false);
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // A null bitmap with isImmediate true means the request is still loading; a null
            // bitmap afterwards counts as a failure.
            if (response.getBitmap() != null) {
                SplashAd sa = target.get();
                if (sa == null)
                    AdLog.warn("load image success after splashAd recycle");
                else {
                    AdLog.debug("load image success");
                    // The layout is attached to the container directly, so the flipper and skip
                    // button are found in the container itself.
                    sa.createView();
                    Context context = sa.getContext();
                    ViewFlipper flipper = sa.flipper;
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // FIT_XY stretches the bitmap to fill the view and does not keep its aspect
                    // ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(response.getBitmap());
                    flipper.addView(imageView);
                    sa.onImageResult(true);
                }
            } else if (!isImmediate)
                onErrorResponse(null);
            // else loading
        }
    }

    /**
     * Holds the ad weakly; once the ad has been collected the tick just returns and nothing is
     * posted again.
     */
    static class FlipTask implements Runnable {
        private WeakReference<SplashAd> target;

        public FlipTask(SplashAd sa) {
            target = new WeakReference<>(sa);
        }

        @Override
        public void run() {
            SplashAd sa = target.get();
            if (sa == null)
                return;

            // The decrement happens before the check, so the image now showing counts as done; the
            // task reposts itself only while images remain.
            --sa.pendingFlips;
            AdLog.debug("pendingFlips=" + sa.pendingFlips);
            if (sa.pendingFlips > 0) {
                sa.flipper.showNext();
                sa.handler.postDelayed(this, sa.flipInterval);
            } else
                sa.onClick(null);
        }
    }
}
