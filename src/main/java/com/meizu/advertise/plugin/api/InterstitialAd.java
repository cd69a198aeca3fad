/*
 * Shows an interstitial ad as a full-screen dialog of images that can flip through in turn. load
 * checks the style type and the image list, then requests every image through loadImage. Each
 * request has a listener that holds the ad only weakly. On each successful image the listener
 * builds the dialog if it does not exist yet, adds the bitmap to the flipper and reports to
 * onImageResult. That method counts the results to decide on load success, on flipping and on
 * failure. start may only show the dialog once an image has arrived; the close button, the back
 * key and stop all end in release and onClosed.
 */
package com.meizu.advertise.plugin.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meizu.advertise.R;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdListener;
import com.meizu.advertise.plugin.AdTracker;
import com.meizu.advertise.plugin.data.AdModel;
import com.meizu.advertise.plugin.views.AdImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 插屏广告
 */
public class InterstitialAd extends BaseAd implements DialogInterface.OnKeyListener,
        View.OnClickListener, AdTracker {
    /**
     * Stays null until the first image succeeds and createDialog runs, so an early start only logs
     * a warning.
     */
    private Dialog dialog;
    private ViewFlipper flipper;

    /**
     * Counts every answered request, whether it failed or succeeded, and is compared with
     * imageCount to find out when all have answered.
     */
    private int finishedCount;
    private int imageCount;
    private int successCount;

    public InterstitialAd(Activity context, ViewGroup viewGroup,
                          AdData adData, AdListener listener) {
        super(context, viewGroup, adData, listener);
    }

    public InterstitialAd(Activity context, ViewGroup viewGroup,
                          String json, AdListener listener) {
        super(context, viewGroup, json, listener);
    }

    /** 显示插屏对话框，对话框尚未创建或已在显示时只打印日志 */
    @Override
    public void start() {
        // The isShowing check stops a second start from calling onShown again while the dialog is
        // already up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            onShown();
        } else
            AdLog.warn("call show before load success");
    }

    @Override
    protected void load(AdModel adModel) throws Exception {
        // Only the interstitial style type is accepted here; any other value fails the load.
        if (Mzsdk.MaterialMeta.StyleType.INTERSTITIAL_VALUE != adModel.getStyleType())
            throw new Exception("style type error");

        List<String> imageSrcs = adModel.getImageSrcs();
        if (imageSrcs == null || imageSrcs.isEmpty())
            throw new Exception("image is empty");

        // Set before any request is made, because a cached image can answer at once inside
        // loadImage and reach onImageResult.
        imageCount = imageSrcs.size();
        for (String src : imageSrcs)
            loadImage(src, new InterstitialImageListener(this));
    }

    /**
     * 加载图片回应
     * @param success 成功与否
     */
    protected void onImageResult(boolean success) {
        // Example with three images: the first fails, the second succeeds and triggers
        // onLoadSuccess, and the third succeeds and starts the flipper. If all three fail,
        // finishedCount reaches 3 == imageCount with successCount 0, so onFailure is called.
        ++finishedCount;
        if (success) {
            ++successCount;
            if (successCount == 1)
                onLoadSuccess();
            else if (successCount == 2)
                flipper.startFlipping();
        }

        // Failure is reported only when no image at all succeeded; a partial failure shows the
        // images that did load.
        if (finishedCount == imageCount && successCount == 0)
            onFailure("load all image fail");
    }

    /**
     * 关闭广告
     */
    @Override
    public void stop() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // release and onClosed run even when the dialog was never created or was already hidden.
        release();
        onClosed();
    }

    /**
     * 创建dialog
     */
    protected void createDialog() {
        // Only the first successful image builds the dialog; later images reuse the same flipper.
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.MzAdDialog);
            View v = LayoutInflater.from(getContext()).inflate(
                    R.layout.mz_ad_interstitial_dialog, null);
            flipper = v.findViewById(R.id.mz_ad_flipper);
            // A tap anywhere on the flipper counts as an ad click, while the close view stops the
            // ad.
            flipper.setOnClickListener(this);
            v.findViewById(R.id.mz_ad_close).setOnClickListener(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(v, params);
            dialog.setOnKeyListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mz_ad_flipper)
            onAdClick();
        else if (id == R.id.mz_ad_close)
            stop();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        boolean result = false;
        // The back key closes the ad and returns true so the dialog does not handle it too; every
        // other key returns false and keeps its normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            result = true;
        }
        return result;
    }

    /**
     * Static with a weak reference so that a pending image request does not keep a discarded ad in
     * memory; late answers are only logged.
     */
    static class InterstitialImageListener implements ImageLoader.ImageListener {
        private WeakReference<InterstitialAd> target;

        public InterstitialImageListener(InterstitialAd ia) {
            target = new WeakReference<>(ia);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            InterstitialAd ia = target.get();
            if (ia == null)
                AdLog.warn("load image fail after interstitial recycle");
            else {
                AdLog.debug("load image fail", error);
                ia.onImageResult(false);
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // Volley calls onResponse with a null bitmap and isImmediate true while the image is
            // still loading from the network; a null bitmap on a later call is treated as a
            // failure.
            if (response.getBitmap() != null) {
                InterstitialAd ia = target.get();
                if (ia == null)
                    AdLog.warn("load image success after interstitial recycle");
                else {
                    AdLog.debug("load image success");
                    // createDialog must run before ia.flipper is read, since the flipper is only
                    // assigned there.
                    ia.createDialog();
                    Context context = ia.getContext();
                    ViewFlipper flipper = ia.flipper;
                    AdImageView imageView = new AdImageView(context);
                    Bitmap bitmap = response.getBitmap();
                    // The bitmap's own width and height are passed to the view along with the
                    // bitmap.
                    imageView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
                    imageView.setImageBitmap(bitmap);
                    flipper.addView(imageView);
                    ia.onImageResult(true);
                }
            } else if (!isImmediate)
                onErrorResponse(null);
            // else loading
        }
    }
}
