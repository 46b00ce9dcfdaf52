package com.yanzhenjie.permission;

/** Stand-in for the permission library's callback. */
public interface Action<T> {
    void onAction(T data);
}
