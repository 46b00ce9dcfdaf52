package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng's share action: the share service is not rebuilt. share() logs the
 * platform and reports to the listener: a result when the image holds a bitmap, else an error.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform);
        listener.onStart(platform);
        if (image != null && image.bitmap != null) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalArgumentException("no image to share"));
        }
    }
}
