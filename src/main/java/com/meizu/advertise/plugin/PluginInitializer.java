/*
 * Declares a debug-mode switch and an init call taking a Context and app id.
 */
package com.meizu.advertise.plugin;

import android.content.Context;

public interface PluginInitializer {

    void setDebugMode(boolean debug);

    void init(Context context, String appId);

}
