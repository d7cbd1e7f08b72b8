/*
 * Manages the app's notification channel on API 26 and later. The channel id is a prefix plus a
 * zero-padded counter kept in shared data under channel_num, unless a channel with the older fixed
 * id still exists, in which case that id is used. oreoResetChannel deletes every channel and
 * group, advances the counter and recreates the channel with the user's chosen sound. Android
 * keeps a channel's sound fixed after creation, so recreating under a new id is how a changed
 * sound reaches the channel.
 */
package com.valdaren.newsleader.push;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.menu.setting.push.AlarmPreference;

import java.util.List;
import java.util.Locale;

public class YNAChannel {

    /**
     * Returns true only on API 26 and later when a channel with this id exists; below 26 it is
     * always false.
     */
    public static boolean checkNotificationChannel(Context context, String ChannelId){
        if (Build.VERSION.SDK_INT < 26) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(ChannelId);
        if (channel != null) {
            return true;
        }
        return false;
    }

    /**
     * True when the app has any channel at all, whatever its id.
     */
    public static boolean isHaveNotificationChannel(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        return channels.size() > 0;
    }

    /**
     * The old fixed id wins while that channel exists. Otherwise channel_num, defaulting to 1, is
     * zero-padded to five digits, so 1 gives prefix + "00001". The counter is only read here, so
     * the id stays the same until getNewChannelId advances it.
     */
    public static String getChannelId(Context context) {
        if (checkNotificationChannel(context, context.getString(R.string.chennel_id_old)))
            return context.getString(R.string.chennel_id_old);
        String channelPrefix = context.getString(R.string.chennel_prefix);
        Integer channelNumber = (Integer) SharedData.getSharedData(context, "channel_num", 1);
        return channelPrefix + String.format("%05d", channelNumber);
    }

    /**
     * Increments and persists the counter before returning: a stored 3 yields prefix + "00004" and
     * stores 4, so each call consumes a new number.
     */
    public static String getNewChannelId(Context context) {
        String channelPrefix = context.getString(R.string.chennel_prefix);
        Integer channelNumber = (Integer) SharedData.getSharedData(context, "channel_num", 1);
        channelNumber++;
        SharedData.saveSharedData(context, "channel_num", channelNumber);
        return channelPrefix + String.format("%05d", channelNumber);
    }

    static public int isNotificationChannelEnabled(Context context) {
        /**
         * 1. 버전 체크
         * 2. Noti enable 먼저 확인 후
         * 3. Channel 확인
         * @return
         *  0 : enabled
         *  1 : notification not enabled
         *  2 : channel not enabled
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app-wide switch is checked first, so 1 is returned over 2 when both are off.
            if (!(NotificationManagerCompat.from(context).areNotificationsEnabled())) return 1;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId(context));
            // A missing channel counts as enabled; only an existing channel with IMPORTANCE_NONE
            // yields 2.
            if (channel == null) return 0;
            if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) return 0;
            return 2;
        } else {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled())
                return 0;
            else
                return 1;
        }
    }

    public void oreoCheckSetChannelAndReset(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreates the channel only when the current id has no channel; an existing channel
            // is left unchanged.
            if (!checkNotificationChannel(context, getChannelId(context))) {
                oreoResetChannel(context);
            }
        }
    }

    public static void goToChannelSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // getChannelId may return the old fixed id here if that channel still exists.
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getChannelId(context));
        context.startActivity(intent);
    }

    public static void oreoResetChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Delete old notification channel groups and channels
            {
                // Deleting every group and channel, not just the current one, means afterwards
                // getChannelId no longer finds the old fixed id and falls through to the
                // counter-based id.
                List<NotificationChannelGroup> groups = notificationManager.getNotificationChannelGroups();
                for (NotificationChannelGroup group : groups) {
                    notificationManager.deleteNotificationChannelGroup(group.getId());
                }
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                for (NotificationChannel channel : channels) {
                    notificationManager.deleteNotificationChannel(channel.getId());
                }
            }

            // Create Notification channel
            {
                // getNewChannelId runs here, so each reset advances the stored counter and the new
                // channel's id matches what getChannelId returns afterwards.
                NotificationChannel mChannel = new NotificationChannel(
                        getNewChannelId(context),
                        "맞춤뉴스",
                        android.app.NotificationManager.IMPORTANCE_HIGH
                );

                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.enableVibration(true);
                mChannel.setDescription("맞춤뉴스 알림을 받습니다");

                String fileName = AlarmPreference.getPushSoundFileName(context);
                String[] soundFileNames = context.getResources().getStringArray(R.array.alarm_sound_value_file_name);
                Uri sound = null;

                // Same choice as in PushNotification: the last array entry selects the default
                // notification sound, and other names select a raw resource by the part before
                // their first dot.
                if (fileName.equals(soundFileNames[soundFileNames.length - 1])) {
                    sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    int soundId = context.getResources().getIdentifier(fileName.split("[.]")[0], "raw", context.getPackageName());
                    sound = Uri.parse(String.format(Locale.getDefault(), "android.resource://%1$s/%2$d", context.getPackageName(), soundId));
                }

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                mChannel.setSound(sound, attributes);
                // 0 is Notification.VISIBILITY_PRIVATE: the notification shows on the lock screen
                // with its contents hidden.
                mChannel.setLockscreenVisibility(0);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }
}
