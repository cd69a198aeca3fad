/*
 * Holds one ad's model, listener, context and container, and turns its lifecycle calls into
 * listener callbacks and model reports. The constructor posts loading to the main looper, so a
 * subclass's load runs only after its own constructor has finished. Image requests made through
 * loadImage are remembered so that closing can cancel them. The listener may be null, and every
 * callback checks for it.
 */
package com.meizu.advertise.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdListener;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.AdLifecycle;
import com.meizu.advertise.plugin.data.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the displayed ads. Loading starts by itself on the main looper, after the subclass's
 * constructor has run; the listener, which may be null, hears how it went.
 */
public abstract class BaseAd implements AdLifecycle {
    /**
     * Cast from the AdData given to the constructor, so that AdData must be an AdModel or null.
     * Any other implementation throws ClassCastException.
     */
    protected AdModel adModel;
    protected AdListener adListener;
    private final Context context;
    private final ViewGroup container;
    private final List<ImageLoader.ImageContainer> imageContainers = new ArrayList<>();

    public BaseAd(Context context, ViewGroup container, AdData adData, AdListener adListener) {
        this.context = context;
        this.container = container;
        this.adModel = (AdModel) adData;
        this.adListener = adListener;
        // A null model is reported as an error instead of reaching load. Any exception load throws
        // becomes onError with the exception's message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adModel == null) {
                    onFailure("ad data is null");
                    return;
                }
                try {
                    load(adModel);
                } catch (Exception e) {
                    onFailure(e.getMessage());
                }
            }
        });
    }

    public BaseAd(Context context, ViewGroup container, String json, AdListener adListener) {
        // If fromJson gives null, the posted task reports "ad data is null".
        this(context, container, AdModel.fromJson(json), adListener);
    }

    protected abstract void load(AdModel adModel) throws Exception;

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    protected void loadImage(String src, ImageLoader.ImageListener listener) {
        // Keeps the container that the loader returns, so release can cancel the request later.
        imageContainers.add(ImageCache.getInstance().getImageLoader().get(src, listener));
    }

    /**
     * Cancels the image requests still pending.
     */
    protected void release() {
        for (ImageLoader.ImageContainer imageContainer : imageContainers)
            imageContainer.cancelRequest();
        // Cleared after cancelling, so a second release has nothing left to cancel.
        imageContainers.clear();
    }

    protected void onLoadSuccess() {
        if (adListener != null)
            adListener.onLoadFinished();
    }

    protected void onFailure(String message) {
        AdLog.log("ad fail: " + message);
        if (adListener != null)
            adListener.onError(message);
    }

    protected void onClosed() {
        if (adListener != null)
            adListener.onClosed();
    }

    protected void onShown() {
        // Reports the exposure. Because AdData requires click to follow expose, onAdShow must come
        // before onAdClick.
        adModel.expose();
    }

    @Override
    public void onAdShow() {
        onShown();
    }

    @Override
    public void onAdClick() {
        // The listener hears the click before the model reports it.
        if (adListener != null)
            adListener.onClick();
        adModel.click();
    }

    @Override
    public void onAdClose() {
        // Pending images are cancelled before the listener hears onClosed.
        release();
        onClosed();
    }

    @Override
    public int getAdType() {
        // Returns the model's interaction type, not its style type.
        return adModel.getInteractionType();
    }

    @Override
    public int getAdStyle() {
        return adModel.getStyleType();
    }
}
