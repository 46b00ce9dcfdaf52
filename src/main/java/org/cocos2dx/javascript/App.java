/*
 * Stores the application context statically for helpers that lack one, then fills DuoVideoLib and
 * starts the image loader.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.melnodex.video.DuoVideoLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so the static helpers can read it; getContext is null until
        // this runs.
        context = getApplicationContext();
        DuoVideoLib.init(this);
        // The default configuration caches images on disk.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
