/*
 * Shows a short toast through App's context, so App must exist first.
 */
package common.lib.android.util;

import android.widget.Toast;

import org.cocos2dx.javascript.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
