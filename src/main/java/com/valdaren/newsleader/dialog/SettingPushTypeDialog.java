/*
 * Shows a centred, untitled dialog with four SettingCheckView rows for choosing a push type and a
 * close button, all built and shown from the constructor. One shared click handler makes the rows
 * a single choice: each row tap unchecks all four through initCheck, then checks the tapped one.
 * The selection lives only in the views and this class neither reads it back nor stores it.
 */
package com.valdaren.newsleader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.custom.SettingCheckView;

public class SettingPushTypeDialog {

    Activity mActivity;
    Dialog dialog;

    public SettingPushTypeDialog(Activity activity
            , View.OnClickListener clickListener) {
        mActivity = activity;
        showPopUpDialog(clickListener);
    }

    public void hideDialog() {
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        if ( dialog != null && dialog.isShowing() ) {
            return true;
        }
        return false;
    }

    /**
     * Filled by showPopUpDialog; initCheck and the handler use them directly, so both rely on the
     * dialog having been built.
     */
    SettingCheckView scv_1, scv_2, scv_3, scv_4;

    private void showPopUpDialog(View.OnClickListener clickListener) {
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not dismiss; only bt_pop_close or hideDialog does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_setting_push_type);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        // Lookups are valid only after setContentView above; an id absent from the layout yields
        // null and the listener calls below throw.
        scv_1 = dialog.findViewById(R.id.scv_1);
        scv_2 = dialog.findViewById(R.id.scv_2);
        scv_3 = dialog.findViewById(R.id.scv_3);
        scv_4 = dialog.findViewById(R.id.scv_4);
        scv_1.setOnClickListener(onClickListener);
        scv_2.setOnClickListener(onClickListener);
        scv_3.setOnClickListener(onClickListener);
        scv_4.setOnClickListener(onClickListener);

        dialog.findViewById(R.id.bt_pop_close).setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Resets all four rows so the following setChecked(true) leaves exactly one row checked.
     */
    private void initCheck() {
        scv_1.setChecked(false);
        scv_2.setChecked(false);
        scv_3.setChecked(false);
        scv_4.setChecked(false);
    }

    /**
     * Example: with scv_1 checked, tapping scv_3 clears scv_1 through scv_4 and checks scv_3.
     * Tapping scv_3 again clears it and checks it once more, so it stays selected. bt_pop_close
     * only dismisses.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.scv_1:
                    initCheck();
                    scv_1.setChecked(true);
                    break;
                case R.id.scv_2:
                    initCheck();
                    scv_2.setChecked(true);
                    break;
                case R.id.scv_3:
                    initCheck();
                    scv_3.setChecked(true);
                    break;
                case R.id.scv_4:
                    initCheck();
                    scv_4.setChecked(true);
                    break;
                case R.id.bt_pop_close:
                    dialog.dismiss();
                    break;
            }
        }
    };

}
