/*
 * Shows one person's stored details and collects a change request for them, then submits that
 * request after authorization. onCreate decodes the intent's "data" extra into a
 * CharacterModiInfoModel, fills the profile views from it and wires up the form. The next button
 * validates the form, saves the request as JSON in SharedData under CHAR_MODI_SAVED_JSON, and
 * opens a dialog whose callback asks for authorization with request code 81002. Once an
 * authorization string is available, doSendToServer reads the saved JSON back and posts it as text
 * fields. On success it clears the saved entry and opens the completion screen.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.dialog.CharacterModifyReadyDialog;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.CharacterModiInfoModel;
import com.valdaren.newsleader.net.model.CharacterModifyModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class CharacterModifyActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        setContentView(R.layout.act_character_modify);

        // Drops any saved request left from an earlier visit, so doSendToServer only reads what
        // doSave writes from this screen.
        SharedData.clearChar_JEBO_RegValue(mContext, "CHAR_MODI_SAVED_JSON");
        // getData is called once here and once below, so each method gets its own model instance
        // built from the same extra.
        setUI(this, getData());
        setCharInfoUI(getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds a model with one entry from an extra of "key=value" pieces. Returns null when the
     * extra is absent or when any piece lacks "=". An empty extra gives one such piece and so also
     * returns null. It returns null as well when any of the ten keys read below is missing,
     * because getString then throws and the catch resets the result. A repeated key keeps its last
     * value, since put replaces the earlier one.
     */
    private CharacterModiInfoModel getData() {
        String rawData = this.getIntent().getStringExtra("data");
        CharacterModiInfoModel m = null;
        if (rawData == null){ return m;}
        else {
            try {
                // "key=value" pairs separated by "@@"
                String objects[] = rawData.split("@@");
                JSONObject jsonData = new JSONObject();
                for (String object : objects) {
                    int idx = object.indexOf("=");
                    if (idx == -1) {
                        return m;
                    }
                    // Splits at the first "=" only, so a value may contain "=": for "name=A=B" idx
                    // is 4, giving key "name" and value "A=B".
                    jsonData.put(object.substring(0, idx), object.substring(idx + 1, object.length()));
                }
                m = new CharacterModiInfoModel();
                List<CharacterModiInfoModel.DataModel> innerList = new ArrayList<>();
                // DataModel is an inner class, so it has to be created through the outer instance
                // m.
                CharacterModiInfoModel.DataModel innerModel = m.new DataModel();
                innerModel.setNAME(jsonData.getString("name"));
                innerModel.setEX_OFFICE(jsonData.getString("exOffice"));
                innerModel.setNOW_OFFICE(jsonData.getString("nowOffice"));
                innerModel.setTHUMBNAIL_URL(jsonData.getString("thumnailURL"));
                innerModel.setCONTENTS_ID(jsonData.getString("contentsId"));
                innerModel.setBIRTH_DATE(jsonData.getString("birthDate"));
                innerModel.setDEATH_DATE(jsonData.getString("deathDate"));
                innerModel.setTOSS_PEOPLE_BIRTH(jsonData.getString("tossPeopleBirth"));
                innerModel.setTOSS_PEOPLE_NOW_OFFICE_NAME(jsonData.getString("tossPeopleNowOfficeName"));
                innerModel.setTOSS_PEOPLE_NOW_OFFICE_POSITION(jsonData.getString("tossPeopleNowOfficePosition"));
                innerList.add(innerModel);
                m.setDATA(innerList);


            } catch (Exception e) {
                // Any parse or missing-key error ends here and yields null, which setCharInfoUI
                // then reports to the user.
                Log.e("kimhs", "Error e = " + e.toString());
                m = null;
            }
            return m;
        }
    }


    /**
     * Wires the back button, the live character counter for the request text, inline e-mail
     * checking and the next button. context and data are captured by the next-button listener and
     * used only when it is clicked.
     */
    private void setUI(Context context, CharacterModiInfoModel data) {
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharacterModifyActivity.this.onBackPressed();
            }
        });
        final TextView tv_etc_count = (TextView) findViewById(R.id.tv_etc_count);
        final TextView etEtc = (TextView) findViewById(R.id.et_etc);


        // The counter starts at zero with only the leading digit colored; the watcher below keeps
        // the same format.
        SpannableString ss = new SpannableString("0 / 1300");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_etc_count.setText(ss);

        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmpText = "" + s.length() + " / 1300";
                SpannableString ss = new SpannableString(tmpText);
                // Colors just the digits of the count: at 125 characters the text is "125 / 1300"
                // and the span covers indices 0 to 3.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, String.valueOf(s.length()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_etc_count.setText(ss);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etEtc.removeTextChangedListener(mWatcher);
        etEtc.addTextChangedListener(mWatcher);


        ((EditText) findViewById(R.id.et_applicant_email)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The format check runs only when the field loses focus. The same alert view is
                // also shown or hidden by doRequireCheck.
                if (!hasFocus){
                    String email = ((EditText) CharacterModifyActivity.this.findViewById(R.id.et_applicant_email)).getText().toString().trim();
                    if(Util.isEmail(email) == false) {
                        CharacterModifyActivity.this.findViewById(R.id.tv_applicant_email_alert).setVisibility(View.VISIBLE);
                    }else {
                        CharacterModifyActivity.this.findViewById(R.id.tv_applicant_email_alert).setVisibility(View.GONE);
                    }
                }
            }
        });

        ((TextView) findViewById(R.id.tv_btn_next)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doRequireCheck returns true when a field failed, after it has already shown a
                // message, so saving and the dialog happen only for a valid form. doSave must run
                // before sending, because doSendToServer reads the request back from SharedData
                // and not from the views.
                if (!doRequireCheck(context)) {
                    doSave(context, data);
                    // The dialog's callback starts authorization with 81002, the only code that
                    // runAuthRequestCode acts on.
                    new CharacterModifyReadyDialog(context, view -> CharacterModifyActivity.this.getAuthorization(81002));
                }
            }
        });
    }

    /**
     * With null data, shows an alert whose confirm button closes the screen, and hides the profile
     * block. Otherwise fills the views from the first DATA entry, which getData always creates
     * when it succeeds.
     */
    private void setCharInfoUI(CharacterModiInfoModel data) {
        if (data == null) {
            CustomAlertDialog.showOne(mContext, "", "해당 인물의 정보를 가져오지 못했습니다.", "확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CharacterModifyActivity.this.finish();
                }
            });

            findViewById(R.id.lay_chr_info).setVisibility(View.GONE);

        } else {
            // 사진
            String imgUrl = data.getDATA().get(0).getTHUMBNAIL_URL();

            if (imgUrl != null) imgUrl = imgUrl.replace("https//", "https://");
            ImageUtil.setImage(Glide.with(this), imgUrl, (ImageView) findViewById(R.id.iv_photo));

            // A non-empty death date puts the marker shown here in front of the name. A null or
            // empty one leaves the name as it is, because TextUtils.isEmpty treats both the same.
            String name = (TextUtils.isEmpty(data.getDATA().get(0).getDEATH_DATE()) == false ? "(故)" : "") + data.getDATA().get(0).getNAME();
            ((TextView) findViewById(R.id.tv_name)).setText(name);
            ((TextView) findViewById(R.id.tv_birth)).setText(data.getDATA().get(0).getBIRTH_DATE());

            String nowOffice = data.getDATA().get(0).getNOW_OFFICE();
            // Null or empty office values are skipped, so the view keeps whatever text the layout
            // gives it.
            if (nowOffice != null && nowOffice.equals("") == false) ((TextView) findViewById(R.id.tv_now_office)).setText(nowOffice);

            String exOffice = data.getDATA().get(0).getEX_OFFICE();
            if (exOffice != null && exOffice.equals("") == false) ((TextView) findViewById(R.id.tv_ex_office)).setText(exOffice);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, showing one alert for it;
     * returns true when a problem was found. The order is request text, name, phone, e-mail
     * presence, e-mail format, then relationship. The relationship field is checked only once the
     * e-mail is valid, and that branch also hides the inline e-mail alert.
     */
    private boolean doRequireCheck(Context context) {
        boolean result = false;

        if (((EditText) findViewById(R.id.et_etc)).getText().toString().trim().equals("")) {
            // Each message fills a shared format resource with the label of the failing field.
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "요청내역"), "확인", null);
            result = true;
        } else if (((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim().equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "신청인 성명"), "확인", null);
            result = true;
        } else if (((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim().equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "신청인 연락처"), "확인", null);
            result = true;
        } else if (((EditText) findViewById(R.id.et_applicant_email)).getText().toString().trim().equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "신청인 e-mail"), "확인", null);
            result = true;
        } else if(Util.isEmail(((EditText) findViewById(R.id.et_applicant_email)).getText().toString().trim()) == false) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg4), "신청인 e-mail"), "확인", null);
            CharacterModifyActivity.this.findViewById(R.id.tv_applicant_email_alert).setVisibility(View.VISIBLE);
            result = true;
        } else {
            CharacterModifyActivity.this.findViewById(R.id.tv_applicant_email_alert).setVisibility(View.GONE);
            if (((EditText) findViewById(R.id.et_applicant_rel)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "등록 인물과 관계"), "확인", null);
                result = true;
            }
        }
        return result;
    }

    /**
     * Replaces the saved request with a snapshot of the trimmed form fields and the person's
     * fields from data, stamped with the current time in milliseconds. The birth and office values
     * sent for the person come from the tossPeople fields, not from the birthDate or office text
     * shown on screen.
     */
    private void doSave(Context context, CharacterModiInfoModel data) {
        SharedData.clearChar_JEBO_RegValue(context, "CHAR_MODI_SAVED_JSON");
        CharacterModifyModel m = new CharacterModifyModel();
        m.setSAVED_TIME(String.valueOf(System.currentTimeMillis()));
        m.setETC(((EditText) findViewById(R.id.et_etc)).getText().toString().trim());
        m.setAPPLICANT_NAME(((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim());
        m.setAPPLICANT_PHONE(((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim());
        m.setAPPLICANT_EMAIL(((EditText) findViewById(R.id.et_applicant_email)).getText().toString().trim());
        m.setAPPLICANT_RELATIONSHIP(((EditText) findViewById(R.id.et_applicant_rel)).getText().toString().trim());
        m.setCONTENTID(data.getDATA().get(0).getCONTENTS_ID());
        m.setPEOPLENAME(data.getDATA().get(0).getNAME());
        m.setBIRTH_DATE(data.getDATA().get(0).getTOSS_PEOPLE_BIRTH());
        m.setCOP(data.getDATA().get(0).getTOSS_PEOPLE_NOW_OFFICE_NAME());
        m.setCOP_SPOT((data.getDATA().get(0).getTOSS_PEOPLE_NOW_OFFICE_POSITION()));
        SharedData.saveChar_JEBO_RegStringValue(context, "CHAR_MODI_SAVED_JSON", new Gson().toJson(m));
    }

    /**
     * Wraps a string as a text/plain request body; each map entry below carries one field.
     */
    private RequestBody setRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /**
     * Rebuilds the request from the JSON that doSave stored and sends it through
     * requestPeopleRegAndModi with the given authorization header. The loading bar shown here is
     * dismissed on an accepted result, on a rejected one, on an unreadable response and on a call
     * failure.
     */
    private void doSendToServer(Context context, String authorization) {
        showLoadingBar();
        String savedData = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_MODI_SAVED_JSON");
        final CharacterModifyModel m = new Gson().fromJson(savedData, CharacterModifyModel.class);
        final HashMap<String, RequestBody> bodyMap = new HashMap<String, RequestBody>();
        // Sent as the literal "2" on every request from this screen.
        bodyMap.put("requestType", setRequestBody("2"));
        bodyMap.put("requestDesc", setRequestBody(m.getETC()));
        bodyMap.put("requestName", setRequestBody(m.getAPPLICANT_NAME()));
        bodyMap.put("requestNumber", setRequestBody(m.getAPPLICANT_PHONE()));
        bodyMap.put("requestEmail", setRequestBody(m.getAPPLICANT_EMAIL()));

        // The user sequence comes from the app's current data, not from the saved JSON.
        bodyMap.put("userseq", setRequestBody(app.data().getUserSeq()));
        bodyMap.put("contentsId", setRequestBody(m.getCONTENTID()));
        bodyMap.put("peopleName", setRequestBody(m.getPEOPLENAME()));
        bodyMap.put("requestRelationship", setRequestBody(m.getAPPLICANT_RELATIONSHIP()));
        bodyMap.put("peopleBirth", setRequestBody(m.getBIRTH_DATE()));
        bodyMap.put("peopleNowOfficeName", setRequestBody(m.getCOP()));
        bodyMap.put("peopleNowOfficePosition", setRequestBody(m.getCOP_SPOT()));

        RetrofitCall.build(this, "", authorization, null, new RetrofitCallAble<String>() {
            @Override
            public Call<String> getRequestApi(String urlKey, ApiClientService apiService, String header) {
                return apiService.requestPeopleRegAndModi(header, bodyMap);
            }

            @Override
            public void onSucces(String code) {
                dismissLoadingBar();
                try {
                    JSONObject jData = new JSONObject(code);
                    // A true RESULT clears the saved entry, finishes this screen and opens the
                    // completion screen. It passes isReg false so that screen shows the
                    // modification wording.
                    if (jData.getBoolean("RESULT") == true) {
                        SharedData.clearChar_JEBO_RegValue(mContext, "CHAR_MODI_SAVED_JSON");
                        CharacterModifyActivity.this.finish();
                        Intent intent = new Intent(mContext, CharacterRegisterCompleteActivity.class);
                        intent.putExtra("isReg", false);
                        CharacterModifyActivity.this.startActivity(intent);
                        CharacterModifyActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    } else {
                        // For a false RESULT, the server's MESSAGE is added under the generic
                        // error text.
                        String errMsg = jData.getString("MESSAGE");
                        CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call) + "\n" + errMsg, "확인", null);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks RESULT or MESSAGE, ends here with
                    // only the generic error text.
                    dismissLoadingBar();
                    CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);

                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingBar();
                CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);
            }
        });
    }

    @Override
    public synchronized void getAuthorization(int requestCode) {
        String authString = "";
        if (app != null) {
            authString = app.auth().getAuthorization(this, requestCode);
        }
        if (TextUtils.isEmpty(authString) == false) {
            runAuthRequestCode(requestCode, authString);
        }
    }

    @Override
    public void runAuthRequestCode(final int requestCode, String authString) {
        Util.LogE("CharacterRegisterActivity >>>  runAuthRequestCode");
        // Only 81002 leads to a send; any other code is ignored.
        if (requestCode == 81002) {
            // 요청 완료
            doSendToServer(this, authString);
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String authString) {
        runAuthRequestCode(requestCode, authString);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable t) {
        // Authorization failure hides the loading bar and sends the user to the login screen, so
        // the form is not submitted.
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }
}
