/*
 * Keeps a badge counter in private shared preferences; commit writes each change before the method
 * returns.
 */
package com.valdaren.newsleader.badge;

import android.content.Context;
import android.content.SharedPreferences;

public class BadgePreferences {

    private static final String BADGECOUNT = "badge_count01";
    private static final String PREFERNECES_NAME = "YonhapNewsBadge";
    public static final int BADGE_MAX_COUNT = 999;

    public static void setBadgeCount(Context context, int count) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(BADGECOUNT, count);
        editor.commit();
    }

    public static int addBadgeCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        int badgecout = preferences.getInt(BADGECOUNT, 0);

        // At the cap nothing is written: 998 becomes 999 and is stored, while 999 is returned
        // unchanged. setBadgeCount has no such cap.
        if (badgecout >= BADGE_MAX_COUNT) return badgecout;

        badgecout++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(BADGECOUNT, badgecout);
        editor.commit();

        return badgecout;
    }

    public static int getBadgeCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        // Reads 0 when no count has ever been stored.
        int badgecout = preferences.getInt(BADGECOUNT, 0);
        return badgecout;
    }

}
