/*
 * Builds a protobuf ad query for an mzid, posts it to the server's /mzsdk/query path, and turns
 * the answer into AdModel objects. fetchAd blocks on a shared BasicNetwork, while requestAd goes
 * through the Volley queue and reports to an AdResponse. Both check AdCache first. On a hit they
 * return the cached model at once but still send the query with fromCache set, so the response
 * only refreshes the cache. parseAdResponse decides for each returned ad whether it becomes the
 * result or goes into AdCache, and throws NoAdException when nothing fits.
 */
package com.meizu.advertise.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.plugin.error.NoAdException;
import com.meizu.advertise.plugin.data.AdModel;
import com.meizu.advertise.plugin.info.AdRequestBuilder;
import com.meizu.advertise.plugin.info.GpsLocator;
import com.meizu.advertise.plugin.request.ProtobufRequest;
import com.meizu.advertise.plugin.request.ResponseListener;

import java.util.UUID;

public class AdRequest extends ProtobufRequest<AdModel> {
    /**
     * Created on the first fetchAd and reused. Requests run through it skip the Volley queue and
     * block the caller.
     */
    private static BasicNetwork network; //同步请求时网络代理
    private boolean fromCache;
    private String mzid;

    private AdRequest(String mzid, boolean fromCache,
                     Mzsdk.AdRequest adRequest, ResponseListener<AdModel> listener) {
        super(Request.Method.POST, ImageCache.getInstance().getServer() + "/mzsdk/query", adRequest, listener);
        this.mzid = mzid;
        this.fromCache = fromCache;
        // Zero retries means a single attempt, using Volley's default timeout and backoff.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AdLog.log("mzid: " + mzid + ", request: " + adRequest);
    }

    /**
     * 同步请求 不回调
     * @param mzid ad id
     */
    public static AdData fetchAd(Context context, String mzid) {
        if(network == null) {
            HurlStack httpStack = new HurlStack();
            network = new BasicNetwork(httpStack);
        }
        Mzsdk.AdRequest adRequest = buildRequest(context, mzid);
        AdModel model = null;
        // A null or empty mzid skips the cache. The query still goes out, and because no ad can
        // match, every returned ad is stored in AdCache and the call returns null.
        if(!TextUtils.isEmpty(mzid)) {
            model = AdCache.getInstance().get(mzid);
            if(model != null) {
                AdLog.log("response from cache");
                // The cache hit still queues a request, with fromCache true and no listener, so
                // every ad in the response, the requested one included, is written back to
                // AdCache.
                AdRequest request = new AdRequest(mzid, true, adRequest, null);
                ImageCache.getInstance().addRequest(request);
                return model;
            }
        }
        AdRequest request = new AdRequest(mzid, false, adRequest, null);
        try {
            // Runs on the calling thread. Any VolleyError, NoAdException or other exception leaves
            // model null, so null means no ad for any reason.
            NetworkResponse response = network.performRequest(request);
            model = request.parseAdResponse(response);
        } catch (NoAdException e) {
            AdLog.log(e.getMessage());
        } catch (VolleyError e) {
            // -1 stands for a failure with no HTTP response at all.
            int statusCode = -1;
            if(e.networkResponse != null) {
                statusCode = e.networkResponse.statusCode;
            }
            AdLog.log("request ad fail: statusCode = " + statusCode, e);
        } catch (Exception e) {
            AdLog.log("request ad fail: network exception", e);
        }
        return model;
    }

    /**
     * On a cache hit, the caller is notified through the main looper and the listener gets no
     * AdResponse, so the later network result only refreshes the cache. Otherwise the listener
     * passes success, no-ad or failure on to adResponse.
     */
    public static AdRequest requestAd(Context context, String mzid, AdResponse adResponse) {
        Mzsdk.AdRequest adRequest = buildRequest(context, mzid);
        AdResponseListener listener;
        AdModel model = null;
        if(!TextUtils.isEmpty(mzid)) {
            model = AdCache.getInstance().get(mzid);
            if (model != null) {
                AdLog.log("response from cache");
                if(adResponse != null) {
                    notifySuccess(adResponse, model);
                }
                listener = new AdResponseListener(null);
            } else {
                listener = new AdResponseListener(adResponse);
            }
        } else {
            listener = new AdResponseListener(adResponse);
        }
        AdRequest request = new AdRequest(mzid, model != null, adRequest, listener);
        ImageCache.getInstance().addRequest(request);
        return request;
    }

    /**
     * Removes the four hyphens of a standard UUID. For example,
     * 123e4567-e89b-12d3-a456-426614174000 becomes the 32 characters
     * 123e4567e89b12d3a456426614174000.
     */
    public static String newRequestId() {
        String uuid = UUID.randomUUID().toString();
//        8-4-4-4-12
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    /**
     * Posting, even from the main thread, delivers the callback later and never inside requestAd's
     * own call stack.
     */
    private static void notifySuccess(final AdResponse adResponse, final AdModel adModel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adResponse.onSuccess(adModel);
            }
        });
    }

    private static Mzsdk.AdRequest buildRequest(Context context, String mzid) {
        Mzsdk.AdRequest.Builder builder = Mzsdk.AdRequest.newBuilder();
        builder.setRequestId(newRequestId());
        builder.setApiVersion(AdRequestBuilder.buildSdkVersion());

        builder.setAppInfo(AdRequestBuilder.buildApp(context, ImageCache.getInstance().getAppId(),
                ImageCache.getInstance().getChannel()));

        builder.setDeviceInfo(AdRequestBuilder.buildDevice(context, mzid));
        builder.setNetworkInfo(AdRequestBuilder.buildNetwork(context));
        // GPS and key are optional; when absent, their fields are left unset in the message.
        Mzsdk.Gps gps = GpsLocator.getGps(context);
        if(gps != null) {
            builder.setGpsInfo(gps);
        }

        builder.setAdslot(buildAdSlot());
        String key = ImageCache.getInstance().getKey();
        if(key != null) {
            builder.setKey(key);
        }
        return builder.build();
    }

    private static Mzsdk.AdSlot buildAdSlot() {
        // Every query uses the same slot, built from three nulls, with no per-slot parameters.
        return AdRequestBuilder.buildAdSlot(null, null, null);
    }

    /**
     * Example: a request for A that gets ads A and B back, not from cache, returns A and caches B.
     * With fromCache set, both are cached and NoAdException is thrown. Ads with an empty mzid are
     * ignored. If several ads match, the last one wins, and a match that fromProto turns into null
     * also ends in NoAdException.
     */
    protected AdModel parseAdResponse(NetworkResponse response) throws Exception {
        Mzsdk.AdResponse adResponse = Mzsdk.AdResponse.parseFrom(response.data);
        AdLog.log("mzid: " + mzid + ", response: " + adResponse);
        AdModel result = null;
        int adCount = adResponse.getAdsCount();
        for (int i = 0; i < adCount; i++) {
            Mzsdk.Ad ad = adResponse.getAds(i);
            if (ad != null) {
                String adMzid = ad.getMzid();
                if(!TextUtils.isEmpty(adMzid)) {
                    if (adMzid.equals(mzid) && !fromCache) { //同步/异步非缓存均返回原始数据
                        result = AdModel.fromProto(adResponse, ad);
                    } else { //异步缓存 更新缓存
                        AdModel adModel = AdModel.fromProto(adResponse, ad);
                        if (adModel != null) {
                            AdCache.getInstance().put(adMzid, adModel);
                        }
                    }
                }
            }
        }
        if(result == null) { //未返回广告原始请求的广告信息
            // Carries the server's error code, which AdResponseListener passes on to onNoAd.
            NoAdException e = new NoAdException(adResponse.getErrorCode());
            if(!TextUtils.isEmpty(mzid)){
                AdLog.log("mzid: " + mzid + ", " + e.getMessage());
            }
            throw e;
        }
        return result;
    }

    @Override
    protected Object parseBody(NetworkResponse response) throws Exception {
        return parseAdResponse(response);
    }

    @Override
    protected Response<AdModel> parseNetworkResponse(NetworkResponse response) {
        // NoAdException goes to the error path unwrapped, so the listener can recognise it. Any
        // other failure is wrapped in ParseError.
        AdLog.log("mzid: " + mzid + ", request time: " + response.networkTimeMs);
        Response<AdModel> result;

        try {
            AdModel adModel = parseAdResponse(response);
            result = Response.success(adModel, HttpHeaderParser.parseCacheHeaders(response));
        } catch (NoAdException e) {
            result = Response.error(e);
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * With a null AdResponse, both callbacks do nothing; requestAd relies on this for cache hits
     * and the init prefetch.
     */
    static class AdResponseListener implements ResponseListener<AdModel> {
        private AdResponse adResponse;

        public AdResponseListener(AdResponse adResponse) {
            this.adResponse = adResponse;
        }

        @Override
        public void onError(String url, int statusCode, Exception e) {
            if(adResponse != null) {
                if (e instanceof NoAdException) {
                    NoAdException noAdException = (NoAdException) e;
                    adResponse.onNoAd(noAdException.getErrorCode());
                } else {
                    AdLog.log("request ad fail: statusCode = " + statusCode, e);
                    adResponse.onFailure("request ad fail: statusCode = " + statusCode);
                }
            }
        }

        @Override
        public void onSuccess(String url, AdModel adModel) {
            if(adResponse != null) {
                adResponse.onSuccess(adModel);
            }
        }
    }
}
