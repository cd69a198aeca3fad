/*
 * Sends the ad's click-notice URLs and stores the status of the last answer as the model's
 * click-notice code.
 */
package com.meizu.advertise.plugin.tracking;

import android.content.Context;

import com.meizu.advertise.plugin.data.AdModel;

/**
 * Tells each click-notice URL of the ad that it was clicked.
 */
public class DclickTracker extends NoticeTracker {
    private final AdModel adModel;

    public DclickTracker(Context context, AdModel adModel) {
        super(adModel.getClickNoticeUrls());
        this.adModel = adModel;
    }

    @Override
    protected void onCode(int code) {
        adModel.setClickNoticeUrlCode(code);
    }
}
