/*
 * A Dialog in the indicatorDialog style whose content is a CustomProgressBar, built through the
 * create factories. The shorter factories pass false for indeterminate and cancelable and no
 * cancel listener. Back presses dismiss it by default, even when it is not cancelable;
 * setBackPress(false) turns that off.
 */
package com.valdaren.newsleader.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.custom.CustomProgressBar;

public class LoadingDialog extends Dialog {

    /**
     * Set only by create; stays null for dialogs built with the constructor directly.
     */
    private ProgressBar mProgressbar;
    /**
     * Defaults to true, so back dismisses the dialog unless setBackPress(false) is called.
     */
    private boolean isBackPress = true;

    public LoadingDialog(Context context) {
        super(context, R.style.indicatorDialog);
    }

    public void setBackPress(boolean isBackPress) {
        this.isBackPress = isBackPress;
    }

    public static LoadingDialog create(Context context, CharSequence title, CharSequence message) {
        return create(context, title, message, false);
    }

    public static LoadingDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return create(context, title, message, indeterminate, false, null);
    }

    public static LoadingDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        final LoadingDialog dlg = new LoadingDialog(context);

        dlg.setTitle(title);
        dlg.setCancelable(cancelable);
        dlg.setOnCancelListener(cancelListener);

        // The progress bar is created, stored in the field and added as wrap-content content in a
        // single step.
        dlg.addContentView(dlg.mProgressbar = new CustomProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.mProgressbar.setIndeterminate(indeterminate);

        return dlg;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        // The base method cancels only a cancelable dialog; the check below then dismisses one
        // still showing when isBackPress is true.
        super.onBackPressed();

        if(isShowing() && isBackPress) {
            dismiss();
        }
    }

    public ProgressBar getProgressbar() {
        return mProgressbar;
    }
}
