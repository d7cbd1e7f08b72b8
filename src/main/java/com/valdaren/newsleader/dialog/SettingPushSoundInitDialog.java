/*
 * Shows a centred, untitled confirmation dialog with close, init and cancel buttons, built and
 * shown from the constructor. The caller's listener is captured by the local closeListener and
 * receives only the init click, after the dialog is dismissed. Touching outside does not close it,
 * and hideDialog and isShowDialog let the owner close or query it later.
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

public class SettingPushSoundInitDialog {

    Activity mActivity;
    Dialog dialog;

    public SettingPushSoundInitDialog(Activity activity
            , View.OnClickListener clickListener) {
        mActivity = activity;
        showPopUpDialog(clickListener);
    }

    public void hideDialog() {
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
    }

    /**
     * True only while a dialog exists and is on screen; false once any of the three buttons has
     * dismissed it.
     */
    public boolean isShowDialog() {
        if ( dialog != null && dialog.isShowing() ) {
            return true;
        }
        return false;
    }

    private void showPopUpDialog(View.OnClickListener clickListener) {
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_setting_init_alarm_info);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every button closes the dialog; only the init button is passed on to the caller
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the caller's handler runs with this dialog already
                // closed.
                dialog.dismiss();
                if ( v.getId() == R.id.btn_init ) {
                    // The caller's listener must be non-null for the init click; it receives the
                    // init button view, so it can check the id itself.
                    clickListener.onClick(v);
                }
            }
        };

        dialog.findViewById(R.id.iv_close).setOnClickListener(closeListener);
        dialog.findViewById(R.id.btn_init).setOnClickListener(closeListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(closeListener);

        dialog.show();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    };

}
