/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA, which no registry serves: the platforms a
 * ShareAction can go to. Written from the app's caller (DialogUtil).
 */
package com.umeng.socialize.bean;

/**
 * Only five platforms here; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
