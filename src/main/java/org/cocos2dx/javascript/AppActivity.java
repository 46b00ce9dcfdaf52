package org.cocos2dx.javascript;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set on every onCreate, so it points at the latest instance.
     */
    public static AppActivity Instance;
    // Placeholder for the ad network's banner, which is not part of this app.
    private View banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        banner = new View(this);
        banner.setBackgroundColor(Color.rgb(250, 190, 40));
        banner.setVisibility(View.GONE);
        // Starts hidden at 0x0; showBanner gives it its size and position.
        addContentView(banner, new FrameLayout.LayoutParams(0, 0));
    }

    /** The game calls from its own thread, so the banner changes on the UI thread. */
    public void showBanner(final boolean show, final int w, final int h) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // New params replace the old ones each time, and place the banner at the bottom
                // centre.
                banner.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                banner.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
