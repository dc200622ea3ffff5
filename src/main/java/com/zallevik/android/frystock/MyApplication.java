package com.zallevik.android.frystock;

import android.app.Application;

/**
 * The app's Application. marketType is the market the screens share: "1" 沪深, "2" 港股, "3" 三板.
 */
public class MyApplication extends Application {
    public static String marketType = "1";
}
