/*
 * Stand-in for Umeng share's SHARE_MEDIA (the share SDK is not served): the two platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
