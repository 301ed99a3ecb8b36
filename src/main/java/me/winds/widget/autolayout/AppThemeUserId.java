package me.winds.widget.autolayout;

/**
 * The IM user id of the signed-in member, "" while nobody is signed in.
 */
public class AppThemeUserId {
    private static String userId = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String value) {
        userId = value == null ? "" : value;
    }
}
