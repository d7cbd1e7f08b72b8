package com.valdaren.newsleader.push;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valdaren.newsleader.badge.BadgeHelper;
import com.valdaren.newsleader.badge.BadgePreferences;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.setting.push.AlarmPreference;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 푸시가 왔을때 호출되는 부분
 *
 *
 */

public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

	// Push object
    public static final String INTENT_KEY_BODY = "noti_contents";			/// Body
    public static final String INTENT_KEY_TITLE = "noti_title";				/// Title
    public static final String INTENT_KEY_PUSHTYPE = "push_type";			/// PUSH Type
    public static final String INTENT_KEY_CONTENT_ARTICLE_ID = "news_cid";	/// (if type is news) News article ID
    public static final String INTENT_KEY_CONTENT_ARTICLE_URL = "news_url";	/// (if type is news) News content url
    public static final String INTENT_KEY_CONTENT_IMAGE = "image";	/// (if type is news) News image
    public static final String INTENT_KEY_COMMENT_SEQ = "comment_seq";		/// (if type is comment) comment seq
    public static final String INTENT_KEY_NOTICE_SEQ = "notice_seq";		/// (if type is notice) notice seq
    public static final String INTENT_KEY_PUSH_SEND_DATE = "push_send_date";/// Push send date

    public static final String BROAD_CAST = "com.valdaren.newsleader.broadcast";

    private String mSavedID = "";

    /**
     * Push의 종류: 콘텐츠 상세, 공지사항 상세, 건의내역 상세 , Dynamic link 상세
     */
    public enum PushType	{
        CONTENT, NOTICE,
        COMMENT, DYNAMIC_LINK
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0 ){

            final Bundle pushData = convertMapToBundle(remoteMessage.getData());
            try {
                JSONObject jsonRcv = new JSONObject(remoteMessage.getData());
                Util.LogE("Push remoteMessage: \n"+jsonRcv.toString());
            } catch (Exception e) {
                Util.LogE(e.getMessage());;
            }
            sendNotification(pushData);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(final Bundle pushData) {

        Set<String> sSetPush = pushData.keySet();
        mSavedID = null;

        for(String key : sSetPush ){
            String value = pushData.get(key).toString();
            Util.LogE("3 onMessage :: "+"key = "+key+", value = "+value);

            if(key.equals(INTENT_KEY_CONTENT_ARTICLE_ID)){
                mSavedID = FCMPreferences.getPushID(getApplicationContext());
                FCMPreferences.setPushID(getApplicationContext(), value); /// 중복처리 될수도 있어서  이전 ID를 남겨둠
            }else if(key.equals(INTENT_KEY_NOTICE_SEQ)){

                mSavedID = FCMPreferences.getPushID(getApplicationContext());
                FCMPreferences.setPushID(getApplicationContext(), value); /// 중복처리 될수도 있어서  이전 ID를 남겨둠
            }else if(key.equals(INTENT_KEY_COMMENT_SEQ)){

                mSavedID = FCMPreferences.getPushID(getApplicationContext());
                FCMPreferences.setPushID(getApplicationContext(), value); /// 중복처리 될수도 있어서  이전 ID를 남겨둠
            }
        }

        if(isDuplicatePush(mSavedID)){

            //중복 push, 중복으로 왔기 때문에 푸시처리는 하지 않음
        }else{

            sendPushReceiveBroadcast();

            PushNotification pushNoti = new PushNotification();
            pushNoti.generateNotification(getApplicationContext(), pushData);

            //Push Badge : BadgeHelper 메소드 이용하여 BadgeCount 설정
            showBadge();
        }
    }

    private Bundle convertMapToBundle (Map<String, String> map) {
        Bundle bundle = new Bundle ();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private boolean isDuplicatePush(final String savedID){

        String currentID = savedID;
        String preID = FCMPreferences.getPushID(getApplicationContext());

        return currentID != null && currentID.equals(preID);
    }

    private void showBadge(){

        final Integer is_show_badge = AlarmPreference.getPushAlarmBadgeEnable(getApplicationContext());
        if (is_show_badge.intValue() == 0){
            try {
                final int curBadgeCount = BadgePreferences.addBadgeCount(getApplicationContext());
                BadgeHelper.setIconBadgeCount(getApplicationContext(), curBadgeCount );
            } catch (Exception e) {
                Util.LogE(e.getMessage());
            }
        }
    }

    private void sendPushReceiveBroadcast(){

        Intent intent = new Intent(BROAD_CAST);
        sendBroadcast(intent);
    }
}
