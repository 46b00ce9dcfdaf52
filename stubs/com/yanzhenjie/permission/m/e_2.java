package com.yanzhenjie.permission.m;

import android.Manifest;

/** Stand-in for the permission library's permission groups (obfuscated names kept). */
public class e_2 {
    public static final class a_2 {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
