/*
 * Sends the ad's win-notice URLs and stores the status of the last answer as the model's
 * win-notice code.
 */
package com.meizu.advertise.plugin.tracking;

import android.content.Context;

import com.meizu.advertise.plugin.data.AdModel;

/**
 * Tells each win-notice URL of the ad that it was shown.
 */
public class ExposureTracker extends NoticeTracker {
    private final AdModel adModel;

    public ExposureTracker(Context context, AdModel adModel) {
        super(adModel.getWinNoticeUrls());
        this.adModel = adModel;
    }

    @Override
    protected void onCode(int code) {
        adModel.setWinNoticeUrlCode(code);
    }
}
