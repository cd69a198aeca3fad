/*
 * Keeps ad models keyed by mzid in a concurrent in-memory map and mirrors each one as JSON in a
 * private SharedPreferences file, so cached ads survive a restart. init must run first: it loads
 * the stored entries, drops expired or unreadable ones, and creates the connectivity manager and
 * preload handler that get and put rely on. put writes to memory and disk, then queues each icon
 * and image URL on a main-looper handler that fetches it through the shared ImageLoader, but only
 * on Wi-Fi. get reports a miss while the network is down and evicts expired models when it reads
 * them.
 */
package com.meizu.advertise.plugin.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.data.AdModel;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    /**
     * Each key here is also a SharedPreferences key that holds the same model as JSON.
     */
    private final ConcurrentHashMap<String, AdModel> entries = new ConcurrentHashMap<String, AdModel>();
    private Context context;
    private ConnectivityManager connectivityManager;
    private ImagePreloadHandler handler;
    private SharedPreferences preferences;

    private AdCache() {
    }

    /**
     * Created eagerly, but every other field stays null until init, so calling get or put before
     * init throws NullPointerException.
     */
    private static AdCache instance = new AdCache();

    public static AdCache getInstance() {
        return instance;
    }

    /**
     * Each URL goes out as a separate message, so the cache check and Wi-Fi check run later on the
     * main looper. A null list is skipped.
     */
    private void preloadImages(List<String> srcs) {
        if(srcs != null) {
            for(String src : srcs) {
                Message message = handler.obtainMessage();
                message.obj = src;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * A network counts as usable when an active one exists and reports itself available, even if
     * it is not yet connected.
     */
    private boolean isNetworkAvailable() {
        boolean available = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            available = true;
        }
        return available;
    }

    /**
     * Offline, this returns null even when an entry exists, so callers treat it as a miss and go
     * to the network path.
     */
    public AdModel get(String mzid) {
        AdModel adModel = null;
        if (!isNetworkAvailable()) {
            AdLog.log("network unavailable");
        } else {
            adModel = entries.get(mzid);
            if(adModel != null) {
                if(adModel.isExpired()) { //过期缓存 直接丢弃
                    AdLog.log("data is expired");
                    // The two-argument remove only deletes the entry if it still maps to this
                    // instance, so a newer model put meanwhile is kept, in memory and on disk.
                    if (entries.remove(mzid, adModel))
                        preferences.edit().remove(mzid).apply();
                    adModel = null;
                }
            }
        }
        return adModel;
    }

    public void init(Context context) {
        // Only the first call initializes anything; later calls are ignored, even with a different
        // context.
        if(this.context == null) {
            this.context = context;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            handler = new ImagePreloadHandler(connectivityManager);
            long startTime = System.currentTimeMillis();
            preferences = context.getSharedPreferences("MZ_AD_CACHE", Context.MODE_PRIVATE);
            Map<String, ?> map = preferences.getAll();
            Set<String> keySet = map.keySet();
            // Every stored key is rebuilt as a model. Keys whose JSON gives no model are removed,
            // and so are expired models, so the file is pruned to live entries on each start.
            for(String mzid : keySet) {
                String json = map.get(mzid).toString();
                AdModel adModel = AdModel.fromJson(json);
                if(adModel != null) {
                    if(!adModel.isExpired()) {
                        entries.put(mzid, adModel);
                    } else {
                        preferences.edit().remove(mzid).apply();
                    }
                } else {
                    preferences.edit().remove(mzid).apply();
                }
            }
            AdLog.log("AdCache from disk cache: " + (System.currentTimeMillis() - startTime));
        }
    }

    public void put(String mzid, AdModel adModel) {
        AdLog.log("put cache data, mzid: " + mzid);
        // Memory is updated before disk. If toJsonString returns null, the model stays in memory
        // only and is lost after a restart.
        entries.put(mzid, adModel);
        String json = adModel.toJsonString();
        if(json != null) {
            preferences.edit().putString(mzid, json).apply();
        }
        preloadImages(adModel.getIconSrcs());
        preloadImages(adModel.getImageSrcs());
    }

    /**
     * Preloads ad images into the shared bitmap cache. It ignores the results, because loading
     * alone fills ImageCache through putBitmap.
     */
    static class ImagePreloadHandler extends Handler implements ImageLoader.ImageListener {
        private ImageLoader imageLoader;
        private ConnectivityManager connectivityManager;

        public ImagePreloadHandler(ConnectivityManager connectivityManager) {
            // Bound to the main looper, so handleMessage runs on the UI thread, where Volley's
            // ImageLoader.get must be called.
            super(Looper.getMainLooper());
            this.connectivityManager = connectivityManager;
            imageLoader = ImageCache.getInstance().getImageLoader();
        }

        /**
         * Stricter than isNetworkAvailable: it needs a connected network whose type name equals
         * WIFI, ignoring case.
         */
        private boolean isWifiConnected() {
            boolean connected = false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if("WIFI".equalsIgnoreCase(networkInfo.getTypeName())) {
                    connected = true;
                }
            }
            return connected;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String src = (String) msg.obj;
            // Width and height 0 mean no size limit. A URL that is already cached, or that arrives
            // when Wi-Fi is off, is dropped and never retried.
            if(!imageLoader.isCached(src, 0, 0) && isWifiConnected()) {
                AdLog.log("pre load image");
                imageLoader.get(src, this);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

        }
    }
}
