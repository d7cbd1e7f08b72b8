/*
 * Static one-line forwarders: one builds a NotificationChannel from an id, a name and an
 * importance, and three pass break strategy, hyphenation frequency and text appearance straight to
 * a FontTextView. None adds any checks, so a null view throws.
 */
package com.valdaren.newsleader.common;

import android.app.NotificationChannel;

import com.valdaren.newsleader.custom.FontTextView;

public final class ApiCompat {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void setBreakStrategy(FontTextView fontTextView, int breakStrategy){
        fontTextView.setBreakStrategy(breakStrategy);
    }

    public static void setHyphenationFrequency(FontTextView fontTextView, int hyphenationFrequency){
        fontTextView.setHyphenationFrequency(hyphenationFrequency);
    }

    public static void setTextAppearance(FontTextView fontTextView,int resId){
        fontTextView.setTextAppearance(resId);
    }
}
