/*
 * Shows a centred, untitled dialog for picking one of five text sizes, stored in SharedData under
 * the TEXT_SIZE key as an index from 0 to 4. On open it reads the saved index, defaulting to 2,
 * and checks the matching row. Each row tap checks only that row, saves the new index and then
 * forwards the click to the caller's listener. The close button dismisses the dialog and is also
 * forwarded, but saves nothing.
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
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.SettingCheckView;

public class SettingTextSizeDialog {

    Activity mActivity;
    Dialog dialog;

    public SettingTextSizeDialog(Activity activity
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

    SettingCheckView scv_1, scv_2, scv_3, scv_4, scv_5;

    /**
     * The caller's listener, told about every click, including close, after any save has happened.
     */
    View.OnClickListener interfaceListener;

    private void showPopUpDialog(View.OnClickListener clickListener) {
        // Stored before anything else so that the handler can forward clicks as soon as the dialog
        // is shown.
        interfaceListener = clickListener;
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_setting_text_size);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        scv_1 = dialog.findViewById(R.id.scv_1);
        scv_2 = dialog.findViewById(R.id.scv_2);
        scv_3 = dialog.findViewById(R.id.scv_3);
        scv_4 = dialog.findViewById(R.id.scv_4);
        scv_5 = dialog.findViewById(R.id.scv_5);

        // Reads the saved index with 2 as the default, so a first run checks scv_3; a value
        // outside 0 to 4 matches no case and no row is checked here.
        int textSize = (int)SharedData.getSharedData(mActivity
                , SharedData.DesignSetting.TEXT_SIZE.name()
                , new Integer(2));
        switch (textSize) {
            case 0:
                scv_1.setChecked(true);
                break;
            case 1:
                scv_2.setChecked(true);
                break;
            case 2:
                scv_3.setChecked(true);
                break;
            case 3:
                scv_4.setChecked(true);
                break;
            case 4:
                scv_5.setChecked(true);
                break;
        }

        scv_1.setOnClickListener(onClickListener);
        scv_2.setOnClickListener(onClickListener);
        scv_3.setOnClickListener(onClickListener);
        scv_4.setOnClickListener(onClickListener);
        scv_5.setOnClickListener(onClickListener);

        dialog.findViewById(R.id.bt_pop_close).setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Clears all five rows so that checking one afterwards leaves it as the only checked row.
     */
    private void initCheck() {
        scv_1.setChecked(false);
        scv_2.setChecked(false);
        scv_3.setChecked(false);
        scv_4.setChecked(false);
        scv_5.setChecked(false);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 2 because the scv_3 case assigns nothing, so tapping scv_3 saves 2 through
            // this default. Example: scv_1 saves 0 and scv_5 saves 4.
            Integer textSize = 2;
            switch (v.getId()) {
                case R.id.scv_1:
                    initCheck();
                    scv_1.setChecked(true);
                    textSize = 0;
                    break;
                case R.id.scv_2:
                    initCheck();
                    scv_2.setChecked(true);
                    textSize = 1;
                    break;
                case R.id.scv_3:
                    initCheck();
                    scv_3.setChecked(true);
                    break;
                case R.id.scv_4:
                    initCheck();
                    scv_4.setChecked(true);
                    textSize = 3;
                    break;
                case R.id.scv_5:
                    initCheck();
                    scv_5.setChecked(true);
                    textSize = 4;
                    break;
                case R.id.bt_pop_close:
                    dialog.dismiss();
                    break;
            }
            // Close is left out so that dismissing does not overwrite the stored size with the
            // default 2; any other id, even one no case handles, saves textSize.
            if ( v.getId() != R.id.bt_pop_close ) {
                SharedData.saveSharedData(mActivity
                        , SharedData.DesignSetting.TEXT_SIZE.name()
                        , textSize);
                Util.Log("save SharedData Dialog font size: " + textSize);
            }
            // Forwarding after the save means a caller that reads SharedData in its handler sees
            // the new value.
            if ( interfaceListener != null ) {
                interfaceListener.onClick(v);
            }
        }
    };

}
