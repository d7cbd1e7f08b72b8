package com.valdaren.newsleader.badge;

import android.content.Context;

import com.valdaren.newsleader.YonhapApplication;

/**
 * Launcher icon badge (below Android 8; from 8 on the notification channel shows badges).
 * 0 clears it. Sent through YonhapApplication.setBadge.
 */
public class BadgeHelper {

    public static void setIconBadgeCount(Context context, int count) {
        Context app = context.getApplicationContext();
        if (app instanceof YonhapApplication) {
            ((YonhapApplication) app).setBadge(count);
        }
    }
}
