/*
 * Control surface for a video player: stop, pause, resume and release, seeking, progress and
 * duration queries, its view, and its margins.
 */
package com.melnodex.video.playback;

import android.view.View;

public interface VideoPlayer {
    void stop();

    void release();

    void pause();

    void resume();

    int getPlayProgress();

    View getVideoView();

    boolean isCompleted();

    boolean isFullScreen();

    int getOriTopMargin();

    boolean seekTo(int position);

    int getOriLeftMargin();

    int getDuration();

    boolean isPlaying();
}
