package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the runtime-permission library (obfuscated names kept). start() checks the
 * permissions with the Activity: all held, the granted action gets them; else the denied action
 * gets those missing. The system's permission dialog belongs to the device and is not rebuilt.
 */
public class b_2 {
    private final Activity activity;
    private String[] permissions;
    private a_2<List<String>> granted;
    private a_2<List<String>> denied;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public b_2 e() {
        return this;
    }

    public b_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public b_2 a(a_2<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public b_2 b(a_2<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            granted.onAction(Arrays.asList(permissions));
        } else {
            denied.onAction(missing);
        }
    }
}
