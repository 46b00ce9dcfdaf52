package com.melnodex.video.storage;

import java.io.File;

import org.cocos2dx.javascript.App;

public class DirectoryNames {

    /** The app's own directory for the id, made when missing; 11 holds the game's text files. */
    public static String getPath(int id) {
        File dir = new File(App.getContext().getFilesDir(), String.valueOf(id));
        // Repeat calls are fine, since mkdirs does nothing when the directory exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
