/*
 * Gathers the string keys used to read and write SharedPreferences, so writers and readers share
 * one spelling per key. Some call sites pass the literal string instead of the constant, for
 * example "uid" and "username" in the fragments shown.
 */
package com.dralavan.tiantianzhengchong.common;

/**
 * SharedPreferences文件内所有key
 */
public class SharePrefrecenceKey {
    //获取用户id
    public static final String UID = "uid";
    // 保存账号密码
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    // 保存环信账号密码
    public static final String HXUSER = "hxuser";
    public static final String HXPASSWORD = "hxpassword";

    public static final String ISLOGIN = "islogin";
    // 保存昵称
    public static final String NICKNAME = "nickname";
    /**
     * Pairs with NICKNAME for the stored profile image.
     */
    public static final String USERIMAGE = "userimage";
    // 保存电话号码
    public static final String PHONE = "phone";
    // 保存身份证号
    public static final String IDCARD = "idcard";
    // 检查身份证是否存在
    public static final String CHECKIDCARD = "checkidcard";
    // 是否第一次登录的标志
    public static final String ISLOGINFIRST = "isloginfirst";
    /**
     * A first-login flag kept under its own key, separate from ISLOGINFIRST.
     */
    public static final String ISQQLOGINFIRST = "isQQloginfirst";
    // 纬度
    public static final String LATITUDE = "latitude";
    // 经度
    public static final String LONGITUDE = "longitude";
    // 城市
    public static final String CITY = "city";
    // 冲全详情成员列表
    public static final String CHENGYUANLIEBIAO = "chengyuanliebiao";
    public static final String CHONGQUANXIANGQING = "chongquanxiangqing";
    //环信聊天的参数
    public static final String ChatUserId = "ChatUserId";
    /**
     * Together with ChatUserId, three separate keys for the chat partner's id, nickname and
     * picture.
     */
    public static final String ChatUserNick = "ChatUserNick";
    public static final String ChatUserPic = "ChatUserPic";
    //环信聊天时冲全圈子数据
    public static final String QZONEID = "groupid";
    /**
     * QZONEID's key string is "groupid", yet ChongQuanFragment stores the circle's numeric id
     * under it with putInt, alongside this title and the image key below, just before opening a
     * group chat.
     */
    public static final String QZONENAME = "qzonename";
    public static final String QZONEIMAGE = "qzoneimage";

}
