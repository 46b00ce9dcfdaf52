package com.yanzhenjie.permission;

/** Stand-in for the permission library's callback (obfuscated name kept). */
public interface a_2<T> {
    void onAction(T data);
}
