/*
 * States PlayController shows as lowercase text; only PLAYING exists.
 */
package com.melnodex.video.playback.state;

public enum PlayState {
    PLAYING
}
