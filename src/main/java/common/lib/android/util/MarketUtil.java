/*
 * Opens the market details page for a package from the application context.
 */
package common.lib.android.util;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.javascript.App;

public class MarketUtil {

    /** Throws ActivityNotFoundException when no market app is installed. */
    public static void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Starting an activity from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }
}
