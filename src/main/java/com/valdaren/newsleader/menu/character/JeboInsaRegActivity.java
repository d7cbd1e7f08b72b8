/*
 * Runs a form that collects report text, an applicant name and an applicant phone number, keeps a
 * draft of them as JSON in SharedData under "JEBO_INSA_SAVED_JSON", and submits that draft. setUI
 * restores the draft into the fields and wires the buttons. The next button validates the fields,
 * rewrites the draft and opens a dialog that starts authorization with request code 82001. Once a
 * token arrives, runAuthRequestCode calls doSendToServer, which sends the stored draft rather than
 * the live fields, so the draft must be saved first. A back press compares the fields with the
 * draft and offers to save or discard before leaving.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.JeboInsaRegReadyDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.JeboInsaModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class JeboInsaRegActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
    /**
     * Assigned in onCreate; dialogs and toasts raised from callbacks use it as their context.
     */
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_jebo_insa_reg);
        setUI(this);
    }

    @Override
    public void onBackPressed() {
        // doCheckSave is true as soon as any trimmed field differs from the stored draft, so the
        // prompt appears only when there are unsaved edits.
        if (doCheckSave(JeboInsaRegActivity.this)) {
            // The positive button saves the draft and shows a toast. The other button deletes the
            // stored draft. Either way the screen then closes.
            CustomAlertDialog.showTwoListener_CanCancel(
                    mContext, null,
                    getString(R.string.jebo_insabugo_reg_alert_msg2)
                    , getString(R.string.jebo_insabugo_reg_alert_btn_del)
                    , getString(R.string.jebo_insabugo_reg_alert_btn_yes)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                doSave(JeboInsaRegActivity.this, true);
                            } else {
                                SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_INSA_SAVED_JSON");
                            }
                            // Calling the base class's onBackPressed skips this override, which
                            // would otherwise check the draft again and reopen the dialog.
                            JeboInsaRegActivity.super.onBackPressed();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    private void setUI(Context context) {
        // doRequireCheck returns false only when all three fields are filled, and the method shows
        // its own alert otherwise. The draft is saved silently here because doSendToServer reads
        // the saved draft, so the values on screen at this moment are the ones that get sent.
        View.OnClickListener listener =  v -> {
            if (doRequireCheck(JeboInsaRegActivity.this) == false) {
                doSave(context, false);
                // The dialog's callback requests authorization with code 82001, the only code
                // runAuthRequestCode acts on.
                new JeboInsaRegReadyDialog(this, view -> getAuthorization(82001));
            }
        };

        final TextView tv_etc_count = (TextView) findViewById(R.id.tv_etc_count);
        final TextView tv_etc = (TextView) findViewById(R.id.et_etc);
        // The counter starts at "0 / 1300", and the colour span 0..1 covers just the single digit
        // "0".
        SpannableString sb = new SpannableString("0 / " + 1300);
        sb.setSpan(new ForegroundColorSpan((Color.parseColor("#1792cc"))), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_etc_count.setText(sb);

        String joboJson = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_INSA_SAVED_JSON");
        // When fromJson yields null (Gson does so for null or empty input), a fresh model stands
        // in for the missing draft.
        JeboInsaModel model = new Gson().fromJson(joboJson, JeboInsaModel.class);
        if (model == null) {
            model = new JeboInsaModel();
        }
        final JeboInsaModel final_model = model;

        // 뒤로가기
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // 임시저장
        ((TextView) findViewById(R.id.tv_btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave(JeboInsaRegActivity.this, true);
            }
        });
        // 다음 단계
        ((TextView) findViewById(R.id.tv_btn_next)).setOnClickListener(listener);

        // 인사 설명 문구 일부 굵게 처리
        TextView tv_jebo_insa_info1 = (TextView) findViewById(R.id.tv_jebo_insa_info1);
        SpannableStringBuilder ssb_jebo_insa_info1 = new SpannableStringBuilder(tv_jebo_insa_info1.getText().toString());
        // Bolds characters 10 through 30 of the layout text. The text must be at least 31
        // characters long, or setSpan throws.
        ssb_jebo_insa_info1.setSpan(new StyleSpan(Typeface.BOLD), 10, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_jebo_insa_info1.setText(ssb_jebo_insa_info1);

        // 제보내용
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is rebuilt from the current length on every edit. For example, 125
                // characters gives "125 / 1300", and the colour span runs from 0 to 3 so that only
                // the digits are coloured.
                String str = String.valueOf(s.length()) + " / " + 1300;
                SpannableString sb = new SpannableString(str);
                sb.setSpan(new ForegroundColorSpan((Color.parseColor("#1792cc"))), 0, String.valueOf(s.length()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_etc_count.setText(sb);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        tv_etc.removeTextChangedListener(textWatcher);
        // The watcher is attached before the draft text is set, so restoring the draft also
        // updates the counter.
        tv_etc.addTextChangedListener(textWatcher);
        tv_etc.setText(final_model.getETC());

        // 신청인 성명
        ((TextView) findViewById(R.id.et_applicant_name)).setText(final_model.getAPPLICANT_NAME());

        // 신청인 연락처
        ((TextView) findViewById(R.id.et_applicant_phone)).setText(final_model.getAPPLICANT_PHONE());
    }

    /**
     * Returns true when a field is missing, the reverse of what a pass flag would mean. It checks
     * the body, then the name, then the phone, and stops at the first field that is empty after
     * trimming. It shows an alert with that field's label put into the format string, so
     * whitespace-only input counts as empty.
     */
    private boolean doRequireCheck(Context context) {
        boolean resultCheck = false;
        String conectMsg = "내용";
        String  str_etc = ((EditText) findViewById(R.id.et_etc)).getText().toString().trim();
        if (str_etc.equals("") == true) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), conectMsg), "확인", null);
            return true;
        }
        conectMsg = "신청인 성명";
        str_etc = ((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim();
        if (str_etc.equals("") == true) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), conectMsg), "확인", null);
            return true;
        }
        conectMsg = "신청인 연락처";
        str_etc = ((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim();
        if (str_etc.equals("") == true) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), conectMsg), "확인", null);
            return true;
        }
        // Reached only when all three checks pass, so the result is false here.
        return resultCheck;
    }

    // 임시저장
    private void doSave(Context context, boolean isToast) {
        // Each save replaces the whole draft rather than merging with the old one.
        SharedData.clearChar_JEBO_RegValue(context, "JEBO_INSA_SAVED_JSON");
        JeboInsaModel model = new JeboInsaModel();
        // Stamps the draft with the current time in epoch milliseconds.
        model.setSAVED_TIME(String.valueOf(System.currentTimeMillis()));
        model.setETC(((EditText) findViewById(R.id.et_etc)).getText().toString().trim());
        model.setAPPLICANT_NAME(((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim());
        model.setAPPLICANT_PHONE(((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim());
        SharedData.saveChar_JEBO_RegStringValue(context, "JEBO_INSA_SAVED_JSON", new Gson().toJson(model));
        // Back-press and temporary-save calls pass true. The next-step path passes false so that
        // only the dialog appears.
        if (isToast == true) {
            Util.Toast(mContext, getString(R.string.jebo_bugo_reg_saved));
        }
    }

    /**
     * Compares trimmed field text with the stored draft, or with a fresh model when nothing is
     * stored. Edits that only add or remove leading or trailing spaces therefore do not count as
     * changes.
     */
    private boolean doCheckSave(Context context) {
        String joboJson = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_INSA_SAVED_JSON");
        JeboInsaModel model = new Gson().fromJson(joboJson, JeboInsaModel.class);
        if (model == null) {
            model = new JeboInsaModel();
        }

        if (model.getETC().equals(((EditText) findViewById(R.id.et_etc)).getText().toString().trim()) == false) {
            return true;
        }
        if (model.getAPPLICANT_NAME().equals(((EditText) findViewById(R.id.et_applicant_name)).getText().toString().trim()) == false) {
            return true;
        }
        if (model.getAPPLICANT_PHONE().equals(((EditText) findViewById(R.id.et_applicant_phone)).getText().toString().trim()) == false) {
            return true;
        }
        return false;
    }

    private RequestBody setRequestBody(String value) {
        // Each value becomes its own text/plain part in the map passed to the request.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // 인사 제보 서버로 전송
    private void doSendToServer(final Context context, String token) {
        showLoadingBar();
        // Reads the saved draft rather than the fields, so doSave must have run just before. The
        // next-button path does this.
        String joboJson = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_INSA_SAVED_JSON");
        JeboInsaModel model = new Gson().fromJson(joboJson, JeboInsaModel.class);
        if (model == null) {
            model = new JeboInsaModel();
        }
        HashMap<String, RequestBody> map = new HashMap();
        map.put("requestName", setRequestBody(model.getAPPLICANT_NAME()));
        map.put("requestNumber", setRequestBody(model.getAPPLICANT_PHONE()));
        map.put("requestDesc", setRequestBody(model.getETC()));
        // The user sequence comes from app data, not from the form.
        map.put("userseq", setRequestBody(app.data().getUserSeq()));

        RetrofitCall.build(this, "", token , null, new RetrofitCallAble<String>() {
            @Override
            public Call<String> getRequestApi(String url, ApiClientService service, String token) {
                // Supplies the actual request to RetrofitCall, using the token handed to this
                // callback and the four parts above.
                return service.requestJeboInsa(token, map);
            }
            @Override
            public void onSucces(String data) {
                dismissLoadingBar();
                Log.e("JeboInsaReg", "data = "+data);
                try {
                    JSONObject jso = new JSONObject(data);
                    // The response must be JSON with a boolean RESULT. True clears the draft,
                    // closes this form and opens the completion screen flagged with isInsa. False
                    // shows the generic error followed by the server's MESSAGE.
                    boolean isResult = jso.getBoolean("RESULT");
                    if (isResult == true) {
                        SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_INSA_SAVED_JSON");
                        finish();
                        Intent intent = new Intent(mContext, JeboRegisterCompleteActivity.class);
                        intent.putExtra("isInsa", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    } else {
                        String errMsg = jso.getString("MESSAGE");
                        CustomAlertDialog.showOne(context, null
                                , context.getString(R.string.error_server_call) + "\n" + errMsg, "확인", null);
                    }
                } catch (Exception e) {
                    // Any parsing failure, such as a body that is not JSON or a missing RESULT or
                    // MESSAGE key, ends up here and shows only the generic error.
                    dismissLoadingBar();
                    CustomAlertDialog.showOne(context, null
                            , context.getString(R.string.error_server_call), "확인", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingBar();
                CustomAlertDialog.showOne(context, null
                        , context.getString(R.string.error_server_call), "확인", null);
            }
        });
    }
    @Override
    public synchronized void getAuthorization(final int requestCode) {
        String token = "";
        if (app != null) {
            token = app.auth().getAuthorization(this, requestCode);
        }
        if (!TextUtils.isEmpty(token)) runAuthRequestCode(requestCode, token);
    }

    @Override
    public void runAuthRequestCode(int requestCode, String token) {
        Util.LogE("JeboInsaReg >>>  runAuthRequestCode");
        // Only 82001 is handled; any other request code is ignored.
        switch (requestCode) {
            case 82001:
                doSendToServer(this, token);
                break;
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String token) {
        runAuthRequestCode(requestCode, token);
    }

    @Override
    public void onFailureAuthorization(int AuthRequestCode, Throwable t) {
        // A failed authorization hides the loading bar and sends the user to the login screen
        // instead of retrying.
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }



}
