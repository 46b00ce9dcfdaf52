/*
 * Reads the AD_ID string from a package's manifest meta-data through App's context and keeps it in
 * an immutable holder. An unknown package or a missing key gives an empty id instead of an
 * exception.
 */
package com.melnodex.child.story.ad;

import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.javascript.App;

/** A package's ad settings, read from its manifest's meta-data. */
public class AdInfoProvider {
    private final String adId;

    private AdInfoProvider(String adId) {
        this.adId = adId;
    }

    public static AdInfoProvider parse(String packageName) {
        String adId = "";
        try {
            Bundle metaData = App.getContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data.
            if (metaData != null) {
                adId = metaData.getString("AD_ID", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new AdInfoProvider(adId);
    }

    public String getAdId() {
        return adId;
    }
}
