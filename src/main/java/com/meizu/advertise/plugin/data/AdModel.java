/*
 * Holds one ad's material, tracking URLs and exposure state. It is built either from a protobuf
 * response by fromProto or from the JSON that toJsonString writes, by fromJson; both use the same
 * keys, so a model can be stored as a string and restored. expose sends an exposure tracker and
 * marks the model as exposed. click requires that flag, then opens a web page or starts a download
 * according to interactionType, and sends a click tracker. isExpired compares the stored
 * expiration time, in seconds, with the clock.
 */
package com.meizu.advertise.plugin.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.protobuf.ByteString;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.plugin.api.Mzsdk;
import com.meizu.advertise.plugin.api.ImageCache;
import com.meizu.advertise.plugin.download.Downloader;
import com.meizu.advertise.plugin.tracking.CloseTracker;
import com.meizu.advertise.plugin.tracking.DclickTracker;
import com.meizu.advertise.plugin.tracking.ExposureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModel implements AdData {
    private String adId;
    private String requestId;
    private String slotId;

    private String adKey;
    /**
     * The UTF-8 text of the proto's byte field, stored in JSON under the key "mCricleBuff".
     */
    private String circleBuff;

    /**
     * Maps each notice URL to an integer, which starts at 0 when built from the proto; duplicate
     * URLs fold into one key. Null when the source had none.
     */
    private HashMap<String, Integer> winNoticeUrls;
    private int winNoticeUrlCode;

    private String clickUrl;
    private HashMap<String, Integer> clickNoticeUrls;
    private int clickNoticeUrlCode;

    private int styleType;
    private int interactionType;
    private String title;
    /**
     * Each list stays null, rather than empty, when the source had no entries, and its getter then
     * returns null.
     */
    private ArrayList<String> descriptions;
    private ArrayList<String> iconSrcs;
    private int iconWidth;
    private int iconHeight;
    private ArrayList<String> imageSrcs;
    private int imageWidth;
    private int imageHeight;

    /**
     * Set by expose and persisted as "mExposure", so a model restored from JSON keeps the
     * permission to click.
     */
    private boolean exposed;
    /**
     * Seconds since the epoch, compared with currentTimeMillis / 1000 in isExpired.
     */
    private int expirationTime;

    /**
     * Used only by fromJson, which then fills the fields one by one.
     */
    private AdModel() {}
    /**
     * Reached only through fromProto, after the meta and a non-zero style type have been checked.
     */
    private AdModel(Mzsdk.AdResponse response, Mzsdk.Ad ad,
                    Mzsdk.MaterialMeta meta, Mzsdk.MaterialMeta.StyleType styleType) {
        adId = ad.getMzid();
        requestId = response.getRequestId();
        slotId = ad.getAdslotId();
        adKey = ad.getAdKey();

        ByteString cricleBuff = ad.getCricleBuff();
        if (cricleBuff != null)
            this.circleBuff = cricleBuff.toStringUtf8();

        expirationTime = ad.getExpirationTime();
        this.styleType = styleType.getNumber();

        Mzsdk.MaterialMeta.InteractionType interactionType = meta.getInteractionType();
        // A null interaction type is stored as 0, which matches neither the surfing nor the
        // download branch in click.
        if (interactionType != null)
            this.interactionType = interactionType.getNumber();
        else
            this.interactionType = 0;

        title = meta.getTitle().toStringUtf8();

        final int descriptionSize = meta.getDescriptionCount();
        if (descriptionSize > 0) {
            descriptions = new ArrayList<>();
            for (int i = 0; i < descriptionSize; ++i) {
                descriptions.add(meta.getDescription(i).toStringUtf8());
            }
        }

        final int iconSrcSize = meta.getIconSrcCount();
        if (iconSrcSize > 0) {
            iconSrcs = new ArrayList<>();
            for (int i = 0; i < iconSrcSize; ++i) {
                iconSrcs.add(meta.getIconSrc(i));
            }
        }

        iconWidth = meta.getMaterialIconWidth();
        iconHeight = meta.getMaterialIconHeight();

        final int imageSrcSize = meta.getImageSrcCount();
        if (imageSrcSize > 0) {
            imageSrcs = new ArrayList<>();
            for (int i = 0; i < imageSrcSize; ++i) {
                imageSrcs.add(meta.getImageSrc(i));
            }
        }

        imageWidth = meta.getMaterialWidth();
        imageHeight = meta.getMaterialHeight();

        final int winNoticeUrlSize = meta.getWinNoticeUrlCount();
        if (winNoticeUrlSize > 0) {
            winNoticeUrls = new HashMap<>();
            for (int i = 0; i < winNoticeUrlSize; ++i) {
                // Every URL starts with value 0, and the matching code field is also reset to 0.
                winNoticeUrls.put(meta.getWinNoticeUrl(i), 0);
            }
            winNoticeUrlCode = 0;
        }

        clickUrl = meta.getClickUrl();

        final int clickNoticeUrlSize = meta.getClickNoticeUrlCount();
        if (clickNoticeUrlSize > 0) {
            clickNoticeUrls = new HashMap<>();
            for (int i = 0; i < clickNoticeUrlSize; ++i) {
                clickNoticeUrls.put(meta.getClickNoticeUrl(i), 0);
            }
            clickNoticeUrlCode = 0;
        }
    }

    /**
     * First tries a web activity named explicitly in the caller's package, passing the URL as an
     * extra. If starting it throws, it falls back to a generic ACTION_VIEW intent on the URL.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context is not necessarily an Activity.
     */
    private void openWebPage(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.meizu.adplatform.api.activity.WebSurfingActivity");
            intent.putExtra("url", clickUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(clickUrl);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null unless the response has at least one ad, the given ad has a meta group, and the
     * first meta group has a non-null, non-zero style type. Only the first meta group is used.
     */
    public static AdModel fromProto(Mzsdk.AdResponse response,
                                    Mzsdk.Ad ad) {
        AdModel model = null;
        if (response != null && response.getAdsCount() > 0  &&
                ad != null && ad.getMetaGroupCount() > 0) {
            Mzsdk.MaterialMeta meta = ad.getMetaGroup(0);
            if (meta != null) {
                Mzsdk.MaterialMeta.StyleType styleType = meta.getStyleType();
                if (styleType != null && styleType.getNumber() != 0)
                    model = new AdModel(response, ad, meta, styleType);
            }
        }

        return model;
    }

    /**
     * Missing string keys become null, missing numbers 0 and a missing "mExposure" false. The
     * method returns null only when parsing throws a JSONException, for example on text that is
     * not a JSON object.
     */
    public static AdModel fromJson(String json) {
        AdModel model;
        try {
            JSONObject jobj = new JSONObject(json);
            model = new AdModel();
            model.adId = jobj.optString("mMzid", null);
            model.requestId = jobj.optString("mRequestId", null);
            model.slotId = jobj.optString("mSlotId", null);

            model.adKey = jobj.optString("mAdKey", null);
            model.circleBuff = jobj.optString("mCricleBuff", null);

            JSONObject jobject = jobj.optJSONObject("mWinNoticeUrl");
            if (jobject != null) {
                model.winNoticeUrls = new HashMap<>();
                Iterator<String> iterator = jobject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A value that is not a number is read as 0 by optInt.
                    int value = jobject.optInt(key);
                    model.winNoticeUrls.put(key, value);
                }
            }
            model.winNoticeUrlCode = jobj.optInt("mWinNoticeUrlCode");

            model.clickUrl = jobj.optString("mClickUrl", null);
            jobject = jobj.optJSONObject("mClickNoticeUrl");
            if (jobject != null) {
                model.clickNoticeUrls = new HashMap<>();
                Iterator<String> iterator = jobject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int value = jobject.optInt(key);
                    model.clickNoticeUrls.put(key, value);
                }
            }
            model.clickNoticeUrlCode = jobj.optInt("mClickNoticeUrlCode");

            model.styleType = jobj.optInt("mStyleType");
            model.interactionType = jobj.optInt("mInteractionType");
            model.title = jobj.optString("mTitle", null);
            JSONArray jarray = jobj.optJSONArray("mDesc");
            if (jarray != null) {
                model.descriptions = new ArrayList<>();
                for (int i = 0; i < jarray.length(); ++i)
                    model.descriptions.add(jarray.optString(i, null));
            }
            jarray = jobj.optJSONArray("mIcon");
            if (jarray != null) {
                model.iconSrcs = new ArrayList<>();
                for (int i = 0; i < jarray.length(); ++i)
                    model.iconSrcs.add(jarray.optString(i, null));
            }
            model.iconWidth = jobj.optInt("mIconWidth");
            model.iconHeight = jobj.optInt("mIconHeight");
            jarray = jobj.optJSONArray("mImage");
            if (jarray != null) {
                model.imageSrcs = new ArrayList<>();
                for (int i = 0; i < jarray.length(); ++i)
                    model.imageSrcs.add(jarray.optString(i, null));
            }
            model.imageWidth = jobj.optInt("mImageWidth");
            model.imageHeight = jobj.optInt("mImageHeight");

            // An absent or false flag means click will throw until expose is called again.
            model.exposed = jobj.optBoolean("mExposure");
            // A missing value gives 0, and isExpired then reports the model as expired.
            model.expirationTime = jobj.optInt("mExpirationTime");
        } catch (JSONException e) {
            model = null;
            AdLog.debug("from json fail", e);
        }

        return model;
    }

    public String getAdId() {
        return adId;
    }

    public void setWinNoticeUrlCode(int winNoticeUrlCode) {
        this.winNoticeUrlCode = winNoticeUrlCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setClickNoticeUrlCode(int clickNoticeUrlCode) {
        this.clickNoticeUrlCode = clickNoticeUrlCode;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getCircleBuff() {
        return circleBuff;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getDescriptions() {
        return descriptions;
    }

    public List<String> getIconSrcs() {
        return iconSrcs;
    }

    public List<String> getImageSrcs() {
        return imageSrcs;
    }

    /**
     * The exposure must come first; clicking an unexposed model throws before any navigation or
     * tracking happens.
     */
    public void click() {
        if (!exposed)
            throw new RuntimeException("onClick方法必须在onExposure方法之后调用");

        Context context = ImageCache.getInstance().getContext();
        // Any interaction type other than surfing or download opens nothing, but the click tracker
        // below is still sent.
        if (Mzsdk.MaterialMeta.InteractionType.SURFING_VALUE == interactionType)
            openWebPage(context);
        else if (Mzsdk.MaterialMeta.InteractionType.DOWNLOAD_VALUE == interactionType)
            Downloader.startDownload(context, clickUrl);

        new DclickTracker(context, this).send();
    }

    public void expose() {
        Context context = ImageCache.getInstance().getContext();
        new ExposureTracker(context, this).send();
        // The flag is set right after send returns, so a later click is allowed.
        exposed = true;
    }

    public void reportDownload() {
        Context context = ImageCache.getInstance().getContext();
        // Sends a CloseTracker built from this model.
        new CloseTracker(context, this).send();
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public Map<String, Integer> getWinNoticeUrls() {
        return winNoticeUrls;
    }

    public int getWinNoticeUrlCode() {
        return winNoticeUrlCode;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Map<String, Integer> getClickNoticeUrls() {
        return clickNoticeUrls;
    }

    public int getClickNoticeUrlCode() {
        return clickNoticeUrlCode;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Example: with an expirationTime of 1000, now = 1000 is not expired and now = 1001 is
     * expired, because the test is strictly greater.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() / 1000;
        AdLog.debug("now: " + now +
                ", expirationTime: " + expirationTime);
        return now > expirationTime;
    }

    /**
     * JSONObject.put with a null value leaves that key out, so null fields are absent from the
     * output and fromJson restores them as null.
     */
    public String toJsonString() {
        String json;
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("mMzid", adId);
            jobj.put("mRequestId", requestId);
            jobj.put("mSlotId", slotId);

            jobj.put("mAdKey", adKey);
            jobj.put("mCricleBuff", circleBuff);

            // Each map is written as an object whose keys are the URLs and whose values are the
            // integers, which is the shape fromJson reads back.
            if (winNoticeUrls != null) {
                JSONObject jobject = new JSONObject();
                Iterator<String> iterator = winNoticeUrls.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jobject.put(key, winNoticeUrls.get(key));
                }
                jobj.put("mWinNoticeUrl", jobject);
            }
            jobj.put("mWinNoticeUrlCode", winNoticeUrlCode);

            jobj.put("mClickUrl", clickUrl);
            if (clickNoticeUrls != null) {
                JSONObject jobject = new JSONObject();
                Iterator<String> iterator = clickNoticeUrls.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jobject.put(key, clickNoticeUrls.get(key));
                }
                jobj.put("mClickNoticeUrl", jobject);
            }
            jobj.put("mClickNoticeUrlCode", clickNoticeUrlCode);

            jobj.put("mStyleType", styleType);
            jobj.put("mInteractionType", interactionType);
            jobj.put("mTitle", title);
            JSONArray jarray;
            if (descriptions != null) {
                jarray = new JSONArray();
                for (String desc : descriptions)
                    jarray.put(desc);
                jobj.put("mDesc", jarray);
            }
            if (iconSrcs != null) {
                jarray = new JSONArray();
                for (String icon : iconSrcs)
                    jarray.put(icon);
                jobj.put("mIcon", jarray);
            }
            jobj.put("mIconWidth", iconWidth);
            jobj.put("mIconHeight", iconHeight);
            if (imageSrcs != null) {
                jarray = new JSONArray();
                for (String image : imageSrcs)
                    jarray.put(image);
                jobj.put("mImage", jarray);
            }
            jobj.put("mImageWidth", imageWidth);
            jobj.put("mImageHeight", imageHeight);

            jobj.put("mExposure", exposed);
            jobj.put("mExpirationTime", expirationTime);

            json = jobj.toString();
        } catch (JSONException e) {
            // Returns null and logs when building the JSON throws.
            json = null;
            AdLog.debug("to json fail", e);
        }

        return json;
    }
}
