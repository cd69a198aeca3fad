/*
 * Extends AdLifecycle with a bind step and getters for five config objects: title, description,
 * icon, image and label, which implementations supply for rendering.
 */
package com.meizu.advertise.plugin;

import com.meizu.advertise.config.DescConfig;
import com.meizu.advertise.config.IconConfig;
import com.meizu.advertise.config.ImageConfig;
import com.meizu.advertise.config.LabelConfig;
import com.meizu.advertise.config.TitleConfig;

public interface AdMaterial extends AdLifecycle {

    void bind();

    TitleConfig getTitleConfig();
    DescConfig getDescConfig();
    IconConfig getIconConfig();
    ImageConfig getImageConfig();
    LabelConfig getLabelConfig();

}
