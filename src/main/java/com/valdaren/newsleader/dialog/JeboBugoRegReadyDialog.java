/*
 * Shows a confirmation popup summarising a saved obituary-notice request before it is sent. The
 * constructor builds a borderless, centred, full-width dialog and parses the request JSON stored
 * in SharedData with Gson. It converts the gender code to a label and reformats two date-time
 * values through Util.formattedDate. Optional fields are written only when non-empty. Tapping send
 * dismisses the dialog and forwards the click to the caller; the close icon and outside taps only
 * dismiss.
 */
package com.valdaren.newsleader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.JeboBugoModel;

public class JeboBugoRegReadyDialog {
    private Dialog mDialog;

    public JeboBugoRegReadyDialog(Context context, View.OnClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_jebo_bugo_ready);

        final Window window = mDialog.getWindow();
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

        // The request is read from its own key, so the popup reflects the most recently saved
        // notice.
        String json = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_BUGO_SAVED_JSON");
        Gson gson = new Gson();
        JeboBugoModel jeboBugoModel = gson.fromJson(json, JeboBugoModel.class);

        ((TextView) mDialog.findViewById(R.id.tv_departed_name_value)).setText(jeboBugoModel.getDEPARTED_NAME());

        // A gender code of 0 shows a dash, 1 shows the male label, and any other value shows the
        // female label.
        String gender = "-";
        if (jeboBugoModel.getDEPARTED_GENDER() == 0) {
            gender = "-";
        } else if (jeboBugoModel.getDEPARTED_GENDER() == 1) {
            gender = "남";
        } else {
            gender = "여";
        }
        ((TextView) mDialog.findViewById(R.id.tv_gender_value)).setText(gender);

        // An empty title skips setText and leaves the layout's placeholder text.
        if (!jeboBugoModel.getINLIVE_TITLE().equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_inlive_title_value)).setText(jeboBugoModel.getINLIVE_TITLE());
        }

        // The date and its time option are concatenated and read with the yyyyMMddHHmm pattern, so
        // together they must make 12 digits, such as an 8-digit day followed by a 4-digit hour and
        // minute. The output pattern uses M and d, which print month and day without leading
        // zeros.
        String deadDateValue = jeboBugoModel.getDEAD_DATE() + jeboBugoModel.getDEAD_DATE_OPT();
        String deadTimeModel = Util.formattedDate(deadDateValue, "yyyyMMddHHmm", "yyyy년 M월 d일 HH:mm");
        ((TextView) mDialog.findViewById(R.id.tv_dead_date_time_value)).setText(deadTimeModel);

        // The burial date-time is joined and reformatted with the same two patterns as the death
        // date-time.
        String dateValue = jeboBugoModel.getGRAVEYARD_DATE() + jeboBugoModel.getGRAVEYARD_DATE_OPT();
        String name = Util.formattedDate(dateValue, "yyyyMMddHHmm", "yyyy년 M월 d일 HH:mm");
        ((TextView) mDialog.findViewById(R.id.tv_graveyard_date_value)).setText(name);

        ((TextView) mDialog.findViewById(R.id.tv_family_info_value)).setText(jeboBugoModel.getFAMILY_INFO());

        // Place, place phone and emergency phone are set only when non-empty, keeping the layout
        // placeholder otherwise. The applicant and title fields below are set unconditionally.
        if (!jeboBugoModel.getPLACE().equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_place_value)).setText(jeboBugoModel.getPLACE());
        }
        if (!jeboBugoModel.getPLACE_PHONE().equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_place_phone_value)).setText(jeboBugoModel.getPLACE_PHONE());
        }
        if (!jeboBugoModel.getEMERGENCY_PHONE().equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_emergency_phone_value)).setText(jeboBugoModel.getEMERGENCY_PHONE());
        }

        ((TextView) mDialog.findViewById(R.id.tv_name_value)).setText(jeboBugoModel.getAPPLICANT_NAME());

        ((TextView) mDialog.findViewById(R.id.tv_phone_value)).setText(jeboBugoModel.getAPPLICANT_PHONE());

        ((TextView) mDialog.findViewById(R.id.tv_bugo_title_value)).setText(jeboBugoModel.getBUGO_TITLE());

        if (!jeboBugoModel.getGRAVEYARD().equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_graveyard_value)).setText(jeboBugoModel.getGRAVEYARD());
        }

        // The dialog is dismissed first, then the caller's listener receives the send button view.
        mDialog.findViewById(R.id.tv_btn_send).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            listener.onClick(v);
        });

        mDialog.show();
    }
}
