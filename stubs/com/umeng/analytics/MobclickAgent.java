package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's analytics service, which is not rebuilt: each event is logged. */
public class MobclickAgent {

    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i("MobclickAgent", event + " " + label);
    }
}
