/*
 * Runs a form for registering a person, either by that person (self type 1) or through a proxy
 * (self type 2), and keeps a draft of it as JSON in SharedData under "CHAR_REGISTER_SAVED_JSON".
 * setUI reads that draft into the views and wires the listeners; doSave writes the current screen
 * back; doCheckSave compares the two when the user goes back. The Next button runs doRequireCheck,
 * saves the draft, shows a ready dialog and then asks for authorization with code 81001, which
 * reaches doSendToServer through runAuthRequestCode or onSuccesAuthorization. doSendToServer reads
 * the stored draft rather than the live views, so the save before it is required. The fields
 * mSelfType, mBirthOpt, mIsNaverCheck, mBirthDate and mSelectedPhotoUri hold the form state that
 * lives outside the EditTexts.
 */
package com.valdaren.newsleader.menu.character;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CharacterRegisterReadyDialog;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.CharacterRegisterModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

// 케릭터인물등록 화면
public class CharacterRegisterActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    /**
     * Set in onCreate before setUI runs; listeners, dialogs and toasts throughout the class use it
     * as their context.
     */
    private Context mContext = null;
    /**
     * 0 means neither button has been tapped yet; changeUIProx and doRequireCheck both branch on
     * 0, 1 and 2.
     */
    private int mSelfType = 0; //본인등록 : 1, 대리인 등록 : 2
    /**
     * doSendToServer sends this as peopleBirthType, "S" for 0 and "L" for any other value.
     */
    private int mBirthOpt = 0; //양력 : 0, 음력 : 1
    private ImageView mIvPhoto = null;
    /**
     * 1 means agreed; toggled only through changeUINaverCheck and sent as thirdPartyAgreeYn.
     */
    private int mIsNaverCheck = 0; //미동의
    /**
     * Content URI from the picker or parsed from the draft's PHOTO string; its string form is what
     * doSave stores and doCheckSave compares.
     */
    private Uri mSelectedPhotoUri  = null;
    /**
     * Eight digits, year then month then day, e.g. "19800101"; an empty string means no date has
     * been picked.
     */
    private String mBirthDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_character_register);
        setUI(this);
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

    @Override
    public void onBackPressed() {
        // doCheckSave returns true at the first field that differs from the stored draft. In that
        // case the user chooses between saving (with a toast) and discarding; otherwise the screen
        // closes at once.
        if (doCheckSave(this)) {
            CustomAlertDialog.showTwoListener_CanCancel(mContext, null, getString(R.string.ppsrch_reg_alert_msg2), getString(R.string.ppsrch_reg_alert_btn_del), getString(R.string.ppsrch_reg_alert_btn_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        doSave(CharacterRegisterActivity.this, true);
                    } else {
                        // Discarding clears the whole stored draft, including anything saved
                        // earlier, not just the unsaved edits.
                        SharedData.clearChar_JEBO_RegValue(mContext, "CHAR_REGISTER_SAVED_JSON");
                    }
                    // Calls the superclass directly; calling this override again would rerun the
                    // comparison and could reopen the dialog.
                    CharacterRegisterActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the form from the stored draft and wires every listener, so it must run after
     * setContentView. Each view is filled from the model here, and the same view ids are read back
     * later by doSave, doCheckSave and doRequireCheck.
     */
    private void setUI(final Context context) {
        String saved_data = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_REGISTER_SAVED_JSON");
        Gson gson = new Gson();
        CharacterRegisterModel regModel = gson.fromJson(saved_data, CharacterRegisterModel.class);
        // Gson returns null for a null or empty string, so on a first visit with no draft an empty
        // model supplies the starting values.
        if (regModel == null) {
            regModel = new CharacterRegisterModel();
        }
        //백버튼 클릭
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //본인등록
        final TextView tv_btn_myself = (TextView) findViewById(R.id.tv_btn_myself);
        //대리인등록
        final TextView tv_btn_prox = (TextView) findViewById(R.id.tv_btn_prox);
        //----------------------------------------------------------------
        tv_btn_myself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelfType = 1;
                changeUIProx(context, mSelfType);
            }
        });
        //----------------------------------------------------------------
        tv_btn_prox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelfType = 2;
                changeUIProx(context, mSelfType);
            }
        });
        // The restored type goes through the same changeUIProx used by the buttons. A value
        // outside 0 to 2 matches no case and leaves the layout as it was inflated.
        mSelfType = regModel.getSELF_TYPE();
        changeUIProx(context, mSelfType);
        //----------------------------------------------------------------
        EditText et_proxy_name = (EditText) findViewById(R.id.et_proxy_name); //대리인 성명
        et_proxy_name.setText(regModel.getPROXY_NAME());
        //----------------------------------------------------------------
        EditText et_proxy_phone = (EditText) findViewById(R.id.et_proxy_phone); //대리인 연락처
        et_proxy_phone.setText(regModel.getPROXY_PHONE());
        //----------------------------------------------------------------
        final EditText et_proxy_email = (EditText) findViewById(R.id.et_proxy_email); //대리인 이메일
        et_proxy_email.setText(regModel.getPROXY_EMAIL());
        // Focus loss only shows or hides the inline alert under the field; it blocks nothing.
        // doRequireCheck repeats this check before sending.
        et_proxy_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                } else { //포커스 아웃
                    String strEmail = et_proxy_email.getText().toString().trim();
                    if (!Util.isEmail(strEmail)) {
                        findViewById(R.id.tv_proxy_email_alert).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_proxy_email_alert).setVisibility(View.GONE);
                    }
                }
            }
        });
        //----------------------------------------------------------------
        EditText et_proxy_relationship = (EditText) findViewById(R.id.et_proxy_relationship); //등록인물과 관계
        et_proxy_relationship.setText(regModel.getPROXY_RELATIONSHIP());
        //----------------------------------------------------------------
        EditText et_name = (EditText) findViewById(R.id.et_name); //성명(한글)
        et_name.setText(regModel.getNAME());
        //----------------------------------------------------------------
        final TextView tv_birth = (TextView) findViewById(R.id.tv_birth); //생년월일
        tv_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(tv_birth);
            }
        });
        // A stored date is assumed to be eight digits. For "19800101" the substrings give year
        // "1980", month "01" and day "01"; a non-empty string shorter than eight characters would
        // throw here.
        mBirthDate = regModel.getBIRTH_DATE();
        if (mBirthDate != null && !mBirthDate.equals("")) {
            String year = mBirthDate.substring(0, 4);
            String month = mBirthDate.substring(4, 6);
            String day = mBirthDate.substring(6, 8);
            tv_birth.setText(String.format("%s년 %S월 %S일", year, month, day));
        }
        //----------------------------------------------------------------
        final TextView tv_birth_opt1 = (TextView) findViewById(R.id.tv_birth_opt1); //음력양력 1
        tv_birth_opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIBirthOpt(true, tv_birth_opt1);
            }
        });
        // Passing false only draws the label for the restored value. Passing true, as the tap
        // does, flips mBirthOpt first.
        mBirthOpt = regModel.getBIRTH_DATE_TYPE();
        changeUIBirthOpt(false, tv_birth_opt1);
        //----------------------------------------------------------------
        EditText et_cop = (EditText) findViewById(R.id.et_cop); //직장
        et_cop.setText(regModel.getCOP());
        //----------------------------------------------------------------
        EditText et_cop_spot = (EditText) findViewById(R.id.et_cop_spot); //직위
        et_cop_spot.setText(regModel.getCOP_SPOT());
        //----------------------------------------------------------------
        EditText et_phone = (EditText) findViewById(R.id.et_phone); //연락처
        et_phone.setText(regModel.getPHONE());
        //----------------------------------------------------------------
        final EditText et_email = (EditText) findViewById(R.id.et_email); //Email
        et_email.setText(regModel.getEMAIL());

        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    return;
                } else { //포커스 아웃
                    String strEmail = et_email.getText().toString().trim();
                    if (!Util.isEmail(strEmail)) {
                        findViewById(R.id.tv_email_alert).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_email_alert).setVisibility(View.GONE);
                    }
                }
            }
        });
        //----------------------------------------------------------------
        final TextView tv_etc_count = (TextView) findViewById(R.id.tv_etc_count); //기타참고사항 입력글자수 0 / 1300
        // The counter starts at "0 / 1300", with only the first character (the count) coloured.
        final TextView et_etc = (TextView) findViewById(R.id.et_etc); //기타참고사항
        String temp = "0 / 1300";
        Spannable spannable1 = new SpannableString(temp);
        spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_etc_count.setText(spannable1);
        //----------------------------------------------------------------
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Rebuilds the counter from the whole current text on each change, colouring only the
            // digits. For 42 characters the text is "42 / 1300" and the span covers indices 0 to
            // 2.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                CharSequence cs = s.subSequence(0, s.length());
                String strCount = String.valueOf(cs.length()) + " / 1300";
                Spannable spannable = new SpannableString(strCount);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 0, String.valueOf(cs.length()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_etc_count.setText(spannable);
            }
        };

        et_etc.removeTextChangedListener(textWatcher);
        et_etc.addTextChangedListener(textWatcher);
        // The text is set after the watcher is attached, so a restored note updates the counter
        // immediately.
        et_etc.setText(regModel.getETC());
        //---------------------------------------------------------------- photo
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelfPermission starts a permission request and returns false when access is
                // missing. The gallery opens only on a tap made once the permission is held,
                // because the permission callback does not open it.
                if ( checkSelfPermission() ) {
                    goToGallery();
                }
            }
        });
        TextView tv_btn_photo_modi = (TextView) findViewById(R.id.tv_btn_photo_modi);
        tv_btn_photo_modi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( checkSelfPermission() ) {
                    goToGallery();
                }
            }
        });
        //현재 사진 가져오기
        if (regModel.getPHOTO() != null && !regModel.getPHOTO().equals("")) {
            mSelectedPhotoUri = Uri.parse(regModel.getPHOTO());
            setUriToPhoto(mSelectedPhotoUri);
        }
        //---------------------------------------------------------------- 네이버뉴스클리핑 수집 동의여부?
        findViewById(R.id.lay_naver_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUINaverCheck(true, (ImageView)findViewById(R.id.iv_naver_check));
            }
        });

        // Same render-without-toggle pattern as the birth option: false draws the stored state and
        // leaves the value as it is.
        mIsNaverCheck = regModel.getNAVER_CHECK();
        changeUINaverCheck(false, (ImageView)findViewById(R.id.iv_naver_check));
        //---------------------------------------------------------------- 저장
        TextView tv_btn_save = (TextView) findViewById(R.id.tv_btn_save);
        // Saves the draft and shows a confirmation toast; nothing is sent to the server from here.
        tv_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave(CharacterRegisterActivity.this,true);
            }
        });
        //---------------------------------------------------------------- 다음
        findViewById(R.id.tv_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //저장
                if (!doRequireCheck(CharacterRegisterActivity.this)) {
                    doSave(context, false);
                    //준비중입니다.
                    new CharacterRegisterReadyDialog(CharacterRegisterActivity.this, readyView -> {
                        // 81001 is the only code runAuthRequestCode handles; it leads to
                        // doSendToServer.
                        getAuthorization(81001);
                    });
                }
            }
        });
    }

    /**
     * Toggles the proxy-only section, the two buttons' backgrounds, font types and text colours,
     * and the e-mail required marker. Proxy mode marks e-mail as optional, which matches the skip
     * in doRequireCheck.
     */
    private void changeUIProx(Context context, int type) {
        switch (type) {
            case 0://미선택
                findViewById(R.id.lay_only_proxy).setVisibility(View.GONE);
                findViewById(R.id.tv_btn_myself).setBackgroundResource(R.drawable.round_char_reg_btn_selected_none); //회색
                findViewById(R.id.tv_btn_prox).setBackgroundResource(R.drawable.round_char_reg_btn_selected_none); //회색

                ((FontTextView) findViewById(R.id.tv_btn_myself)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_myself)).setTextColor(Color.BLACK);
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setTextColor(Color.BLACK);
                //Email
                ((ImageView) findViewById(R.id.iv_star_email)).setImageResource(R.drawable.icon_input_must);
                break;
            case 1: //본인등록
                findViewById(R.id.lay_only_proxy).setVisibility(View.GONE);
                findViewById(R.id.tv_btn_myself).setBackgroundResource(R.drawable.round_char_reg_btn_selected_myself); //파랑
                findViewById(R.id.tv_btn_prox).setBackgroundResource(R.drawable.round_char_reg_btn_selected_none); //회색

                ((FontTextView) findViewById(R.id.tv_btn_myself)).setFontType(context, 1);
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_myself)).setTextColor(Color.parseColor("#1792cc"));
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setTextColor(Color.BLACK);
                //Email
                ((ImageView) findViewById(R.id.iv_star_email)).setImageResource(R.drawable.icon_input_must);
                break;
            case 2: //대리인등록
                findViewById(R.id.lay_only_proxy).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_btn_myself).setBackgroundResource(R.drawable.round_char_reg_btn_selected_none); //회색
                findViewById(R.id.tv_btn_prox).setBackgroundResource(R.drawable.round_char_reg_btn_selected_proxy); //오렌지

                ((FontTextView) findViewById(R.id.tv_btn_myself)).setFontType(context, 0);
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setFontType(context, 1);
                ((FontTextView) findViewById(R.id.tv_btn_myself)).setTextColor(Color.BLACK);
                ((FontTextView) findViewById(R.id.tv_btn_prox)).setTextColor(Color.parseColor("#eb9e43"));
                //Email
                ((ImageView) findViewById(R.id.iv_star_email)).setImageResource(R.drawable.icon_input_optional);
                break;
        }
    }

    /**
     * With isSetValue true, flips mBirthOpt and shows the new label. For example, mBirthOpt 0
     * becomes 1 and the label changes to "음력". With false, only the label for the current value is
     * drawn.
     */
    private void changeUIBirthOpt(boolean isSetValue, TextView tv_birth_opt) {
        if (mBirthOpt == 0) {
            if (isSetValue) {
                mBirthOpt = 1;
                tv_birth_opt.setText("음력");
            } else {
                tv_birth_opt.setText("양력");
            }
        } else {
            if (isSetValue) {
                mBirthOpt = 0;
                tv_birth_opt.setText("양력");
            } else {
                tv_birth_opt.setText("음력");
            }
        }
    }

    /**
     * Same toggle-or-render pattern as changeUIBirthOpt, applied to the agreement icon and label
     * colour. In the render branches mIsNaverCheck is written with the value it already holds.
     */
    private void changeUINaverCheck(boolean isSetValue, ImageView iv_check) {
        if (mIsNaverCheck == 0) {
            if (isSetValue) {
                mIsNaverCheck = 1;
                iv_check.setImageResource(R.drawable.btn_agree_active);
                ((TextView) findViewById(R.id.tv_naver_check)).setTextColor(Color.parseColor("#1792cc"));
            } else {
                mIsNaverCheck = 0;
                iv_check.setImageResource(R.drawable.btn_agree_normal);
                ((TextView) findViewById(R.id.tv_naver_check)).setTextColor(Color.parseColor("#000000"));
            }
        } else {
            if (isSetValue) {
                mIsNaverCheck = 0;
                iv_check.setImageResource(R.drawable.btn_agree_normal);
                ((TextView) findViewById(R.id.tv_naver_check)).setTextColor(Color.parseColor("#000000"));
            } else {
                mIsNaverCheck = 1;
                iv_check.setImageResource(R.drawable.btn_agree_active);
                ((TextView) findViewById(R.id.tv_naver_check)).setTextColor(Color.parseColor("#1792cc"));
            }
        }
    }

    /**
     * Opens a spinner-style date dialog starting at mBirthDate, or at 1980-01-01 when no full date
     * is stored. DatePicker months are zero-based, so 1 is subtracted when opening and added back
     * on set. Picking 5 March 1990 gives month 2, which is stored as "19900305".
     */
    private void showDatePickerDialog(final TextView tv_birth) {
        String basedDate= "";
        if (mBirthDate.length() == 8) {
            basedDate = mBirthDate;
        } else {
            basedDate = "19800101";
        }
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day_of_month) {
                        mBirthDate = year + Util.intToStringTwoChar(month + 1) + Util.intToStringTwoChar(day_of_month);
                        tv_birth.setText(String.format("%s년 %S월 %S일", year, Util.intToStringTwoChar(month+1), Util.intToStringTwoChar(day_of_month)));
                    }
                },
                Integer.parseInt(basedDate.substring(0, 4)),Integer.parseInt(basedDate.substring(4, 6))-1,Integer.parseInt(basedDate.substring(6, 8)));
        DatePicker dp = dialog.getDatePicker();
        // Hides the calendar so the holo theme shows only spinners.
        dp.setCalendarViewShown(false);

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.show();
    }


    /**
     * Asks any openable content provider for a JPEG; the result arrives in
     * FileChooserStartActivityResult.
     */
    private void goToGallery() {
        Intent intent = new Intent();
        intent.setType("image/jpeg");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        FileChooserStartActivityResult.launch(intent);
    }

    /**
     * Glide loads the image asynchronously into mIvPhoto. The modify button is shown once a photo
     * is set.
     */
    private void setUriToPhoto(Uri uri) {
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(mIvPhoto);
        findViewById(R.id.tv_btn_photo_modi).setVisibility(View.VISIBLE);
    }

    // 앨범에서 이미지 선택하는 액티비티
    ActivityResultLauncher<Intent> FileChooserStartActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {

                if(result.getResultCode() == RESULT_CANCELED) {
                    /**
                     캔슬
                     */

                }else if(result.getResultCode() == RESULT_OK) {
                    /**
                     성공
                     */
                    try {
                        // Any failure here, including a result that carries no data intent, is
                        // only logged and leaves the form usable.
                        mSelectedPhotoUri = result.getData().getData();

                        //지속적인 사용권한을 주기위한 사용권한 부여
                        setUriToPhoto(mSelectedPhotoUri);
                        // The persistable grant keeps read access after restarts, so the URI
                        // string saved in the draft can be opened again in setUI or during upload.
                        // Providers that offer no persistable grant throw here, after the image is
                        // already displayed.
                        getContentResolver().takePersistableUriPermission(mSelectedPhotoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        Log.e("regdev", "!!! FileChooserStartActivityResult error = " + e.toString());
                    }

                }

            });

//===============================================사진첩 권한얻기
private boolean checkSelfPermission() {
    String temp = "";

    // From API 33 on, image reads need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
    String readExternal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE;

    // Collects the missing permissions as a space-separated string; with one candidate the list
    // holds at most one entry.
    if (ContextCompat.checkSelfPermission(this, readExternal) != PackageManager.PERMISSION_GRANTED) {
        temp += readExternal + " ";
    }
    Log.e("regdev", "checkSelfPermission = " + temp);

    // Requests with code 1 and returns false, so the caller does not open the gallery on this tap.
    if (!TextUtils.isEmpty(temp)) {
        ActivityCompat.requestPermissions(this,
                temp.trim().split(" "), 1);
        return false;
    } else {
        return true;
    }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //어떤 권한에 대한 응답인지 확인하기 위해 switch문 사용.
        switch (requestCode) {
            // Logs each granted permission and stops at the first denial; no other action follows
            // either way.
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("MainActivity", "권한 허용 : " + permissions[i]);
                    } else {
                        break;
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
//--------------------------------------------------------------------------------------------------
    private byte[] resizeImageFile(Context context, Uri uri, int maxFileSize) {
        String mImagePath = ImageUtil.getPathFromUri(context, uri);

        if (mImagePath != null) {
            File imgFile = new File(mImagePath);

            if (imgFile.exists()) {
                Bitmap bitmap = null;
                try {
                    ByteArrayOutputStream resizedImage = null;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try (InputStream photoStream = context.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(photoStream, null, options);
                    }

                    // 크기가 maxFileSize 미만이 될 때까지 품질을 5씩 낮춰 다시 압축
                    int quality = 104;
                    int fileSize = maxFileSize;
                    byte[] byteImageArray = null;
                    // If quality falls below 0 before the output fits, compress rejects it, the
                    // exception is caught below, and the method returns null.
                    while (fileSize >= maxFileSize) {
                        resizedImage = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality -= 5, resizedImage);
                        byteImageArray = resizedImage.toByteArray();
                        fileSize = byteImageArray.length;

                        resizedImage.flush();
                        resizedImage.close();
                    }

                    return byteImageArray;

                } catch (Exception e) {
                    Log.e("regdev", "!! error = " + e);
                } finally {
                    // Runs both after the return value is built and after an error, so the decoded
                    // bitmap is always released; the returned byte array does not depend on it.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds a fresh model from the current views and fields, with texts trimmed, and overwrites
     * the stored draft. SAVED_TIME is the current epoch milliseconds.
     */
    private void doSave(Context context, boolean isSuccesMsg) {
        CharacterRegisterModel regModel = new CharacterRegisterModel();
        regModel.setSAVED_TIME(String.valueOf(System.currentTimeMillis()));
        regModel.setSELF_TYPE(mSelfType);
        regModel.setPROXY_NAME(((EditText) findViewById(R.id.et_proxy_name)).getText().toString().trim());
        regModel.setPROXY_PHONE(((EditText) findViewById(R.id.et_proxy_phone)).getText().toString().trim());
        regModel.setPROXY_EMAIL(((EditText) findViewById(R.id.et_proxy_email)).getText().toString().trim());
        regModel.setPROXY_RELATIONSHIP(((EditText) findViewById(R.id.et_proxy_relationship)).getText().toString().trim());
        regModel.setNAME(((EditText) findViewById(R.id.et_name)).getText().toString().trim());
        regModel.setBIRTH_DATE(mBirthDate);
        regModel.setBIRTH_DATE_TYPE(mBirthOpt);
        regModel.setCOP(((EditText) findViewById(R.id.et_cop)).getText().toString().trim());
        regModel.setCOP_SPOT(((EditText) findViewById(R.id.et_cop_spot)).getText().toString().trim());
        regModel.setPHONE(((EditText) findViewById(R.id.et_phone)).getText().toString().trim());
        regModel.setEMAIL(((EditText) findViewById(R.id.et_email)).getText().toString().trim());
        regModel.setETC(((EditText) findViewById(R.id.et_etc)).getText().toString().trim());

        // PHOTO is set only when a photo was chosen, so a draft without a picture keeps the
        // model's default value.
        if (mSelectedPhotoUri != null && !mSelectedPhotoUri.toString().equals("")) {
            regModel.setPHOTO(mSelectedPhotoUri.toString());
        }
        regModel.setNAVER_CHECK(mIsNaverCheck);

        Gson gson = new Gson();
        String saveData = gson.toJson(regModel);
        SharedData.saveChar_JEBO_RegStringValue(context, "CHAR_REGISTER_SAVED_JSON", saveData);
        if (isSuccesMsg) {
            Util.Toast(mContext, getString(R.string.ppsrch_reg_saved));
        }
    }

    /**
     * Returns true as soon as any stored value differs from the screen; the text fields are
     * trimmed exactly as doSave trims them, so saved text compares equal.
     */
    private boolean doCheckSave(Context context) {
        String saved_data = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_REGISTER_SAVED_JSON");
        Gson gson = new Gson();
        CharacterRegisterModel regModel = gson.fromJson(saved_data, CharacterRegisterModel.class);
        if (regModel == null) {
            regModel = new CharacterRegisterModel();
        }

        //정보가 달라졌는지 체크한다.
        //예 : 얼럿
        if (regModel.getSELF_TYPE() != mSelfType) return true;
        if (!regModel.getPROXY_NAME().equals(((EditText) findViewById(R.id.et_proxy_name)).getText().toString().trim())) return true;
        if (!regModel.getPROXY_PHONE().equals(((EditText) findViewById(R.id.et_proxy_phone)).getText().toString().trim())) return true;
        if (!regModel.getPROXY_EMAIL().equals(((EditText) findViewById(R.id.et_proxy_email)).getText().toString().trim())) return true;
        if (!regModel.getPROXY_RELATIONSHIP().equals(((EditText) findViewById(R.id.et_proxy_relationship)).getText().toString().trim())) return true;
        if (!regModel.getNAME().equals(((EditText) findViewById(R.id.et_name)).getText().toString().trim())) return true;
        if (!regModel.getBIRTH_DATE().equals(mBirthDate)) return true;
        if (regModel.getBIRTH_DATE_TYPE() != mBirthOpt) return true;
        if (!regModel.getCOP().equals(((EditText) findViewById(R.id.et_cop)).getText().toString().trim())) return true;
        if (!regModel.getCOP_SPOT().equals(((EditText) findViewById(R.id.et_cop_spot)).getText().toString().trim())) return true;
        if (!regModel.getPHONE().equals(((EditText) findViewById(R.id.et_phone)).getText().toString().trim())) return true;
        if (!regModel.getEMAIL().equals(((EditText) findViewById(R.id.et_email)).getText().toString().trim())) return true;
        if (!regModel.getETC().equals(((EditText) findViewById(R.id.et_etc)).getText().toString().trim())) return true;

        // When no photo is selected, the stored PHOTO is not compared at all.
        if (mSelectedPhotoUri != null && !mSelectedPhotoUri.toString().equals("")) {
        if (!regModel.getPHOTO().equals(mSelectedPhotoUri.toString())) return true;
        }
        if (regModel.getNAVER_CHECK() != mIsNaverCheck) return true;
        return false;
    }

    /**
     * Returns true when the form is incomplete, after showing one alert for the first failing
     * field, and false when every check passes. The check order is self type, then the proxy
     * fields (type 2 only), then name, phone and e-mail.
     */
    private boolean doRequireCheck(Context context) {
        String strEmail = "";
        // Neither registration button has been tapped.
        if (mSelfType == 0) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "본인여부"), "확인", null);
            return true;
        } else if (mSelfType == 2) {
            //대리인 성명
            if (((EditText) findViewById(R.id.et_proxy_name)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "대리인 성명"), "확인", null);
                return true;
            }
            //대리인 연락처
            if (((EditText) findViewById(R.id.et_proxy_phone)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "대리인 연락처"), "확인", null);
                return true;
            }
            //대리인 e-mail
            if (((EditText) findViewById(R.id.et_proxy_email)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "대리인 e-mail"), "확인", null);
                return true;
            } else {
                // A non-empty proxy e-mail is also format-checked, and the inline alert is toggled
                // the same way the focus listener does it.
                strEmail = ((EditText) findViewById(R.id.et_proxy_email)).getText().toString().trim();
                if (!Util.isEmail(strEmail)) {
                    CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg4), "대리인 e-mail"), "확인", null);
                    findViewById(R.id.tv_proxy_email_alert).setVisibility(View.VISIBLE);
                    return true;
                } else {
                    findViewById(R.id.tv_proxy_email_alert).setVisibility(View.GONE);
                }
            }
            //대리인 e-mail
            if (((EditText) findViewById(R.id.et_proxy_email)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "대리인 e-mail"), "확인", null);
                return true;
            }
            //등록인물과 관계
            if (((EditText) findViewById(R.id.et_proxy_relationship)).getText().toString().trim().equals("")) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "등록 인물과 관계"), "확인", null);
                return true;
            }
        }

        //성명(한글)
        if (((EditText) findViewById(R.id.et_name)).getText().toString().trim().equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "성명(한글)"), "확인", null);
            return true;
        }
        //연락처
        if (((EditText) findViewById(R.id.et_phone)).getText().toString().trim().equals("")) {
            CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "연락처"), "확인", null);
            return true;
        }
        //Email
        if (((EditText) findViewById(R.id.et_email)).getText().toString().trim().equals("")) {
            //대리인 등록 시에는 Email이 필수가 아님.
            if (mSelfType != 2) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg3), "e-mail"), "확인", null);
                return true;
            }
        } else {
            strEmail = ((EditText) findViewById(R.id.et_email)).getText().toString().trim();
            if (!Util.isEmail(strEmail)) {
                CustomAlertDialog.showOne(context, null, String.format(context.getString(R.string.ppsrch_reg_alert_msg4), "e-mail"), "확인", null);
                findViewById(R.id.tv_email_alert).setVisibility(View.VISIBLE);
                return true;
            } else {
                findViewById(R.id.tv_email_alert).setVisibility(View.GONE);
            }
        }
        return false;
    }
    // -----------------------------------------
    // 서버에 데이터 전송
    // -----------------------------------------
    private RequestBody setRequestBody(String str) {
        // Each plain form value is sent as its own text/plain part in the map.
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    /**
     * Sends the stored draft, not the live views, so doSave must have run just before. It builds
     * the multipart map, resizes the photo, calls the API, and on success clears the draft and
     * opens the completion screen.
     */
    private void doSendToServer(Context context, String authorization) {
        showLoadingBar();
        String saved_data = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_REGISTER_SAVED_JSON");
        Gson gson = new Gson();
        final CharacterRegisterModel regModel = gson.fromJson(saved_data, CharacterRegisterModel.class);

        // HashMap에 데이터 등록
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("requestType", setRequestBody("1")); // 1 인물신규등록
        // Only type 1 sends "Y"; any other type is treated as a proxy for the requester fields
        // below.
        map.put("requestSelfYn", setRequestBody(regModel.getSELF_TYPE() == 1 ? "Y" : "N"));
        map.put("requestRelationship", setRequestBody(regModel.getPROXY_RELATIONSHIP()));
        // The requester is the person for self registration and the proxy otherwise. The person's
        // own name, phone and e-mail are still sent below as the people fields in both cases.
        if (regModel.getSELF_TYPE() == 1) {
            map.put("requestName", setRequestBody(regModel.getNAME()));
            map.put("requestNumber", setRequestBody(regModel.getPHONE()));
            map.put("requestEmail", setRequestBody(regModel.getEMAIL()));
        } else {
            //대리인 설정시
            map.put("requestName", setRequestBody(regModel.getPROXY_NAME()));
            map.put("requestNumber", setRequestBody(regModel.getPROXY_PHONE()));
            map.put("requestEmail", setRequestBody(regModel.getPROXY_EMAIL()));
        }
        map.put("requestDesc", setRequestBody(regModel.getETC()));
        map.put("peopleName", setRequestBody(regModel.getNAME()));
        map.put("peopleBirth", setRequestBody(regModel.getBIRTH_DATE()));
        map.put("peopleBirthType", setRequestBody(regModel.getBIRTH_DATE_TYPE() == 0 ? "S" : "L")); //양력 : S /음력 : L
        map.put("peopleNowOfficeName", setRequestBody(regModel.getCOP()));
        map.put("peopleNowOfficePosition", setRequestBody(regModel.getCOP_SPOT()));
        map.put("peopleNumber", setRequestBody(regModel.getPHONE()));
        map.put("peopleEmail", setRequestBody(regModel.getEMAIL()));
        map.put("thirdPartyAgreeYn", setRequestBody(regModel.getNAVER_CHECK() == 0 ? "N" : "Y")); //동의 : Y /  미동의 : N

        map.put("userseq", setRequestBody(app.data().getUserSeq()));

        //photo가 있는 경우
        if (!regModel.getPHOTO().equals("")) {
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, and the returned JPEG is strictly
            // smaller than that.
            byte[] fileDataArray = resizeImageFile(context, Uri.parse(regModel.getPHOTO()), 5 * 1024 * 1024); //5MB 파일로 만들기
            // A null here covers an unresolved path, a missing file, or a decode or compress
            // failure; the loading bar is hidden and nothing is sent.
            if (fileDataArray == null) {
                dismissLoadingBar();
                Util.Toast(context, "이미지에 문제가 있어서 업로드를 취소합니다.");
                return;
            }
            String tempStr  = "";
            try {
                // The upload file name is the person's name plus the current milliseconds,
                // URL-encoded; if encoding fails, the milliseconds alone are used.
                tempStr = URLEncoder.encode(regModel.getNAME() + "_" + System.currentTimeMillis(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                tempStr = String.valueOf(System.currentTimeMillis());
            }
            // The key carries a quoted filename attribute after the part name, so when it is
            // written into a Content-Disposition header as name="key", the header reads
            // name="peoplePhoto"; filename="….jpg".
            map.put("peoplePhoto\"; filename=\""+ tempStr + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), fileDataArray));
        }


        RetrofitCall.build(CharacterRegisterActivity.this, "", authorization, null, new RetrofitCallAble<String>() {
            @Override
            public Call<String> getRequestApi(String url, ApiClientService apiService, String authorization) {
                Call<String> call = null;
                // The authorization token and the complete part map go to the registration call.
                call = apiService.requestPeopleRegAndModi(authorization, map);
                return call;
            }

            @Override
            public void onSucces(String result) {
                // The loading bar is hidden before parsing, so every outcome below leaves it
                // hidden.
                dismissLoadingBar();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response must be JSON with a boolean RESULT; a missing key or a non-JSON
                    // body throws and shows the generic server error.
                    boolean resultFlag = jsonObject.getBoolean("RESULT");

                    if (resultFlag) {
                        //저장값 클리어
                        SharedData.clearChar_JEBO_RegValue(mContext, "CHAR_REGISTER_SAVED_JSON");

                        //액티비티 종료
                        finish();
                        //캐릭터 등록 완료 화면 보기
                        Intent intent = new Intent(mContext, CharacterRegisterCompleteActivity.class);
                        intent.putExtra("isReg", true); //등록 완료
                        startActivity(intent);
                        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

                    } else {
                        //서버에서 실패 시
                        String serverMessage = jsonObject.getString("MESSAGE");
                        // The server's MESSAGE is appended to the generic error text on its own
                        // line.
                        CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call) + "\n" + serverMessage, "확인", null);
                    }
                } catch (Exception e) {
                    dismissLoadingBar();
                    CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //실패
                dismissLoadingBar();
                CustomAlertDialog.showOne(context, null, context.getString(R.string.error_server_call), "확인", null);
            }
        });
    }

    @Override
    public synchronized void getAuthorization(int codekey) {

        String authorization = "";
        if (app != null) {
            authorization = app.auth().getAuthorization(this, codekey);
        }
        if (!TextUtils.isEmpty(authorization)) {
            runAuthRequestCode(codekey, authorization);

        }
    }

    @Override
    public void runAuthRequestCode(int codekey, String authorization) {
        Util.LogE("CharacterRegisterActivity >>>  runAuthRequestCode");

        // Any code other than 81001 is ignored.
        switch (codekey) {

            case 81001 :
                doSendToServer(this, authorization);
                break;

        }
    }

    @Override
    public void onSuccesAuthorization(int codekey, String authorization) {
        // Sends the token through the same dispatch as the direct path in getAuthorization.
        runAuthRequestCode(codekey, authorization);
    }

    @Override
    public void onFailureAuthorization(int codekey, Throwable t) {
        // Hides the loading bar and opens the login screen; the draft stays stored because doSave
        // ran before authorization was requested.
        dismissLoadingBar();
        Util.goLoginActivity(this);

    }

}
