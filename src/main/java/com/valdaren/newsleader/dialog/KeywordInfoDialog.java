/*
 * Shows a modal information dialog that displays the given type text and a formatted message built
 * from a name, closed only through its close icon. Window styling matches the keyword edit dialog:
 * transparent background, centred, full width.
 */
package com.valdaren.newsleader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaren.newsleader.R;

/**
 * 키워드 안내 다이얼로그
 *
 */
public class KeywordInfoDialog {

    Context mContext;
    Dialog mDialog;

    public KeywordInfoDialog(Context context, String type,String name) {

        mContext = context;

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 다이얼로그 배경 투명
        // Outside touches are ignored, so the close icon or dismissDialog are the only ways to
        // close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_keyword_info);

        Window window = mDialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0));


        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);

        TextView tv_info = mDialog.findViewById(R.id.tv_info);

        TextView tv_info_msg = mDialog.findViewById(R.id.tv_info_msg);
        // The name is inserted into the resource's format string; a resource with no format
        // specifier would show unchanged.
        tv_info_msg.setText(String.format(mContext.getString(R.string.set_keyword_info_group_more),name));

        ImageView iv_close =  mDialog.findViewById(R.id.iv_close);

        tv_info.setText(type);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismissDialog, whose isShowing check makes a second close do
                // nothing.
                dismissDialog();
            }
        });

        mDialog.show();
    }

    public void dismissDialog() {
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        // Returns false when the dialog has not been created or is not currently showing.
        return mDialog == null ? false : mDialog.isShowing();
    }
}
