/*
 * Defines fixed string constants, such as "account", "password" and "room", that other classes can
 * share instead of repeating the literals; the class holds no state or logic.
 */
package com.melvotix.melvotix.util;

public class Constants {
    public static final String CHAT_INFO = "chatInfo";
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String LOGOUT = "logout";

    public static final String ROOM = "room";//房间id
    public static final String USERINFO = "userInfo";
    public static final String ICON_URL = "icon_url";
}
