/*
 * Opens a URL with ACTION_VIEW from the given activity, and shows a toast instead when no
 * installed app can handle it.
 */
package com.melnodex.video.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import common.lib.android.util.ToastUtil;

public class MarketHelper {

    public static void openMarket(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到合适的应用商店");
        }
    }
}
