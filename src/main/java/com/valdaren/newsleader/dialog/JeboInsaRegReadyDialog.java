/*
 * Shows a confirmation popup summarising a saved personnel-notice request and hands the send tap
 * back to the caller. The constructor builds a borderless, centred, full-width dialog and reads
 * the request stored as JSON in SharedData. It parses the JSON with Gson, writes three values into
 * the layout and shows the dialog immediately. The close icon and outside taps only dismiss the
 * dialog; only the send button reaches the listener.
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
import com.valdaren.newsleader.net.model.JeboInsaModel;

public class JeboInsaRegReadyDialog {
    /**
     * Kept in a field so that both click handlers act on the same dialog instance.
     */
    private Dialog mDialog;
    public JeboInsaRegReadyDialog(Context context, View.OnClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_jebo_insa_ready);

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

        // The popup parses whatever JSON was last saved under this key, once per dialog built.
        String json = SharedData.getChar_JEBO_RegStringValue(context, "JEBO_INSA_SAVED_JSON");
        Gson gson = new Gson();
        JeboInsaModel jeboInsaModel = gson.fromJson(json, JeboInsaModel.class);

        ((TextView)mDialog.findViewById(R.id.tv_etc_value)).setText(jeboInsaModel.getETC());
        ((TextView)mDialog.findViewById(R.id.tv_name_value)).setText(jeboInsaModel.getAPPLICANT_NAME());
        ((TextView)mDialog.findViewById(R.id.tv_phone_value)).setText(jeboInsaModel.getAPPLICANT_PHONE());

        // The dialog is dismissed before the send button view is passed to the caller's listener,
        // so the caller runs with the popup already closed.
        mDialog.findViewById(R.id.tv_btn_send).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            listener.onClick(v);
        });

        mDialog.show();
    }
}
