/*
 * Shows a confirmation popup that summarises a saved character-registration request before it is
 * sent. The constructor builds a borderless, centred, full-width dialog and parses the request
 * JSON stored in SharedData with Gson. It maps coded fields to display labels and shows the proxy
 * section and the photo only when the data calls for them. Optional fields are written only when
 * non-empty. Tapping send dismisses the dialog and forwards the click to the caller; closing does
 * not.
 */
package com.valdaren.newsleader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.net.model.CharacterRegisterModel;

public class CharacterRegisterReadyDialog {
    private Dialog mDialog;

    public CharacterRegisterReadyDialog(Activity context, View.OnClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_character_register_ready);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);

        mDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        // The request is loaded under its own key, so this popup shows the most recently saved
        // registration.
        String json = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_REGISTER_SAVED_JSON");
        Gson gson = new Gson();
        CharacterRegisterModel characterRegisterModel = gson.fromJson(json, CharacterRegisterModel.class);

        // SELF_TYPE 1 selects the self label; any other value selects the proxy label.
        String selfTypeText = characterRegisterModel.getSELF_TYPE() == 1 ? "본인": "대리인";
        ((TextView)mDialog.findViewById(R.id.tv_myself_value)).setText(selfTypeText);

        // The proxy section is made visible and filled only for SELF_TYPE 2; for any other value
        // it keeps the visibility set in the layout.
        if (characterRegisterModel.getSELF_TYPE() == 2) {
            mDialog.findViewById(R.id.lay_proxy).setVisibility(View.VISIBLE);
            ((TextView)mDialog.findViewById(R.id.tv_proxy_name_value)).setText(characterRegisterModel.getPROXY_NAME());
            ((TextView)mDialog.findViewById(R.id.tv_proxy_phone_value)).setText(characterRegisterModel.getPROXY_PHONE());
            ((TextView)mDialog.findViewById(R.id.tv_proxy_email_value)).setText(characterRegisterModel.getPROXY_EMAIL());
            ((TextView)mDialog.findViewById(R.id.tv_proxy_relation_value)).setText(characterRegisterModel.getPROXY_RELATIONSHIP());
        }

        ((TextView)mDialog.findViewById(R.id.tv_name_value)).setText(characterRegisterModel.getNAME());

        // Only an 8-character birth value is formatted. Characters 0-3, 4-5 and 6-7 become year,
        // month and day. BIRTH_DATE_TYPE 0 adds the solar label and any other value the lunar one.
        // Any other length, or an exception while formatting, leaves the layout's text in place.
        String birth = characterRegisterModel.getBIRTH_DATE();
        if (birth.length() == 8) {
            try {
                String captionBirthName = String.format("%s년 %S월 %S일 (%S)",
                        birth.substring(0, 4),
                        birth.substring(4, 6),
                        birth.substring(6, 8),
                        (characterRegisterModel.getBIRTH_DATE_TYPE() == 0 ? "양력" : "음력")
                );
                ((TextView)mDialog.findViewById(R.id.tv_birth_value)).setText(captionBirthName);
            } catch (Exception ignore) {
            }
        }

        // When an optional field is empty, setText is skipped, so the layout's placeholder text
        // stays visible for that row.
        if (!characterRegisterModel.getCOP().equals("")) {
            ((TextView)mDialog.findViewById(R.id.tv_cop_value)).setText(characterRegisterModel.getCOP());
        }

        if (!characterRegisterModel.getCOP_SPOT().equals("")) {
            ((TextView)mDialog.findViewById(R.id.tv_cop_spot_value)).setText(characterRegisterModel.getCOP_SPOT());
        }

        if (!characterRegisterModel.getPHONE().equals("")) {
            ((TextView)mDialog.findViewById(R.id.tv_phone_value)).setText(characterRegisterModel.getPHONE());
        }

        if (!characterRegisterModel.getEMAIL().equals("")) {
            ((TextView)mDialog.findViewById(R.id.tv_email_value)).setText(characterRegisterModel.getEMAIL());
        }

        if (!characterRegisterModel.getETC().equals("")) {
            ((TextView)mDialog.findViewById(R.id.tv_etc_value)).setText(characterRegisterModel.getETC());
        }

        // A flag of 1 shows the consent text; any other value shows the non-consent text.
        if (characterRegisterModel.getNAVER_CHECK() == 1) {
            ((TextView)mDialog.findViewById(R.id.tv_naver_value)).setText("동의(네이버 등)");
        } else {
            ((TextView)mDialog.findViewById(R.id.tv_naver_value)).setText("비동의(네이버 등)");
        }

        // The photo row is switched on only for a non-null, non-empty photo string. The no-photo
        // label is hidden and the photo area shown before the string is parsed as a Uri and
        // loaded.
        if (characterRegisterModel.getPHOTO() != null && !characterRegisterModel.getPHOTO().equals("")) {
            mDialog.findViewById(R.id.tv_photo_value_none).setVisibility(View.GONE);
            mDialog.findViewById(R.id.lay_photo).setVisibility(View.VISIBLE);

            setUriToPhoto(context, Uri.parse(characterRegisterModel.getPHOTO()), (ImageView) mDialog.findViewById(R.id.iv_photo));
        }

        // The dialog is dismissed before the caller's listener receives the send button view.
        mDialog.findViewById(R.id.tv_btn_send).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            listener.onClick(v);
        });

        mDialog.show();
    }

    /**
     * Glide loads the Uri as a bitmap into the target asynchronously, with the request bound to
     * the activity's lifecycle.
     */
    private void setUriToPhoto(Activity activity, Uri uri, ImageView target) {
        Glide.with(activity)
                .asBitmap()
                .load(uri)
                .into(target);
    }
}
