/*
 * Stand-in for UMeng's platform names (com.umeng.socialize.bean), which no registry here serves:
 * the platforms the app signs in with and shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
