/*
 * Runs the suggestion screen, which has a write tab for sending a suggestion and an answer tab
 * that lists replies. Tab clicks and the send button go through one shared click listener. Each
 * server call first gets an authorization token through getAuthorization, which leads to
 * runAuthRequestCode; code 99004 sends a new suggestion and 99005 loads the answer list. The
 * current tab's fragment is held in a weak reference, and every callback checks its type again
 * before using it. Push data for a comment reply is copied in onPush, opens the answer tab, and is
 * handed to the answer fragment once the list has loaded.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.suggestion.SuggestionAnswerFragment;
import com.valdaren.newsleader.menu.suggestion.SuggestionWriteFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.SuggestionListModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.MyFirebaseMessagingService;
import com.valdaren.newsleader.push.YNAChannel;

import java.lang.ref.WeakReference;
import java.util.Date;

import retrofit2.Call;

public class SuggestionActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
    Context mContext = null;
    /**
     * Weak reference to the fragment shown by setContent; readers must check get() with
     * instanceof, which also covers a cleared reference.
     */
    WeakReference<Fragment> mCurrentFragment;
    ImageView iv_new;

    TextView tv_tab_1;
    RelativeLayout rl_tab_2;

    /**
     * Copy of the pending push data; it is set in onPush and cleared to null after the answer
     * fragment has handled it.
     */
    private Bundle mPushData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_suggestion);
        initView();

        // Handles push data present at creation; onNewIntent repeats this for pushes that arrive
        // while the activity already exists.
        onPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onPush();
    }

    private void initView() {
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
        findViewById(R.id.btn_top_right_1).setOnClickListener(onClickListener);
        findViewById(R.id.btn_top_right_2).setOnClickListener(onClickListener);

        iv_new = (ImageView) findViewById(R.id.iv_new);
        // Starts empty so the new-answer badge stays hidden when there is no app object or the
        // login data has no last reply time.
        String lastReplyDatetime = "";
        if (app != null) lastReplyDatetime = app.data().getLoginModelData().getDATA().getLAST_REPLY_DATETIME();
        if (!TextUtils.isEmpty(lastReplyDatetime)) {
            // Defaults to 0L, so on a device that has never saved a confirmation time, any
            // parseable server reply time is later and the badge is shown; this method only reads
            // the key.
            long lastConfirmTime = (long) SharedData.getSharedData(mContext, "comment_answer_confirmation_time", 0L);
            long serverLastTime = Util.dateToMilisecond("yyyyMMddHHmmss", lastReplyDatetime);


            Util.Log("appLast: " + new Date(lastConfirmTime));
            Util.Log("serverLast: " + new Date(serverLastTime));

            // The badge is shown only when the server's last reply is strictly newer than the last
            // confirmed time; equal times keep it hidden.
            if (serverLastTime > lastConfirmTime) {
                iv_new.setVisibility(View.VISIBLE);
            }
        }

        tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
        rl_tab_2 = (RelativeLayout) findViewById(R.id.rl_tab_2);
        tv_tab_1.setOnClickListener(onClickListener);
        rl_tab_2.setOnClickListener(onClickListener);

        // The write tab is always the first tab shown.
        setContent(0);
    }

    /**
     * One listener serves the header buttons, both tabs and the write fragment's send button,
     * which setContent hands to SuggestionWriteFragment.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_top_left:
                    onBackPressed();
                    break;
                case R.id.btn_top_right_1: {
                    Intent intent = new Intent(mContext, MyNewsRoomActivity.class);
                    startActivity(intent);
                    SuggestionActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
                break;
                case R.id.btn_top_right_2:
                    startSettingMainActivity();
                    break;
                case R.id.tv_tab_1: {
                    // Clicking the tab that is already selected does nothing, so its fragment is
                    // not replaced and any typed text is kept.
                    if (tv_tab_1.isSelected()) break;
                    setContent(0);
                }
                break;
                case R.id.rl_tab_2: {
                    if (rl_tab_2.isSelected()) break;
                    onClickTab2();
                }
                break;
                // Send is handled only while the write fragment is current. The button is disabled
                // before authorization so repeated taps cannot post twice. Only suggestInsertFail
                // enables it again; the success path clears the text instead.
                case R.id.bt_send: {
                    if (mCurrentFragment != null) {
                        Fragment fragment = mCurrentFragment.get();
                        if (fragment instanceof SuggestionWriteFragment) {
                            showLoadingBar();
                            SuggestionWriteFragment suggestionWriteFragment = (SuggestionWriteFragment) fragment;
                            suggestionWriteFragment.setBtSendEnable(false);
                            getAuthorization(99004);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Switches to the answer tab first, so runAuthRequestCode sees a SuggestionAnswerFragment when
     * the 99005 list request arrives.
     */
    private void onClickTab2() {
        setContent(1);
        // Zero-length timer whose onFinish is used only to issue the list authorization request;
        // onTick is empty.
        new CountDownTimer(0, 100) {
            @Override public void onTick(long millisUntilFinished) { }
            @Override public void onFinish() { getAuthorization(99005); }
        }.start();
    }

    /**
     * Posts the write fragment's title and content along with the settings summary from
     * getAppSetting. userSeq and url stay empty when there is no app object.
     */
    private void requestSuggestionInsert(String auth, WeakReference<Fragment> currentFragment) {
        String userSeq = "";
        String url = "";
        Util.Log("SuggestionActivity >>> requestSuggestionInsert");
        if (app != null) {
            userSeq = app.data().getUserSeq();
            url = app.data().getUrl("COMMENT_INSERT");
        }
        String desc = getAppSetting();
        String title = "";
        String content = "";
        Fragment fragment = currentFragment.get();
        if (fragment instanceof SuggestionWriteFragment) {
            SuggestionWriteFragment suggestionWriteFragment = (SuggestionWriteFragment) fragment;
            title = suggestionWriteFragment.getTitle();
            content = suggestionWriteFragment.getContent();
        }
        // Final copies so the anonymous callback below can capture them.
        final String userseq = userSeq;
        final String qtitle = title;
        final String qcontent = content;

        RetrofitCall.build(this, url, auth, null, new RetrofitCallAble<SuggestionListModel>() {
            @Override
            public Call<SuggestionListModel> getRequestApi(String url, ApiClientService apiService, String action) {
                return apiService.insertSuggestion(auth, url, userseq, qtitle, qcontent, desc);
            }

            @Override
            public void onSucces(SuggestionListModel response) {
                SuggestionActivity.this.dismissLoadingBar();
                // A null response, or any MESSAGE other than "SUCCESS", is treated like a network
                // failure so the send button is enabled again.
                if (response == null || !"SUCCESS".equals(response.getMESSAGE())) {
                    SuggestionActivity.this.suggestInsertFail(currentFragment);
                    return;
                }
                Util.Toast(SuggestionActivity.this, "의견이 등록 되었습니다.");

                // The fragment is looked up again because the user may have left the tab while the
                // request ran; the text is cleared only if the write fragment still exists.
                Fragment fragment = currentFragment.get();
                if (fragment instanceof SuggestionWriteFragment) {
                    ((SuggestionWriteFragment) fragment).clearText();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                SuggestionActivity.this.dismissLoadingBar();
                SuggestionActivity.this.suggestInsertFail(currentFragment);
            }
        });
    }

    /**
     * Shared failure path for a non-success reply and a network error: it enables send again if
     * the write fragment is still alive, then shows a failure toast.
     */
    private void suggestInsertFail(WeakReference<Fragment> currentFragment) {
        Fragment fragment = currentFragment.get();
        if (fragment instanceof SuggestionWriteFragment) {
            ((SuggestionWriteFragment) fragment).setBtSendEnable(true);
        }
        Util.Toast(SuggestionActivity.this, "의견 등록에 실패 하였습니다.");
    }

    /**
     * Builds the diagnostic description sent with a suggestion. Sections are joined by "|" and
     * fields within a section by ";", in this order: design, do-not-disturb, alarm sound, enabled
     * push types, push/notification state, then OS, app, device and token. Each stored index must
     * lie inside its resource array or the lookup throws.
     */
    private String getAppSetting() {
        String str = "";
        StringBuilder sb = new StringBuilder();
        // 1. 디자인 설정: 글씨크기; 자간; 행간; 단락간격
        int desine_text_size = (int) SharedData.getSharedData(mContext, SharedData.DesignSetting.TEXT_SIZE.name(), new Integer(2));
        // The stored value is an index into the value array, not the value itself; the default 2
        // selects the third entry.
        sb.append(mContext.getResources().getStringArray(R.array.desine_text_size_value) [desine_text_size]);
        sb.append(";");

        // 자간
        int desine_text_space = (int) SharedData.getSharedData(mContext, SharedData.DesignSetting.TEXT_LINE.name(), new Integer(1));
        sb.append(mContext.getResources().getStringArray(R.array.desine_text_space_value) [desine_text_space]);
        sb.append(";");

        // 행간
        int desine_line_size = (int) SharedData.getSharedData(mContext, SharedData.DesignSetting.LINE_SIZE.name(), new Integer(1));
        sb.append(mContext.getResources().getStringArray(R.array.desine_line_size_value) [desine_line_size]);
        sb.append(";");

        // 단락간격
        int desine_paragraph_space = (int) SharedData.getSharedData(mContext, SharedData.DesignSetting.PARAGRAPH_SPACE.name(), new Integer(1));
        sb.append(mContext.getResources().getStringArray(R.array.desine_paragraph_space_value) [desine_paragraph_space]);
        sb.append("|");

        // 2. 기능 설정: 방해금지 모드 ON OFF; 시작시간; 종료시간
        // 방해금지모드 여부
        str = "";
        // If the stored value cannot be read as a boolean, the error is logged and the field is
        // left empty, giving ";" with nothing before it.
        try {
            boolean use_rejection_time = (boolean) SharedData.getSharedData(mContext, SharedData.Setting.USE_REJECTION_TIME.name(), true);
            str = use_rejection_time ? "ON" : "OFF";
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }
        sb.append(str);
        
        sb.append(";");
        // 방해금지시작시간
        sb.append((String) SharedData.getSharedData(mContext, SharedData.Setting.START_TIME.name(), new String()));
        sb.append(";");
        // 방해금지종료시간
        sb.append((String) SharedData.getSharedData(mContext, SharedData.Setting.END_TIME.name(), new String()));
        sb.append("|");

        // 알람음
        int alarm_sound = (int) SharedData.getSharedData(mContext, SharedData.Setting.ALARM_SOUND.name(), new Integer(0));
        // A negative sound index means no file was chosen and is written as "default"; any other
        // value indexes the file-name array.
        if (alarm_sound < 0) sb.append("default");
        else sb.append(mContext.getResources().getStringArray(R.array.alarm_sound_value_file_name) [alarm_sound]);
        sb.append("|");

        // PUSH타입 알림: 이시각연합뉴스;날씨;정치;사회;경제;스포츠;세계
        final String next_ = ";";
        String[] PUSH_TYPE_NAME = {"이 시각 연합뉴스", "날씨", "정치", "사회", "경제", "스포츠", "세계"};
        SharedData.PushType[] pushTypes = SharedData.PushType.values();
        int type = 0;
        boolean pushtype = false;
        // The loop reads PushType.values() by the same index i, so the name array and the enum
        // must have matching order and the enum must have at least seven constants.
        for (int i = 0; i < PUSH_TYPE_NAME.length; i++) {
            pushtype = (boolean) SharedData.getSharedData(mContext, pushTypes[i].name(), false);
            if (pushtype) {
                if (type > 0)
                    sb.append(next_);
                sb.append(PUSH_TYPE_NAME[i]);
                type++;
            }
        }
        sb.append("|");

        // 푸시 사용여부
        str = "";
        try {
            boolean use_push = (boolean) SharedData.getSharedData(mContext, SharedData.Setting.USE_PUSH.name(), true);
            str = use_push ? "ON" : "OFF";
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }
        sb.append("푸시사용");
        sb.append(":");
        sb.append(str);
        sb.append(";");

        // 26 이상 미만, 이상 에 따라 구분
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 뱃지
            str = "";
            try {
                boolean use_badge = (boolean) SharedData.getSharedData(mContext, SharedData.Setting.USE_BADGE.name(), true);
                str = use_badge ? "ON" : "OFF";
            } catch (Exception e) {
                Util.LogE(e.getMessage());
            }
            sb.append("뱃지");
            sb.append(":");
            sb.append(str);
            sb.append(";");

            // 알림방식 (그 밖의 값은 뱃지 값이 그대로 남음)
            sb.append("알림방식");
            sb.append(":");
            int alarm_type = (int) SharedData.getSharedData(mContext, SharedData.Setting.ALARM_TYPE.name(), new Integer(0));
            // An alarm type outside 0 to 3 leaves str unchanged, so the badge's ON or OFF is
            // written again in this field.
            switch (alarm_type) {
                case 0:
                    str = "소리+진동";
                    break;
                case 1:
                    str = "소리";
                    break;
                case 2:
                    str = "진동";
                    break;
                case 3:
                    str = "무음";
                    break;
            }
            sb.append(str);
            sb.append(";");

            // 팝업알림
            sb.append("팝업알림");
            sb.append(":");
            str = "";
            try {
                boolean use_active = (boolean) SharedData.getSharedData(mContext, SharedData.Setting.USE_ACTIVE.name(), true);
                str = use_active ? "ON" : "OFF";
            } catch (Exception e) {
                Util.LogE(e.getMessage());
            }
            sb.append(str);
        }
        else {
            // 26 이상 설정

            String channelId = YNAChannel.getChannelId(mContext);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
            // Reads the live channel settings for the app's channel id from NotificationManager.
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);

            // 뱃지여부
            str = mChannel.canShowBadge() ? "ON" : "OFF";
            sb.append("뱃지"); sb.append(":"); sb.append(str);
            sb.append(";");

            // 중요도(채널별 설정)
            sb.append("중요도"); sb.append(":"); 
            str = null;
            // The cases follow NotificationManager importance levels 0 to 4 (none, min, low,
            // default, high). Any other value, such as unspecified, leaves str null and
            // StringBuilder writes "null".
            switch (mChannel.getImportance()) {
                case 0:
                    str = "OS채널OFF";
                    break;
                case 1:
                    str = "무음및최소화";
                    break;
                case 2:
                    str = "무음";
                    break;
                case 3:
                    str = "소리";
                    break;
                case 4:
                    str = "소리및팝업";
                    break;
            }
            sb.append(str);

        }

        sb.append("|");

        // OS버전
        sb.append("OS");
        sb.append(":");
        sb.append(Build.VERSION.RELEASE);
        sb.append(";");

        // APP버전
        sb.append("APP");
        sb.append(":");
        sb.append(Util.appVersionName(mContext));
        sb.append(";");

        // deviceId
        sb.append("DEVICE_ID");
        sb.append(":");
        sb.append(getDeviceID_forSuggest());
        sb.append(";");

        // fcm_token
        sb.append("FCM_TOKEN");
        sb.append(":");
        // The stored FCM token is written as-is, or as empty when none was saved.
        sb.append(SharedData.getSharedData(mContext, "push_token", new String()));
        sb.append(";");

        return sb.toString();
    }

    /**
     * Shows the loading bar itself and loads the user's suggestions with answers. The URL
     * template's "{USER_SEQ}" placeholder is replaced by the user's sequence number.
     */
    private void requestSuggestionList(String auth, WeakReference<Fragment> currentFragment) {
        showLoadingBar();

        Util.Log("SuggestionActivity >>> requestSuggestionList");

        String userSeq = "";
        String apiUrl = "";
        if (app != null) {
            userSeq = app.data().getUserSeq();
            apiUrl = app.data().getUrl("COMMENT_LIST");
        }

        apiUrl = apiUrl.replace("{USER_SEQ}", userSeq);
        RetrofitCall.build(this, apiUrl, auth, null, new RetrofitCallAble<SuggestionListModel>() {
            @Override
            public Call<SuggestionListModel> getRequestApi(String url, ApiClientService apiService, String action) {
                return apiService.getSuggestionList(auth, url);
            }

            @Override
            public void onSucces(SuggestionListModel response) {
                // The list is applied only if the answer tab is still current; otherwise the
                // result is discarded and only the loading bar is dismissed.
                Fragment fragment = currentFragment.get();
                if (fragment instanceof SuggestionAnswerFragment) {
                    SuggestionAnswerFragment suggestionAnswerFragment = (SuggestionAnswerFragment) fragment;
                    suggestionAnswerFragment.setDataList(response);
                    // A successful list load counts as seeing the answers, so the new badge is
                    // hidden; the confirmation time is not saved here.
                    iv_new.setVisibility(View.GONE);

                    // With pending push data, the reply named by "comment_seq" is opened 150 ms
                    // later through the fragment's handler, and mPushData is cleared afterwards.
                    // This path does not dismiss the loading bar.
                    if (mPushData != null) {
                        suggestionAnswerFragment.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String comment_seq = mPushData.getString("comment_seq");
                                suggestionAnswerFragment.onPush(auth, comment_seq);
                                mPushData = null;
                            }
                        }, 150);
                    } else {
                        SuggestionActivity.this.dismissLoadingBar();
                    }
                } else {
                    SuggestionActivity.this.dismissLoadingBar();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                SuggestionActivity.this.dismissLoadingBar();
            }
        });
    }

    /**
     * Replaces the content with a new fragment for type 0 (write) or 1 (answers) and marks only
     * that tab as selected; both selections are cleared first so exactly one tab stays selected.
     */
    private Fragment setContent(int type) {
        tv_tab_1.setSelected(false);
        rl_tab_2.setSelected(false);

        BaseFragment fragment = null;
        if (type == 0) {
            tv_tab_1.setSelected(true);
            fragment = new SuggestionWriteFragment();
            ((SuggestionWriteFragment) fragment).setOnClickListener(onClickListener);
        } else if (type == 1) {
            rl_tab_2.setSelected(true);
            fragment = new SuggestionAnswerFragment();
        }

        // Updated before the fragment is attached, so callbacks from a request to the previous tab
        // fail their instanceof check and do nothing.
        mCurrentFragment = new WeakReference<Fragment>(fragment);

        replaceContent(fragment, R.id.fl_content);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    public synchronized void getAuthorization(int requestCode) {
        String auth = "";
        if (app != null) auth = app.auth().getAuthorization(this, requestCode);
        if (!TextUtils.isEmpty(auth)) {
            runAuthRequestCode(requestCode, auth);
        }
    }

    @Override
    public void runAuthRequestCode(int requestCode, String auth) {
        Util.Log("SuggestionActivity >>>  runAuthRequestCode");
        // Each code runs only if its tab is still current, so a token that arrives after the user
        // switched tabs does not start a request for the wrong screen.
        if (requestCode == 99005) {
            if (mCurrentFragment != null && mCurrentFragment.get() instanceof SuggestionAnswerFragment) {
                requestSuggestionList(auth, mCurrentFragment);
            }
        } else if (requestCode == 99004) {
            if (mCurrentFragment != null && mCurrentFragment.get() instanceof SuggestionWriteFragment) {
                requestSuggestionInsert(auth, mCurrentFragment);
            }
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String auth) {
        runAuthRequestCode(requestCode, auth);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable e) {
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }

    protected void onPush() {
        Util.Log("SuggestionActivity >>> onPush");


        Bundle data = null;
        // Reads pending push data from the application object; with no data, or no app object,
        // nothing changes.
        if (app != null) data = app.getPushData();
        if (data != null) {
            // Writing the bundle to a Parcel and reading it back yields a new Bundle with the same
            // entries, kept in mPushData.
            Parcel parcel = Parcel.obtain();
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);

            // Cleared first so a failed copy leaves no data from an earlier push.
            mPushData = null;
            try {
                mPushData = Bundle.CREATOR.createFromParcel(parcel);
            } catch (Exception e) {
                Util.LogE(e.getMessage());
            } finally {
                parcel.recycle();
            }

            if (mPushData != null) {
                // Once a copy exists, null is passed to app.setOnPush before the push is acted on.
                if (app != null) app.setOnPush(null);

                String push_type = mPushData.getString("push_type");
                // Only comment pushes switch to the answer tab; that tab's list load later uses
                // mPushData to open the specific reply.
                if (push_type.equals(MyFirebaseMessagingService.PushType.COMMENT.name())) {
                    onClickTab2();
                }
            }
        }
    }

    /**
     * Returns the device id from TelephonyHelper and also stores it in the app data. An empty id
     * is logged and returned as an empty field in the description.
     */
    private String getDeviceID_forSuggest() {
        String deviceId = TelephonyHelper.getDeviceId(mContext);
        if (!TextUtils.isEmpty(deviceId)) {
            app.data().setDeviceId(deviceId);
            return deviceId;
        } else {
            Util.LogE("deviceId == \"\"");
            return "";
        }
    }
}
