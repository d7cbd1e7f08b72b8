/*
 * Builds and shows the consent dialog as soon as an instance is constructed, and leaves it on
 * screen until the caller calls hideDialog.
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

import com.valdaren.newsleader.R;

/**
 * Privacy-policy consent popup. It shows itself in the constructor; the buttons go straight to
 * the caller, who hides it. Neither back nor a touch outside closes it.
 */
public class PersonalInfoDialog {

    Context mContext;
    /**
     * Set from the constructor through showPopUpDialog, so it is non-null once an instance exists.
     */
    Dialog dialog;

    public PersonalInfoDialog(Context context
            , View.OnClickListener declineListener
            , View.OnClickListener agreeListener) {
        mContext = context;
        showPopUpDialog(declineListener, agreeListener);
    }

    public void hideDialog() {
        // Calling this again after the dialog has been dismissed does nothing, because isShowing
        // is then false.
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
    }

    private void showPopUpDialog(View.OnClickListener declineListener, View.OnClickListener agreeListener) {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_personal_info);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        // A transparent window background lets the layout's own shape show; the window spans the
        // full width and is only as tall as its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        // The listeners are attached exactly as given; pressing a button does not dismiss the
        // dialog by itself.
        dialog.findViewById(R.id.btn_personal_decline).setOnClickListener(declineListener);
        dialog.findViewById(R.id.btn_personal_agree).setOnClickListener(agreeListener);

        dialog.show();
    }
}
