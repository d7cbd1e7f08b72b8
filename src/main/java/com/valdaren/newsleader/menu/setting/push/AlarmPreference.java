/*
 * Static getters and setters keep push alarm settings, namely the sound file name, alarm type
 * index, popup flag and badge value, in one private SharedPreferences file. Each setter writes
 * through commit(), which saves synchronously on the calling thread before returning, so a getter
 * called right after sees the new value. Each getter supplies its own default when its key has
 * never been written.
 */
package com.valdaren.newsleader.menu.setting.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdaren.newsleader.R;

/**
 * discription : SharedPreferences 
 */
public class AlarmPreference {

	/**
	 * Every method here opens the preferences file under this name, so changing it hides
	 * previously saved values and each getter falls back to its default.
	 */
	private static String PREFERNECES_NAME = "mobilenewsleader";
	private static final String PUSH_SOUND_FILE_NAME = "PushSoundFileName";
	private static final String PUSH_ALARM_TYPE = "PushAlarmType";
	private static final String PUSH_ALARM_POPUP = "PushAlarmPopup2";
	private static final String PUSH_ALARM_CAN_DRAW_LOGIN_PAGE = "PushCanDrawLoginPage";
	
	// 알림 배지 표시 => int형 값만 저장
	private static final String PUSH_ALARM_BADGE = "PushAlarmBadge";
	
	public static void setPushSoundFileName(Context mContext, String fileName){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(PUSH_SOUND_FILE_NAME, fileName);
		editor.commit(); 
	} 
	
	public static String getPushSoundFileName(Context mContext){
		// The default sound is the first entry of the alarm_sound_value_file_name array resource,
		// looked up on each call where nothing is stored.
		return mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).getString(PUSH_SOUND_FILE_NAME,mContext.getResources().getStringArray(R.array.alarm_sound_value_file_name)[0]);
	}
	
	public static void setPushAlarmTypeIndex(Context mContext, int pushType){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(PUSH_ALARM_TYPE, pushType);
		editor.commit(); 
	}
	
	public static Integer getPushAlarmTypeIndex(Context mContext){
		return mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).getInt(PUSH_ALARM_TYPE, 0);
	}
	
	public static void setPushAlarmPopup(Context mContext, boolean isPopup){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(PUSH_ALARM_POPUP, isPopup);
		editor.commit(); 
	}
	
	public static boolean getPushAlarmPopup(Context mContext){
		// Popups default to on for anyone who has never changed the setting.
		return mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).getBoolean(PUSH_ALARM_POPUP,true);
	}

	// 알림 배지 표시 => int형 값만 저장
	public static void setPushAlarmBadgeEnable(Context mContext, int badge){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(PUSH_ALARM_BADGE, badge);
		editor.commit(); 
	}
	
	// 알림 배지 표시 => int형 값만 저장
	public static Integer getPushAlarmBadgeEnable(Context mContext){
		return mContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE).getInt(PUSH_ALARM_BADGE, 0);
	}
	
}
