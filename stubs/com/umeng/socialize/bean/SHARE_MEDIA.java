// Replaces the UMeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (the platforms the app signs in with).
package com.umeng.socialize.bean;

/**
 * Only two constants, while UMeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
