package com.melnodex.video.ui.activity;

import org.json.JSONObject;

/** Lists only the catalog's short videos. */
public class ShortVideoActivity extends VideoListActivity {

    @Override
    protected boolean listed(JSONObject video) {
        // Entries without a "short" flag count as not short.
        return video.optBoolean("short");
    }
}
