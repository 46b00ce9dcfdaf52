/*
 * Lets a screen supply the overlay view for a given player.
 */
package com.melnodex.video.playback;

import com.melnodex.video.data.PlayerType;

public interface PlayControllerHost {
    PlayController createController(VideoPlayer player, PlayerType type);
}
