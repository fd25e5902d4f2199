/*
 * Application entry point that runs the base class startup first, then calls Params.initialize
 * with this application.
 */
package com.calvitia;

import com.calvitia.positioning.core.utils.common.Params;

public class AppTemplateApplication extends BaseApplication {

    public static final String TAG = "AppTemplateApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        Params.initialize(this);
    }
}
