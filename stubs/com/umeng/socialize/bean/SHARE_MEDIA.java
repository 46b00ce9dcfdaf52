package com.umeng.socialize.bean;

/** Stand-in for Umeng's share platforms: the ones the game shares to. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
