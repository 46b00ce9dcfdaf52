/*
 * Loads the asset catalog once in onCreate, keeps the entries the listed hook accepts, and shows
 * their titles. A tap starts VideoPlayActivity with the tapped entry's id as the cid extra.
 */
package com.melnodex.video.ui.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Lists the videos of the catalog in assets/videos.json; a tap plays one. */
public class VideoListActivity extends ListActivity {
    /**
     * Kept in the same order as the adapter's titles, so a list position indexes this list
     * directly.
     */
    private final List<JSONObject> videos = new ArrayList<>();

    static JSONArray catalog(Context context) throws IOException, JSONException {
        Scanner scanner = new Scanner(context.getAssets().open("videos.json"), "UTF-8");
        try {
            // Delimiting on \\A (start of input) makes next() return the whole file as one token;
            // an empty asset throws NoSuchElementException.
            return new JSONArray(scanner.useDelimiter("\\A").next());
        } finally {
            scanner.close();
        }
    }

    protected boolean listed(JSONObject video) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        try {
            JSONArray all = catalog(this);
            for (int i = 0; i < all.length(); i++) {
                JSONObject video = all.getJSONObject(i);
                if (listed(video)) {
                    videos.add(video);
                    // A missing title throws after the video was added, which ends the loop;
                    // earlier entries stay listed and their positions still line up.
                    titles.add(video.getString("title"));
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cid", videos.get(position).optInt("id"));
        startActivity(intent);
    }
}
