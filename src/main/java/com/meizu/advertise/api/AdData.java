/*
 * Describes the ad handed to the host app: its text, images, click URL, style and interaction
 * type. It also offers exposure, click and download reports, where click must follow expose.
 */
package com.meizu.advertise.api;

import java.util.List;

/**
 * An ad handed to the host app: its content, and the exposure, click and download reports.
 * click must follow expose.
 */
public interface AdData {

    String getAdId();

    String getTitle();

    List<String> getDescriptions();

    List<String> getImageSrcs();

    String getClickUrl();

    int getStyleType();

    int getInteractionType();

    void expose();

    void click();

    void reportDownload();
}
