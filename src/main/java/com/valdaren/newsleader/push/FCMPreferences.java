/*
 * Keeps push-related values in one private SharedPreferences file: the registration token, the
 * last push content id and a rolling notification sequence. Each getter or setter opens that file
 * by name on every call. Setters write with commit, which is synchronous, so a read right after a
 * write sees the new value. getNotificationID both reads and advances the sequence, so each call
 * can return a new number.
 */
package com.valdaren.newsleader.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 푸시에 필요한 기본 preferences
 */
public class FCMPreferences {
	
	/**
	 * Upper bound of the notification sequence: a stored 9999 yields 10000, and a stored 10000
	 * wraps the next ID to 0.
	 */
	private final static int NOTIFICATION_SEQ_MAX = 10000;
	
	/**
	 * Every method here must use this file name so that reads and writes reach the same store.
	 */
	private static String PREFERNECES_NAME = "YnaNewsLeaderGCM";
	
	private static final String TOKEN = "token";
	
	private static final String PUSH_CID = "pushCID";
	
	private static final String PUSH_ACTION = "pushAction";
	
	private static final String NOTIFICATON_SEQ = "noti_seq";
	
	/**
	 *  토큰을 저장한다.
	 */
	public static void setToken(Context context, String val){
		
		SharedPreferences prefs = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(TOKEN, val);
		edit.commit();
	}
	
	/**
	 * 토큰을 리턴한다.  
	 * @param context
	 * @return
	 */
	public static String getToken(Context context){
		
		SharedPreferences resourc = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		
		// Returns "" rather than null when no token has been saved.
		String returnVal = resourc.getString(TOKEN, "");
		return returnVal;
	}
	
	/**
	 *  중복 푸시처리를 위한 cid 값을 저장한다.
	 *
	 */
	public static void setPushID(Context context, String pushCID){
		
		SharedPreferences prefs = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(PUSH_CID, pushCID);
		edit.commit();
	}
	
	/**
	 * 중복 푸시처리를 위한 cid 값을 리턴한다.  
	 * @param context
	 * @return
	 */
	public static String getPushID(Context context){
		
		SharedPreferences resourc = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		
		// Returns "" until a push id has been stored.
		String returnVal = resourc.getString(PUSH_CID, "");
		return returnVal;
	}
	
	
	/**
	 * 노티 ID 값을 가져와서 다음번에 들어올때는 값을 증가하여 저장함, 순차적으로 저장됨
	 * @param context
	 * @return
	 */
	public static final int getNotificationID(Context context) {
		
		int notificationID = 0;
		
		// Below Android M no sequence is kept; storage is not touched and the method always
		// returns 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			SharedPreferences prefs = context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
            int seq = prefs.getInt(NOTIFICATON_SEQ, 0);
            // The sequence starts at 0, so the first call on a fresh store returns 1.
            notificationID = seq < NOTIFICATION_SEQ_MAX ? seq + 1 : 0;
            prefs.edit().putInt(NOTIFICATON_SEQ, notificationID).commit();
		}
        
        return notificationID;
    }
}
