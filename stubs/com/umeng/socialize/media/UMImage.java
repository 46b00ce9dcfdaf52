package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Stand-in for Umeng's shared image: the bitmap to share, null when there is none. */
public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;
    public final Bitmap bitmap;
    UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this(context, BitmapFactory.decodeFile(file.getPath()));
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
