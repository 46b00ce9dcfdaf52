/*
 * Static holder for the running package's name, version code and UMENG_CHANNEL meta-data value,
 * filled by init, which App.onCreate calls. Until then the fields keep 0 and null.
 */
package com.melnodex.video;

import android.content.Context;
import android.content.pm.PackageManager;

public class DuoVideoLib {
    public static int VERSION_CODE;
    public static String PACKAGE_NAME;
    public static String UMENG_CHANNEL;

    /** Fills the values from the package and its manifest's meta-data. */
    public static void init(Context context) {
        // Set before the lookups, so it holds even if they fail.
        PACKAGE_NAME = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            VERSION_CODE = pm.getPackageInfo(PACKAGE_NAME, 0).versionCode;
            UMENG_CHANNEL = pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
