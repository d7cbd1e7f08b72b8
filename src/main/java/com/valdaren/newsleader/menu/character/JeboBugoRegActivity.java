/*
 * Runs a form screen for registering a death notice: the deceased's name, gender, title, family
 * details, death and funeral date-times, venue, contacts and applicant are loaded from a draft
 * stored as Gson JSON under the key JEBO_BUGO_SAVED_JSON, edited, and written back to that draft
 * by doSave. The Next button runs doRequireCheck, saves the draft without a toast, shows a ready
 * dialog and then requests authorization with code 82002. Once a token is available,
 * runAuthRequestCode calls doSendToServer. doSendToServer rebuilds the request from the saved
 * draft, not from the views, so the save has to happen before it. The four date and time values
 * live in string fields set by setUI and the picker dialogs, while text values are read from the
 * views each time. Back navigation compares the screen with the draft through doCheckSave and
 * offers to save or discard before leaving.
 */
package com.valdaren.newsleader.menu.character;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.JeboBugoRegReadyDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.JeboBugoModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements AuthSupport.AuthorizationAble so the auth helper can report back through
 * onSuccesAuthorization or onFailureAuthorization. A successful callback ends in the same
 * runAuthRequestCode path as a token that is returned immediately.
 */
public class JeboBugoRegActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    /**
     * Set to the activity itself in onCreate. Dialogs, toasts and the picker dialogs use it as
     * their context.
     */
    private Context mContext = null;
    /**
     * Written by the gender buttons and restored from the draft. doSendToServer turns 1 into M, 2
     * into W and any other value into U. doCheckSave compares it with the draft's gender.
     */
    private int mGender = 0; // 0:none, 1:male, 2:female
    /**
     * Death date as yyyyMMdd. An empty string means no date was picked. It is filled from the
     * draft in setUI or by the date picker: choosing month index 2 and day 5 stores the year
     * followed by 0305.
     */
    private String mDeadDate = "";
    /**
     * Death time as HHmm in 24-hour form, so 14:05 is stored as 1405. An empty string means no
     * time was picked.
     */
    private String mDeadTime = "";
    /**
     * Funeral date, in the same yyyyMMdd form and with the same empty-string rule as mDeadDate.
     */
    private String mGraveyardDate = "";
    /**
     * Funeral time, in the same HHmm form as mDeadTime.
     */
    private String mGraveyardTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The layout must be inflated before setUI, because every findViewById call in setUI needs
        // these views to exist.
        setContentView(R.layout.act_jebo_bugo_reg);
        // Passes the activity as the context, so the callbacks created inside setUI refer to this
        // screen.
        setUI(this);
    }

    @Override
    public void onBackPressed() {

        // doCheckSave is true as soon as any value on screen differs from the stored draft. Only
        // then does leaving show the save-or-discard prompt.
        if (doCheckSave(this)) {
            // The positive button saves the draft and shows a toast. Any other button that reaches
            // onClick deletes the stored draft entirely, not just the latest edits.
            CustomAlertDialog.showTwoListener_CanCancel(mContext, null, getString(R.string.jebo_insabugo_reg_alert_msg2)
                    , getString(R.string.jebo_insabugo_reg_alert_btn_del), getString(R.string.jebo_insabugo_reg_alert_btn_yes)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // In both branches the screen then closes through the superclass
                            // method. Calling BaseFragmentActivity's implementation directly skips
                            // this override, so the prompt does not open again.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // 확인
                                doSave(JeboBugoRegActivity.this, true);
                            } else {
                                // 삭제
                                SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_BUGO_SAVED_JSON");
                            }
                            // 나가기를 한다.
                            JeboBugoRegActivity.super.onBackPressed();
                        }
                    });
        } else {
            // No differences from the draft, so the screen closes without asking.
            super.onBackPressed();
        }
    }

    /**
     * Restores the draft into the views and fields, then wires the buttons and pickers. It must
     * run once, after setContentView.
     */
    private void setUI(final Context context) {

        // 기존에 저장된 값 가져오기
        String json = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_BUGO_SAVED_JSON");
        // Gson returns null when the stored string is null or empty. The empty model below then
        // supplies the starting values, so a first visit shows a blank form.
        JeboBugoModel m = new Gson().fromJson(json, JeboBugoModel.class);
        if (m == null) {
            m = new JeboBugoModel();
        }

        // 취소 버튼
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-left cancel button reuses onBackPressed, so the unsaved-changes prompt
                // applies here too.
                onBackPressed();
            }
        });

        // 저장 버튼
        ((TextView) findViewById(R.id.tv_btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving does not validate. A half-filled form can be stored as a draft and
                // restored later by setUI.
                doSave(JeboBugoRegActivity.this, true);
            }
        });

        // 다음 버튼
        ((TextView) findViewById(R.id.tv_btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // doRequireCheck returns true when something is missing and has already shown an
                // alert naming that field, so nothing further happens in that case.
                if (!doRequireCheck(JeboBugoRegActivity.this)) {
                    // Saved silently because doSendToServer reads the draft from SharedData.
                    // Skipping this step would send whatever was stored earlier instead of the
                    // current screen.
                    doSave(context, false);

                    // Request code 82002 is the only code runAuthRequestCode maps to
                    // doSendToServer. It is passed on the ready dialog's callback, so
                    // authorization starts only after that dialog's action.
                    new JeboBugoRegReadyDialog(JeboBugoRegActivity.this, v1 -> {
                        getAuthorization(82002);
                    });
                }
            }
        });

        // 부고 제목
        ((TextView) findViewById(R.id.et_bugo_title)).setText(m.getBUGO_TITLE());

        // 장지
        ((TextView) findViewById(R.id.et_graveyard)).setText(m.getGRAVEYARD());

        // 고인이름
        ((TextView) findViewById(R.id.et_departed_name)).setText(m.getDEPARTED_NAME());

        // 성별 남/여 버튼
        ((TextView) findViewById(R.id.tv_btn_male)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 선택값
                mGender = 1;

                // UI 설정
                changeUIGender(JeboBugoRegActivity.this, mGender);
            }
        });
        ((TextView) findViewById(R.id.tv_btn_female)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 선택값
                mGender = 2;

                // UI 설정
                changeUIGender(JeboBugoRegActivity.this, mGender);
            }
        });
        // UI 설정
        mGender = m.getDEPARTED_GENDER();
        // Restores the saved gender and paints the buttons. changeUIGender has no default case, so
        // a value outside 0 to 2 leaves the layout's own styling.
        changeUIGender(JeboBugoRegActivity.this, mGender);

        // 지위
        ((TextView) findViewById(R.id.et_inlive_title)).setText(m.getINLIVE_TITLE());

        // 상주 및 가족 정보
        final TextView tv_family_info_count = findViewById(R.id.tv_family_info_count);
        final TextView et_family_info = findViewById(R.id.et_family_info);
        // Starting counter before any text is set. The span covers only the first character, the
        // single digit 0.
        SpannableString sss = new SpannableString("0 / 1300");
        sss.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_family_info_count.setText(sss);
        // Rebuilds the counter on every edit. This code does not cut the text at 1300; the number
        // is only displayed.
        TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempS = String.valueOf(s.length()) + " / 1300";
                SpannableString sss = new SpannableString(tempS);
                // The coloured span covers exactly the digits of the count. For example, 57
                // characters give "57 / 1300" with characters 0 to 2 coloured, and 1000 characters
                // colour four digits.
                sss.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, String.valueOf(s.length()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_family_info_count.setText(sss);
            }

            public void afterTextChanged(Editable s) {
            }
        };
        et_family_info.removeTextChangedListener(mTextEditorWatcher);
        // The watcher is attached before the draft's family text is set on the next line. That way
        // the counter already shows the restored text's length when the screen opens.
        et_family_info.addTextChangedListener(mTextEditorWatcher);
        ((TextView) findViewById(R.id.et_family_info)).setText(m.getFAMILY_INFO());

        // 사망일시
        final TextView tv_dead_date = findViewById(R.id.tv_dead_date);
        // Tapping the date label opens the date picker for the death date. true selects mDeadDate
        // as both the starting value and the target.
        tv_dead_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(tv_dead_date, true);
            }
        });
        mDeadDate = m.getDEAD_DATE();
        // Only an 8-character value is shown, split as year 0–4, month 4–6 and day 6–8. Any other
        // value leaves the layout's placeholder text, though the field still holds it.
        if (mDeadDate != null && !mDeadDate.equals("") && mDeadDate.length() == 8) {
            tv_dead_date.setText(String.format("%s년 %S월 %S일", mDeadDate.substring(0, 4),
                    mDeadDate.substring(4, 6), mDeadDate.substring(6, 8)));
        }
        final TextView tv_dead_date_opt1 = findViewById(R.id.tv_dead_date_opt1);
        tv_dead_date_opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes the time picker read and write mDeadTime.
                showTimePickerDialog(tv_dead_date_opt1, true);
            }
        });
        mDeadTime = m.getDEAD_DATE_OPT();
        // A 4-character value is shown as hours and minutes, so 0930 becomes 09:30.
        if (mDeadTime != null && !mDeadTime.equals("") && mDeadTime.length() == 4) {
            tv_dead_date_opt1.setText(String.format("%s:%s", mDeadTime.substring(0, 2), mDeadTime.substring(2, 4)));
        }

        // 장례일시
        final TextView tv_graveyard_date = findViewById(R.id.tv_graveyard_date);
        tv_graveyard_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes the picker read and write mGraveyardDate instead of the death date.
                showDatePickerDialog(tv_graveyard_date, false);
            }
        });
        mGraveyardDate = m.getGRAVEYARD_DATE();
        // Same 8-character rule as the death date, applied to the funeral date.
        if (mGraveyardDate != null && !mGraveyardDate.equals("") && mGraveyardDate.length() == 8) {
            tv_graveyard_date.setText(String.format("%s년 %S월 %S일", mGraveyardDate.substring(0, 4),
                    mGraveyardDate.substring(4, 6), mGraveyardDate.substring(6, 8)));
        }
        final TextView tv_graveyard_date_opt1 = findViewById(R.id.tv_graveyard_date_opt1);
        tv_graveyard_date_opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes the time picker read and write mGraveyardTime.
                showTimePickerDialog(tv_graveyard_date_opt1, false);
            }
        });
        mGraveyardTime = m.getGRAVEYARD_DATE_OPT();
        // Same 4-character rule as the death time, so 1800 is shown as 18:00.
        if (mGraveyardTime != null && !mGraveyardTime.equals("") && mGraveyardTime.length() == 4) {
            tv_graveyard_date_opt1.setText(String.format("%s:%s", mGraveyardTime.substring(0, 2), mGraveyardTime.substring(2, 4)));
        }

        // 빈소
        ((TextView) findViewById(R.id.et_place)).setText(m.getPLACE());

        // 빈소 연락처
        ((TextView) findViewById(R.id.et_place_phone)).setText(m.getPLACE_PHONE());

        // 긴급 연락처
        ((TextView) findViewById(R.id.et_emergency_phone)).setText(m.getEMERGENCY_PHONE());

        // 신청인 성명
        ((TextView) findViewById(R.id.et_applicant_name)).setText(m.getAPPLICANT_NAME());

        // 신청인 연락처
        ((TextView) findViewById(R.id.et_applicant_phone)).setText(m.getAPPLICANT_PHONE());
    }

    /**
     * Builds a fresh model from the current views and fields and replaces the whole stored draft
     * with it. No field is merged with the previous draft.
     */
    private void doSave(Context context, boolean doToastMsg) {

        JeboBugoModel m = new JeboBugoModel();

        // 저장되는 현재 시간
        m.setSAVED_TIME(String.valueOf(System.currentTimeMillis()));

        // 고인이름
        m.setDEPARTED_NAME(((TextView) findViewById(R.id.et_departed_name)).getText().toString().trim());

        // 성별
        m.setDEPARTED_GENDER(mGender);

        // 지위
        m.setINLIVE_TITLE(((TextView) findViewById(R.id.et_inlive_title)).getText().toString().trim());

        // 상주 및 가족 정보
        m.setFAMILY_INFO(((TextView) findViewById(R.id.et_family_info)).getText().toString().trim());

        // 사망일시
        if (!mDeadDate.equals("") && !mDeadTime.equals("")) {
            // A date is stored only together with its time. A picked date with no time, or a time
            // with no date, is left at the model's defaults and is lost from the draft.
            m.setDEAD_DATE(mDeadDate);
            m.setDEAD_DATE_OPT(mDeadTime);
        }

        // 장례일시
        if (!mGraveyardDate.equals("") && !mGraveyardTime.equals("")) {
            // Same pairing rule for the funeral date and time.
            m.setGRAVEYARD_DATE(mGraveyardDate);
            m.setGRAVEYARD_DATE_OPT(mGraveyardTime);
        }

        // 빈소
        m.setPLACE(((TextView) findViewById(R.id.et_place)).getText().toString().trim());

        // 빈소 연락처
        m.setPLACE_PHONE(((TextView) findViewById(R.id.et_place_phone)).getText().toString().trim());

        // 긴급 연락처
        m.setEMERGENCY_PHONE(((TextView) findViewById(R.id.et_emergency_phone)).getText().toString().trim());

        // 신청인 성명
        m.setAPPLICANT_NAME(((TextView) findViewById(R.id.et_applicant_name)).getText().toString().trim());

        // 신청인 연락처
        m.setAPPLICANT_PHONE(((TextView) findViewById(R.id.et_applicant_phone)).getText().toString().trim());

        // 부고 제목
        m.setBUGO_TITLE(((TextView) findViewById(R.id.et_bugo_title)).getText().toString().trim());

        // 장지
        m.setGRAVEYARD(((TextView) findViewById(R.id.et_graveyard)).getText().toString().trim());

        // Overwrites the single draft slot. setUI, doCheckSave and doSendToServer all read from
        // this same key.
        SharedData.saveChar_JEBO_RegStringValue(context, "JEBO_BUGO_SAVED_JSON", new Gson().toJson(m));

        // Only explicit saves show the toast. The Next button passes false because the ready
        // dialog follows straight away.
        if (doToastMsg) {
            Util.Toast(mContext, getString(R.string.ppsrch_reg_saved));
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one. It shows an alert that
     * fills the field's label into ppsrch_reg_alert_msg3, then returns true. It returns false only
     * when every checked value is present. Text is trimmed, so input made only of spaces counts as
     * empty.
     */
    private boolean doRequireCheck(Context context) {

        // 값 등록여부 검사
        String text = ((EditText) findViewById(R.id.et_bugo_title)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "부고 제목")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_departed_name)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "고인명(한글)")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_family_info)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "상주/가족 정보")
                    , "확인", null);
            return true;
        }
        // Both halves of the death date-time must be picked. A date alone fails this check.
        if (mDeadDate.equals("") || mDeadTime.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "사망일시")
                    , "확인", null);
            return true;
        }
        // The funeral date-time follows the same both-halves rule.
        if (mGraveyardDate.equals("") || mGraveyardTime.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "발인일시")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_place)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "빈소")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_place)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "빈소")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_place_phone)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "빈소 전화번호")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_emergency_phone)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "연락처")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "신청인 성명")
                    , "확인", null);
            return true;
        }
        text = ((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim();
        if (text.equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "신청인 연락처")
                    , "확인", null);
            return true;
        }

        // Reaching this line means no alert was shown and the Next flow may continue.
        return false;
    }

    /**
     * Opens a spinner-style date picker. isDeadDay chooses whether mDeadDate or mGraveyardDate is
     * both the starting value and the target.
     */
    private void showDatePickerDialog(final TextView tv, final boolean isDeadDay) {

        DatePickerDialog.OnDateSetListener mDateListener;
        String date_str;
        if (isDeadDay) {
            // A valid 8-character stored date becomes the start. Otherwise today's date, formatted
            // as yyyyMMdd, is used so the parsing below always gets 8 characters.
            if (mDeadDate.length() == 8) {
                date_str = mDeadDate;
            } else {
                date_str = Util.getDate(new Date(), "yyyyMMdd");
            }
        } else {
            if (mGraveyardDate.length() == 8) {
                date_str = mGraveyardDate;
            } else {
                date_str = Util.getDate(new Date(), "yyyyMMdd");
            }
        }
        // DatePicker reports months from 0, so one is added before storing. Picking month index 11
        // and day 31 stores the year followed by 1231.
        mDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // 선택값
                if (isDeadDay) {
                    mDeadDate = year + Util.intToStringTwoChar(month + 1) + Util.intToStringTwoChar(dayOfMonth);
                } else {
                    mGraveyardDate = year + Util.intToStringTwoChar(month + 1) + Util.intToStringTwoChar(dayOfMonth);
                }

                // The label is updated in the same step as the field, so the screen and the value
                // passed to doSave match.
                tv.setText(String.format("%s년 %S월 %S일", year, Util.intToStringTwoChar(month + 1)
                        , Util.intToStringTwoChar(dayOfMonth)));
            }
        };

        // Converts the 8-character string back into picker arguments. The month is reduced by one,
        // so a value ending in 0305 opens at month index 2, day 5.
        DatePickerDialog dialog = new DatePickerDialog
                (mContext, android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        , mDateListener, Integer.parseInt(date_str.substring(0, 4))
                        , Integer.parseInt(date_str.substring(4, 6)) - 1
                        , Integer.parseInt(date_str.substring(6, 8)));
        // Hides the calendar view so only the Holo-themed spinners appear.
        dialog.getDatePicker().setCalendarViewShown(false);
        // Clears the dialog window's background drawable, so only the themed picker itself is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Opens a time picker for the death time or the funeral time, depending on isDeadTime, using
     * the stored HHmm value as the start.
     */
    private void showTimePickerDialog(final TextView tv, final boolean isDeadTime) {

        TimePickerDialog.OnTimeSetListener mTimeListener;
        String hh_mm;
        if (isDeadTime) {
            hh_mm = mDeadTime;
        } else {
            hh_mm = mGraveyardTime;
        }

        // With nothing picked yet, the start is the current hour on the hour. At 14:37 this builds
        // 1400, and the picker opens at 14:00.
        if (hh_mm.equals("")) {
            // 현재 시각(0~23시) 정각을 기본값으로
            hh_mm = Util.getDate(new Date(System.currentTimeMillis()), "HH") + "00";
        }

        mTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (isDeadTime) {
                    // hourOfDay is always 0 to 23, so the stored value stays in 24-hour HHmm form
                    // even though the dialog shows a 12-hour clock.
                    mDeadTime = Util.intToStringTwoChar(hourOfDay) + Util.intToStringTwoChar(minute);
                } else {
                    mGraveyardTime = Util.intToStringTwoChar(hourOfDay) + Util.intToStringTwoChar(minute);
                }
                tv.setText(String.format(Locale.KOREA, "%s:%s", Util.intToStringTwoChar(hourOfDay), Util.intToStringTwoChar(minute)));
            }
        };
        // The final false asks for the 12-hour layout. Characters 0–2 and 2–4 of the HHmm string
        // give the starting hour and minute.
        TimePickerDialog dialog = new TimePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog_MinWidth
                , mTimeListener, Integer.parseInt(hh_mm.substring(0, 2))
                , Integer.parseInt(hh_mm.substring(2, 4)), false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Paints both gender buttons for the given value. 0 resets both backgrounds and fonts, while 1
     * and 2 highlight one button with the selected background, font type 1 and the accent colour
     * and reset the other.
     */
    private void changeUIGender(Context context, int g) {

        switch (g) {
            case 0:
                // none
                findViewById(R.id.tv_btn_male).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected_none);
                findViewById(R.id.tv_btn_female).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected_none);
                ((FontTextView) findViewById(R.id.tv_btn_male)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_female)).setFontType(context, 0);
                break;
            case 1:
                // male
                findViewById(R.id.tv_btn_male).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected);
                findViewById(R.id.tv_btn_female).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected_none);
                ((FontTextView) findViewById(R.id.tv_btn_male)).setFontType(context, 1);
                ((FontTextView) findViewById(R.id.tv_btn_female)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_male)).setTextColor(Color.parseColor("#1792cc"));
                ((FontTextView) findViewById(R.id.tv_btn_female)).setTextColor(Color.BLACK);
                break;
            case 2:
                // female
                findViewById(R.id.tv_btn_male).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected_none);
                findViewById(R.id.tv_btn_female).setBackgroundResource(R.drawable.round_jebo_bugo_gender_btn_selected);
                ((FontTextView) findViewById(R.id.tv_btn_male)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_female)).setFontType(context, 1);
                ((FontTextView) findViewById(R.id.tv_btn_male)).setTextColor(Color.BLACK);
                ((FontTextView) findViewById(R.id.tv_btn_female)).setTextColor(Color.parseColor("#1792cc"));
                break;
        }
    }

    /**
     * Returns true at the first value that differs from the stored draft and false when all match.
     * When no draft exists, an empty model is the baseline. View text is trimmed to match how
     * doSave stores it, so leading or trailing spaces alone do not count as a change.
     */
    private boolean doCheckSave(Context context) {

        boolean is_change = false;

        // 저장되어있는 json 가져오기
        JeboBugoModel m_backup;
        String json_backup = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_BUGO_SAVED_JSON");

        // Same Gson null fallback as setUI, so a missing draft is compared as an empty model.
        m_backup = new Gson().fromJson(json_backup, JeboBugoModel.class);
        if (m_backup == null) {
            m_backup = new JeboBugoModel();
        }

        // 고인이름
        if (!m_backup.getDEPARTED_NAME().equals(((EditText) findViewById(R.id.et_departed_name)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 성별
        if (m_backup.getDEPARTED_GENDER() != mGender) {
            is_change = true;
            return is_change;
        }

        // 지위
        if (!m_backup.getINLIVE_TITLE().equals(((EditText) findViewById(R.id.et_inlive_title)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 상주 및 가족 정보
        if (!m_backup.getFAMILY_INFO().equals(((EditText) findViewById(R.id.et_family_info)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 사망일시
        if (!mDeadDate.equals("") && !mDeadTime.equals("")) {

            if (!m_backup.getDEAD_DATE().equals(mDeadDate)) {
                is_change = true;
                return is_change;
            }
            if (!m_backup.getDEAD_DATE_OPT().equals(mDeadTime)) {
                is_change = true;
                return is_change;
            }
        }

        // 장례일시
        if (!mGraveyardDate.equals("") && !mGraveyardTime.equals("")) {

            if (!m_backup.getGRAVEYARD_DATE().equals(mGraveyardDate)) {
                is_change = true;
                return is_change;
            }
            if (!m_backup.getGRAVEYARD_DATE_OPT().equals(mGraveyardTime)) {
                is_change = true;
                return is_change;
            }
        }

        // 빈소
        if (!m_backup.getPLACE().equals(((EditText) findViewById(R.id.et_place)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 빈소 연락처
        if (!m_backup.getPLACE_PHONE().equals(((EditText) findViewById(R.id.et_place_phone)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 긴급 연락처
        if (!m_backup.getEMERGENCY_PHONE().equals(((EditText) findViewById(R.id.et_emergency_phone)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 신청인 성명
        if (!m_backup.getAPPLICANT_NAME().equals(((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 신청인 연락처
        if (!m_backup.getAPPLICANT_PHONE().equals(((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 부고 제목
        if (!m_backup.getBUGO_TITLE().equals(((EditText) findViewById(R.id.et_bugo_title)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // 장지
        if (!m_backup.getGRAVEYARD().equals(((EditText) findViewById(R.id.et_graveyard)).getText().toString().trim())) {
            is_change = true;
            return is_change;
        }

        // All compared values matched, so onBackPressed leaves without prompting.
        return is_change;
    }

    /**
     * Wraps a string as a text/plain part for the field map sent by doSendToServer.
     */
    private RequestBody setRequestBody(String str_val) {
        return RequestBody.create(MediaType.parse("text/plain"), str_val);
    }

    /**
     * Shows the loading bar, rebuilds the request from the saved draft and posts it with the given
     * authorization. Every path through the callback dismisses the bar again.
     */
    private void doSendToServer(final Context context, String auth) {

        showLoadingBar();

        // 저장된 값 가져오기
        String json = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_BUGO_SAVED_JSON");
        JeboBugoModel m = new Gson().fromJson(json, JeboBugoModel.class);
        if (m == null) {
            m = new JeboBugoModel();
        }

        // 요청 파라미터
        final HashMap<String, RequestBody> map = new HashMap<>();

        RequestBody requestName = setRequestBody(m.getAPPLICANT_NAME());
        map.put("requestName", requestName);

        RequestBody requestNumber = setRequestBody(m.getAPPLICANT_PHONE());
        map.put("requestNumber", requestNumber);

        RequestBody peopleName = setRequestBody(m.getDEPARTED_NAME());
        map.put("peopleName", peopleName);

        // Maps the stored gender to the codes sent to the server: 1 to M, 2 to W and anything
        // else, including 0, to U.
        String pos = "U";
        if (m.getDEPARTED_GENDER() == 1) {
            pos = "M";
        } else if (m.getDEPARTED_GENDER() == 2) {
            pos = "W";
        }
        RequestBody peopleGender = setRequestBody(pos);
        map.put("peopleGender", peopleGender);

        RequestBody peoplePosition = setRequestBody(m.getINLIVE_TITLE());
        map.put("peoplePosition", peoplePosition);

        RequestBody peopleFamilyInfo = setRequestBody(m.getFAMILY_INFO());
        map.put("peopleFamilyInfo", peopleFamilyInfo);

        // Date and time are joined into one string. For example, a yyyyMMdd date followed by 1405
        // gives a 12-character yyyyMMddHHmm value.
        RequestBody peopleDeathDate = setRequestBody(m.getDEAD_DATE() + m.getDEAD_DATE_OPT());
        map.put("peopleDeathDate", peopleDeathDate);

        // The funeral date-time is joined in the same way.
        RequestBody peopleBurialDate = setRequestBody(m.getGRAVEYARD_DATE() + m.getGRAVEYARD_DATE_OPT());
        map.put("peopleBurialDate", peopleBurialDate);

        RequestBody funeralPlace = setRequestBody(m.getPLACE());
        map.put("funeralPlace", funeralPlace);

        RequestBody funeralNumber = setRequestBody(m.getPLACE_PHONE());
        map.put("funeralNumber", funeralNumber);

        RequestBody urgencyNumber = setRequestBody(m.getEMERGENCY_PHONE());
        map.put("urgencyNumber", urgencyNumber);

        RequestBody bugoTitle = setRequestBody(m.getBUGO_TITLE());
        map.put("bugoTitle", bugoTitle);

        RequestBody restingPlace = setRequestBody(m.getGRAVEYARD());
        map.put("restingPlace", restingPlace);

        // Adds the user's sequence value from the app data alongside the form fields.
        map.put("userseq", setRequestBody(app.data().getUserSeq()));

        // RetrofitCall.build receives the token and a callback. getRequestApi supplies the actual
        // call using the field map built above.
        RetrofitCall.build(JeboBugoRegActivity.this, "", auth, null, new RetrofitCallAble<String>() {
            @Override
            public Call<String> getRequestApi(String main_url, ApiClientService apiService, String auth) {
                return apiService.requestJeboBugo(auth, map);
            }

            @Override
            public void onSucces(String response) {

                dismissLoadingBar();

                try {
                    JSONObject ob = new JSONObject(response);
                    // The RESULT flag decides the outcome. A JSON body without RESULT throws and
                    // lands in the generic error branch below.
                    if (ob.getBoolean("RESULT")) {

                        // 저장된 자료 삭제
                        SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_BUGO_SAVED_JSON");

                        // 성공을 알리고 종료
                        finish();
                        // finish only schedules this screen to close, so the completion screen
                        // still starts. isInsa false tells it which kind of registration just
                        // finished.
                        Intent intent = new Intent(mContext, JeboRegisterCompleteActivity.class);
                        intent.putExtra("isInsa", false);
                        startActivity(intent);
                        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

                    } else {

                        // The server's MESSAGE is added under the generic error text. The draft
                        // stays stored.
                        String error_message = ob.getString("MESSAGE");
                        CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call)
                                + "\n" + error_message, "확인", null);
                    }

                } catch (Exception e) {

                    // Parse failures, such as a response that is not JSON or is missing keys, show
                    // only the generic error.
                    dismissLoadingBar();
                    CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or call failures also keep the draft and show the generic error.
                dismissLoadingBar();
                CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);
            }
        });
    }

    /**
     * Asks the auth helper for a token. When one comes back at once, the request runs immediately.
     * When the result is empty, nothing is sent from here, and sending depends on a later
     * onSuccesAuthorization callback.
     */
    @Override
    public synchronized void getAuthorization(int request_code) {

        String authorization = "";
        if (app != null) {
            authorization = app.auth().getAuthorization(JeboBugoRegActivity.this, request_code);
        }

        if (!TextUtils.isEmpty(authorization)) {
            runAuthRequestCode(request_code, authorization);
        }
    }

    @Override
    public void runAuthRequestCode(int request_code, String authorization) {

        Util.LogE("JeboInsaReg >>>  runAuthRequestCode");

        // Only 82002 is handled. Any other request code is ignored.
        switch (request_code) {
            case 82002:
                doSendToServer(JeboBugoRegActivity.this, authorization);
                break;
        }
    }

    @Override
    public void onSuccesAuthorization(int request_code, String authorization) {
        // A token obtained later goes through the same dispatch as an immediate one.
        runAuthRequestCode(request_code, authorization);
    }

    @Override
    public void onFailureAuthorization(int request_code, Throwable t) {
        // Authorization failed, so the loading bar is dismissed and the user is sent to the login
        // screen. The draft remains stored.
        dismissLoadingBar();
        Util.goLoginActivity(JeboBugoRegActivity.this);
    }
}
