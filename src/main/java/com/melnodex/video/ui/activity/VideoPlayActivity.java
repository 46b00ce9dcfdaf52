/*
 * Finds the catalog entry whose id matches the cid extra, builds a frame with the player's view
 * under its controller overlay, and loads the entry's url. With no match it toasts and finishes.
 */
package com.melnodex.video.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melnodex.video.data.PlayerType;
import com.melnodex.video.playback.PlayController;
import com.melnodex.video.playback.PlayControllerHost;
import com.melnodex.video.playback.VideoPlayer;
import com.melnodex.video.player.impl.DuoIqiyiPlayer;

import common.lib.android.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** Plays the catalog's video with the id of the "cid" extra. */
public class VideoPlayActivity extends Activity implements PlayControllerHost {
    private PlayController controller;
    private DuoIqiyiPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which finds nothing unless the catalog has that id.
        JSONObject video = find(getIntent().getIntExtra("cid", -1));
        if (video == null) {
            ToastUtil.show("未找到该视频");
            finish();
            // Returning here skips building the player, so player stays null for onDestroy.
            return;
        }
        player = new DuoIqiyiPlayer(this);
        player.attachActivity(this);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(player.getVideoView());
        // controller is assigned only in createController, so that must have run by now. Added
        // second, it draws over the video, pinned to the bottom at its text's height.
        frame.addView(controller, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(frame);
        setTitle(video.optString("title"));
        player.loadUrl(video.optString("url"));
    }

    private JSONObject find(int id) {
        try {
            JSONArray all = VideoListActivity.catalog(this);
            for (int i = 0; i < all.length(); i++) {
                // An entry without a numeric id throws, which ends the search with null.
                if (all.getJSONObject(i).getInt("id") == id) {
                    return all.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public PlayController createController(VideoPlayer player, PlayerType type) {
        controller = new PlayController(this);
        return controller;
    }
}
