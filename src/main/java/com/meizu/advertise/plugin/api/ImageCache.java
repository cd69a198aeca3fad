/*
 * Despite its name, acts as the plugin's central singleton. It holds the Volley request queue, the
 * ImageLoader with its bitmap cache, the app id, and the ad server base URL. init runs only once
 * and sets up the queue and loader. It then initializes AdCache, sends an InitRequest, and calls
 * requestAd with no mzid, which stores every returned ad in AdCache.
 */
package com.meizu.advertise.plugin.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.PluginInitializer;

public class ImageCache implements ImageLoader.ImageCache, PluginInitializer {
    private static ImageCache instance;
    /**
     * The ad server's base URL, unless the system property mzsdk.server names another.
     */
    private static final String DEFAULT_SERVER = "https://api-flow.flyme.cn";

    /**
     * With the default sizeOf, LruCache counts entries, so it holds at most 20 bitmaps of any
     * size.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(20);
    private Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private String appId;
    private String channel;
    private String key;
    private boolean debug;
    private RequestConfig config;

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance() {
        if(instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }

    @Override
    public void init(Context context, String appId) {
        // The order matters: the loader must exist before AdCache.init, whose preload handler
        // reads getImageLoader, and the queue must exist before any request is added.
        if(this.context == null) {
            this.context = context;
            this.appId = appId;
            requestQueue = Volley.newRequestQueue(context);
            imageLoader = new ImageLoader(requestQueue, this);
            config = new RequestConfig();
            AdCache.getInstance().init(context);
            addRequest(new InitRequest());
            AdRequest.requestAd(context, null, null);
            AdLog.log("init");
        }
    }

    @Override
    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public String getServer() {
        // Read on every call, so changing the property affects all later requests.
        return System.getProperty("mzsdk.server", DEFAULT_SERVER);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmapCache.get(url);
    }

    public RequestConfig getConfig() {
        return config;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }
}
