/*
 * Turns a push payload Bundle into a posted status-bar notification. generateNotification first
 * trims the oldest active notification when eight or more are counted, then fixes the text and
 * picks the screen to open: IntroActivity when push_type is empty, otherwise
 * PushDynamicLinkActivity carrying the payload. It then applies sound or vibration from the user's
 * alarm setting and posts. When the payload has an http image URL, the text notification is posted
 * at once and notificationBigStyle re-posts it under the same tag and id with the downloaded
 * picture. The tag is the push send time in epoch milliseconds, which clearNotiToMaxCount later
 * parses to find the oldest entry.
 */
package com.valdaren.newsleader.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.setting.push.AlarmPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PushNotification {
    /**
     * When this many or more tagged notifications are active, clearNotiToMaxCount cancels the
     * oldest one before the new one is posted; with eight showing, one is cancelled and the new
     * post brings the count back to eight.
     */
    private final int MAX_NOTI_COUNT = 8;

    /** Picasso holds its targets weakly, so each one still loading is kept here until it loads or fails. */
    private static final Set<Target> loadingTargets = new HashSet<>();

    public void generateNotification(Context context, Bundle data) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, YNAChannel.getChannelId(context));

        // Runs before posting, so the count it sees excludes the incoming notification.
        clearNotiToMaxCount(notificationManager);

        long when = System.currentTimeMillis();
        // Used as both the notification id and the PendingIntent request code, so pending intents
        // stay separate only when this id differs between calls.
        final int notiId = FCMPreferences.getNotificationID(context);
        String image = Util.decodeURLParam(data.getString("image"), "UTF-8");

        // The app icon serves as the large icon until notificationBigStyle replaces it with the
        // downloaded image.
        final Bitmap bigPicture = ((BitmapDrawable)context.getResources().getDrawable(R.mipmap.appicon)).getBitmap();

        String title = data.getString("noti_title");
        String message = data.getString("noti_contents");
        String tagDate;

        try {
            String pushSendDate = data.getString("push_send_date");
            // A missing or malformed push_send_date makes parse throw, and the current time is
            // used instead, so the tag is always a numeric millisecond string that
            // clearNotiToMaxCount can parse. Parsing uses the default locale and time zone.
            tagDate = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pushSendDate).getTime());
        } catch (Exception e) {
            tagDate = String.valueOf(System.currentTimeMillis());
        }

        // With no body, the title is shown as the body and the app name becomes the title.
        if (TextUtils.isEmpty(message)) {
            message = title;
            title = context.getString(R.string.app_name);
        }

        // Writes back the possibly substituted message so the payload handed to
        // PushDynamicLinkActivity carries the text that was shown.
        data.putString("noti_contents", message);
        Bundle bundle = new Bundle();
        bundle.putBundle("pushData", data);

        Intent notificationIntent = null;
        String pushType =  data.getString("push_type");

        if(pushType == null || pushType.equals("")){
            //푸시 알람 bundle 데이터 없을 경우
            notificationIntent = new Intent(context, IntroActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        }else{
            //푸시 타입이 있는 경우
            notificationIntent = new Intent(context, PushDynamicLinkActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The whole payload is nested under the pushData key rather than flattened into the
            // extras.
            notificationIntent.putExtras(bundle);
        }

        PendingIntent intent = null;

        // Below API 23 an existing pending intent with this request code is cancelled and
        // replaced; from 23 it is kept and its extras are updated. FLAG_MUTABLE is added on API 31
        // and later, where a mutability flag is required.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            intent = PendingIntent.getActivity(
                    context, notiId, notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        else
            intent = PendingIntent.getActivity(
                    context, notiId, notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // Before API 26 this priority decides how prominently the notification shows; from 26 the
        // channel importance set in YNAChannel decides instead.
        int priority =  Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_HIGH;

        // A failure while configuring the builder is only logged; the notification is still built
        // and posted with whatever was set.
        try {
            builder.setLargeIcon(bigPicture)
                    .setSmallIcon(R.drawable.white_logo_lollipop)
                    .setWhen(when)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setTicker(message)
                    .setPriority(priority)
                    .setNumber(1)
                    .setAutoCancel(true)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setContentIntent(intent);
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }

        // Index 0 enables both sound and vibration, 1 sound only, 2 vibration only; any other
        // value adds neither. On API 26 and later playSoundAndVibrator returns without changing
        // the builder.
        int index = AlarmPreference.getPushAlarmTypeIndex(context);
        if (index == 0 || index == 1) playSoundAndVibrator(true, builder, context);
        if (index == 0 || index == 2) playSoundAndVibrator(false, builder, context);

        Util.Log("PushNotification >>> imageUrl: " + image);
        
        // Posting first shows the text at once; the big-picture version later replaces it because
        // it uses the same tag and id.
        if (image != null && image.startsWith("http")) {
            Notification notification = builder.build();
            // From API 23 the tag is passed too, which clearNotiToMaxCount relies on to order and
            // cancel entries.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                notificationManager.notify(notiId, notification);
            else
                notificationManager.notify(tagDate, notiId, notification);
            notificationBigStyle(notificationManager, builder, title, message, image, notiId, tagDate);
        } else {
            Notification notification = builder.build();
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                notificationManager.notify(notiId, notification);
            else
                notificationManager.notify(tagDate, notiId, notification);
        }
    }

    /**
     * Loads imageUrl with Picasso and, once the bitmap arrives, re-posts from the same builder
     * with a big-picture style. On failure the text-only notification already posted stays as it
     * is.
     */
    private void notificationBigStyle(final NotificationManager notificationManager, final NotificationCompat.Builder builder, final String pushTitle , final String pushMessage, final String imageUrl,final int notiId, final String tag) {
        Handler handler = new Handler(Looper.getMainLooper());

        // Posted to the main looper because Picasso's into(Target) must be called on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Releases the strong reference held in loadingTargets; both finishing
                        // callbacks do this first so a target does not stay in the set after its
                        // load ends.
                        loadingTargets.remove(this);
                        Util.LogE("onBitmapLoaded");
                        Util.LogE("BigPicture Style init");

                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
                        bigPictureStyle.bigPicture(bitmap)
                                .setBigContentTitle(pushTitle)
                                .setSummaryText(pushMessage)
                                .bigLargeIcon((Bitmap) null);

                        // The downloaded image also becomes the collapsed large icon, while
                        // bigLargeIcon(null) above hides it in the expanded view so the picture is
                        // not shown twice.
                        builder.setLargeIcon(bitmap);
                        builder.setStyle(bigPictureStyle);

                        Notification notification = builder.build();

                        // Same tag and id as the first post, so this replaces that entry rather
                        // than adding a second one.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            notificationManager.notify(notiId, notification);
                        else
                            notificationManager.notify(tag, notiId, notification);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        loadingTargets.remove(this);
                        Util.LogE("onBitmapFailed = "+notiId +", e = "+e.getMessage());
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Util.LogE("onPrepareLoad");
                    }
                };
                // Added before the load starts, since an image already in Picasso's memory cache
                // can reach onBitmapLoaded inside into().
                loadingTargets.add(target);
                Picasso.get().load(imageUrl).into(target);
            }
        });
    }


    /**
     * Cancels every notification this app posted, including ranking entries and those posted
     * without a tag.
     */
    public void notiAllClear(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Trimming happens only on API 23 and later, where getActiveNotifications is available;
     * earlier versions skip it.
     */
    private void clearNotiToMaxCount(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Serializes callers sharing this NotificationManager instance so their
                // list-and-cancel steps do not interleave.
                synchronized (notificationManager) {
                    Comparator<? super StatusBarNotification> compAsc = new Comparator<StatusBarNotification>() {
                        @Override
                        public int compare(final StatusBarNotification object1, final StatusBarNotification object2) {
                            // Tags hold epoch milliseconds, so ascending order puts the oldest
                            // first. A non-numeric or null tag throws, and the catch below skips
                            // trimming for this call.
                            return Long.compare(Long.parseLong(object1.getTag()), Long.parseLong(object2.getTag()));
                        }
                    };
                    StatusBarNotification[]notifications = notificationManager.getActiveNotifications().clone();
                    ArrayList<StatusBarNotification> notificationsArray = new ArrayList<>(Arrays.asList(notifications));
                    // 기사랭킹알림 : tag(ranker_group), id(Integer.MAX_VALUE)
                    for(int i=0; i<notificationsArray.size(); i++) {
                        // Ranking notifications are left out of both the count and the cancel
                        // choice. Decrementing i after remove keeps the element that shifted into
                        // slot i from being skipped.
                        if(notificationsArray.get(i).getTag().equals("ranker_group") || notificationsArray.get(i).getId() == Integer.MAX_VALUE){
                            notificationsArray.remove(i);
                            i--;
                        }
                    }

                    // 오름차순
                    Collections.sort(notificationsArray, compAsc);
                    Util.LogE("list.size() = "+notificationsArray.size());
                    Util.LogE("MAX_NOTI_COUNT = "+MAX_NOTI_COUNT);
                    int listSize = notificationsArray.size();
                    int activeNumber = MAX_NOTI_COUNT;

                    // Only the oldest entry is cancelled per call; with 9 counted, one is removed,
                    // leaving 8 before the new post.
                    if(listSize >= activeNumber){
                        notificationManager.cancel(notificationsArray.get(0).getTag(), notificationsArray.get(0).getId());
                    }
                }
            } catch (Exception e) {
                Util.LogE("ClearNotiToMaxCount Error = " + e.toString());
            }
        }
    }

    /**
     * true sets the chosen sound and false sets default vibration. On API 26 and later it returns
     * at once because the channel owns sound and vibration.
     */
    private void playSoundAndVibrator(boolean enable, NotificationCompat.Builder builder, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ;
        }
        if (enable) {
            String fileName = AlarmPreference.getPushSoundFileName(context);
            String[] soundFileNames = context.getResources().getStringArray(R.array.alarm_sound_value_file_name);
            Uri sound = null;
            // The last entry of the sound array selects the system default notification sound. Any
            // other name is resolved as a raw resource using the part before its first dot.
            if (fileName.equals(soundFileNames[soundFileNames.length - 1]))
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            else {
                int soundId = context.getResources().getIdentifier(fileName.split("[.]")[0], "raw", context.getPackageName());
                // If no raw resource matches, getIdentifier returns 0 and the URI ends in resource
                // id 0.
                sound = Uri.parse(String.format(Locale.getDefault(), "android.resource://%1$s/%2$d", context.getPackageName(), soundId));
            }

            builder.setSound(sound);
        } else {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
    }
}
