/*
 * Stores and reads app settings in the device's private SharedPreferences, and holds the key names
 * callers pass in. Typed values go to the SHARED_NAME file: saveSharedData picks the put method
 * from the runtime class of the value, and getSharedData picks the get method from the class of
 * the default. Draft strings such as the saved JSON keys go to the separate SHARED_NAME_CHAR file
 * through the Char_JEBO methods. The two files are separate, so the same key can hold different
 * values in each. The enums name further groups of settings.
 */
package com.valdaren.newsleader.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedData {

    public static final String AREA_ID = "area_id";
    public static final String USER_LABEL_ALWAYS_HIDE = "user_label_always_hide";//사용자 라벨 항상 감추기
    public static final String WWCH_OPTION_IS_DAYS_SELECT = "wwch_option_day_period";  //기사 기간 옵션
    public static final String WWCH_OPTION_PERIOD_SCOUNT = "wwch_option_period_scount";//기사 건수 옵션

    /**
     * Preference file read and written by saveSharedData and getSharedData.
     */
    public static final String SHARED_NAME = "YNA_MNL";
    /**
     * Second preference file, used only by the three Char_JEBO methods.
     */
    public static final String SHARED_NAME_CHAR = "YNA_MNL_CHAR";
    public static final String NOTI_ID = "noti_id"; // 노티아이디
    public static final String PUSH_TOKEN = "push_token"; // 푸시 토큰
    public static final String CHANNEL_NUM = "channel_num"; // 푸시 channel 번호
    public static final String RESTART_DONE = "restart_done";
    public static final String IS_SHOWED_PRIVACY_POLICY = "isShowedPrivacyPolicy";
    public static final String SAVE_TODAY_SEARCH_KEYWORDS = "save_today_search_keywords";
    public static final String IS_SAVE_INSA_TOP_SEARCH_KEYWORDS = "save_insa_top_search_keywords_";
    public static final String SAVE_INSA_TOP_SEARCH_KEYWORD_LIST = "save_insa_top_search_keyword_list_";

    public static final String SAVE_TODAY_UEE_SEARCH_KEYWORD_LIST = "save_today_uee_search_keyword_list";
    public static final String SAVE_STRING_PUSH_DATA = "save_push_data";
    public static final String IS_SHOWED_COACHMARK_DETAIL = "IS_SHOWED_COACHMARK_DETAIL";
    public static final String IS_SHOWED_COACHMARK_ACT_01 = "IS_SHOWED_COACHMARK_ACT_01";
    //LIST_CARD_SELECT_VIEW_TYPE (보기설정값)
    public static final String LIST_CARD_SELECT_VIEW_TYPE = "list_card_select_view_type";
    public static final String COMMENT_ANSWER_CONFIRMATION_TIME = "comment_answer_confirmation_time";
    public static final String CHECK_SYSTEM_PERMISSION = "check_system_permission"; // signincheckpermission의 존재 여부
    public static final String CHECK_PERMISSION = "check_permission"; // signincheckpermission의 허용 여부(공개/비공개)
    public static final String IS_QA = "is_qa";

    //jebo
    public static final String CHAR_REG_SAVED_JSON = "CHAR_REGISTER_SAVED_JSON";
    public static final String CHAR_MODI_SAVED_JSON = "CHAR_MODI_SAVED_JSON";
    public static final String JEBO_BUGO_SAVED_JSON = "JEBO_BUGO_SAVED_JSON";
    public static final String JEBO_INSA_SAVED_JSON = "JEBO_INSA_SAVED_JSON";

    public static enum Type {
        AUTO_LOGIN,     // 자동 로그인 설정 값
        LOGIN_ID,       // 자동 로그인 설정값이 on일 때 유저의 id
        LOGIN_BANNER,   // 하단 배너
        WIDGET_DATA,    // 위젯 셋팅 값
        UUID,   // uuid
        TEXT_SIZE,   // 글씨 크기
        LOGIN_PHONE_NUMBER,   // 폰 번호
    }

    public static enum DesignSetting {
        TEXT_SIZE,   //글씨 크기
        TEXT_LINE, //양 끝
        LINE_SIZE, //줄간 간격
        PARAGRAPH_SPACE //문단 간격
    }

    public static enum Setting {
        USE_PUSH,   //푸시 알림 설정 값
        USE_REJECTION_TIME, //푸시 수신 거부 시간 설정 값
        START_TIME, //푸시 수신 거부 설정 시 시작 시간
        END_TIME,   //푸시 수신 거부 설정 시 끝 시간
        USE_BADGE,  //뱃지 아이콘 설정 값
        USE_ACTIVE, //화면이 켜졌을 때 푸시알림화면 설정값
        ALARM_TYPE, //소리/진동 셋팅값
        ALARM_SOUND //알람 음 셋팅 값
    }

    public static enum ONCE_UPDATE_POPUP {
        IS_SHOWED,
    }

    public static enum PushValue {
        IS_PUSH,
        PUSH_TYPE,
        PUSH_CID,
        PUSH_TITLE,
        PUSH_IMAGE,
        PUSH_DATE_TIME,
        PUSH_URGENCY
    }

    public static enum PushType {
        TODAY,
        WEATHER,
        POLITICS,
        SOCIETY,
        ECONOMY,
        SPORTS,
        WORLD
    }

    public static enum AlarmSetting{
        ALARM_TYPE_INDEX, //소리/진동 셋팅 회전박스 인덱스 값
        ALARM_SOUND_INDEX //소리/진동 소리 회전박스 인덱스 값
    }

    public static enum BeginningValue{
        BEGINNING_ID,//구동 전 첫 관심사 id 값
        BEGINNING_MENU_PATH
    }

    /**
     * Returns true only when the value was written and committed. Returns false without writing
     * when key or value is null or the type is unsupported.
     */
    public static boolean saveSharedData(Context context, String key, Object value) {
        SharedPreferences prfs = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        if (prfs != null && key != null && value != null) {
            SharedPreferences.Editor edit = prfs.edit();
            // Classes are compared exactly, so only Boolean, Integer, Long, Float and String are
            // stored. For example, a Double or Short reaches the else branch, and the editor is
            // dropped unsaved.
            if (Boolean.class == value.getClass()) {
                edit.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (Integer.class == value.getClass()) {
                // An int literal autoboxes to Integer. So saveSharedData(ctx, AREA_ID, 3) lands
                // here and stores 3 with putInt.
                edit.putInt(key, ((Integer) value).intValue());
            } else if (Long.class == value.getClass()) {
                edit.putLong(key, ((Long) value).longValue());
            } else if (Float.class == value.getClass()) {
                edit.putFloat(key, ((Float) value).floatValue());
            } else if (String.class == value.getClass()) {
                edit.putString(key, (String) value);
            } else {
                return false;
            }

            // commit writes synchronously and reports whether the write reached disk, which
            // becomes this method's return value.
            return edit.commit();
        }

        return false;
    }

    /**
     * The class of defValue decides which typed getter is used, and the caller casts the returned
     * Object back. For example, getSharedData(ctx, AREA_ID, 0) returns an Integer: the stored
     * value, or 0 if the key is absent. Reading a key with a default of another type than it was
     * saved with makes SharedPreferences throw ClassCastException.
     */
    public static Object getSharedData(Context context, String key, Object defValue) {
        SharedPreferences prfs = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        if (prfs != null && key != null) {
            if (Boolean.class == defValue.getClass()) {
                return new Boolean(prfs.getBoolean(key, ((Boolean) defValue).booleanValue()));
            } else if (Integer.class == defValue.getClass()) {
                return new Integer(prfs.getInt(key, ((Integer) defValue).intValue()));
            } else if (Long.class == defValue.getClass()) {
                return new Long(prfs.getLong(key, ((Long) defValue).longValue()));
            } else if (Float.class == defValue.getClass()) {
                return new Float(prfs.getFloat(key, ((Float) defValue).floatValue()));
            } else if (String.class == defValue.getClass()) {
                return prfs.getString(key, (String) defValue);
            }
        }

        // Reached when the key is null or the default's class is none of the five supported types.
        return null;
    }

    /**
     * Overwrites any previous string under the key in the SHARED_NAME_CHAR file. The commit result
     * is not returned.
     */
    public static void saveChar_JEBO_RegStringValue(Context context, String key, String value) {

        SharedPreferences prfs = context.getSharedPreferences(SHARED_NAME_CHAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prfs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * An absent key yields an empty string rather than null.
     */
    public static String getChar_JEBO_RegStringValue(Context context, String key) {
        SharedPreferences prfs = context.getSharedPreferences(SHARED_NAME_CHAR, Context.MODE_PRIVATE);
        String dValue = "";
        return prfs.getString(key, dValue);
    }

    /**
     * Stores an empty string instead of removing the key, so a later getChar_JEBO_RegStringValue
     * returns "" exactly as it would for a key never saved.
     */
    public static void clearChar_JEBO_RegValue(Context context, String key) {
        String value = "";

        SharedPreferences prfs = context.getSharedPreferences(SHARED_NAME_CHAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prfs.edit();
        edit.putString(key, value);
        edit.commit();
    }
}
