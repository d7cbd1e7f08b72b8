/*
 * Shows a confirmation popup that summarises a saved character-modification request and returns
 * the send tap to the caller. The constructor does all the work: it builds a title-less,
 * transparent, centred dialog and reads the request stored as JSON in SharedData. It then parses
 * that JSON with Gson, fills the value views and shows the dialog at once.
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
import com.valdaren.newsleader.net.model.CharacterModifyModel;

public class CharacterModifyReadyDialog {
    /**
     * Kept in a field so that both click handlers check and dismiss the same dialog.
     */
    private Dialog mDialog;

    public CharacterModifyReadyDialog(Context context, View.OnClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside or on the close icon only dismisses the dialog; the caller's listener is
        // not called in those cases.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_character_modify_ready);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The window spans the full width and takes its content height; the centre gravity set
        // above places it vertically.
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

        // The JSON is read and parsed every time a dialog is built, so the popup reflects whatever
        // was last saved under this key.
        String json = SharedData.getChar_JEBO_RegStringValue(context, "CHAR_MODI_SAVED_JSON");
        Gson gson = new Gson();
        CharacterModifyModel characterModifyModel = gson.fromJson(json, CharacterModifyModel.class);

        ((TextView) mDialog.findViewById(R.id.tv_etc_value)).setText(characterModifyModel.getETC());

        ((TextView) mDialog.findViewById(R.id.tv_name_value)).setText(characterModifyModel.getAPPLICANT_NAME());

        ((TextView) mDialog.findViewById(R.id.tv_phone_value)).setText(characterModifyModel.getAPPLICANT_PHONE());

        ((TextView) mDialog.findViewById(R.id.tv_email_value)).setText(characterModifyModel.getAPPLICANT_EMAIL());

        ((TextView) mDialog.findViewById(R.id.tv_rel_value)).setText(characterModifyModel.getAPPLICANT_RELATIONSHIP());

        // The dialog is dismissed first, then the send button view is passed to the caller's
        // listener, so the caller acts after the popup has closed.
        mDialog.findViewById(R.id.tv_btn_send).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            listener.onClick(v);
        });

        mDialog.show();
    }
}
