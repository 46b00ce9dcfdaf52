/*
 * Text view laid over a player that names the current PlayState in lowercase on a translucent
 * black strip. setVisible uses GONE, so when hidden it takes no layout space.
 */
package com.melnodex.video.playback;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melnodex.video.playback.state.PlayState;

/** The overlay over a player that shows its state. */
public class PlayController extends TextView {

    public PlayController(Context context) {
        super(context);
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        setTextColor(Color.WHITE);
    }

    public void setState(PlayState state) {
        setText(state.name().toLowerCase());
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
