/*
 * Provides static helpers that build and immediately show themed AlertDialog popups with one or
 * two buttons. They differ only in button count and in whether the user can cancel. Every method
 * applies R.style.DialogTheme and catches any exception thrown while building or showing. It only
 * prints the stack trace, so the caller gets no sign when no dialog appears.
 */
package com.valdaren.newsleader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valdaren.newsleader.R;

public class CustomAlertDialog {
    /**
     * Cancelable stays at the builder's default, so the back key can close this dialog without
     * calling okListener.
     */
    public static void showOne(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener okListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveString, okListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE. Because the dialog is not cancelable, the user must
     * press one of them.
     */
    public static void showTwoListener(Context context, String title, String message, String negativeString, String positiveString, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setCancelable(false);

            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(positiveString, listener);

            builder.setNegativeButton(negativeString, listener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showTwoListener but is cancelable, so the dialog can close without either button
     * and the listener then never runs.
     */
    public static void showTwoListener_CanCancel(Context context, String title, String message, String negativeString, String positiveString, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setCancelable(true);

            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(positiveString, listener);

            builder.setNegativeButton(negativeString, listener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showOne but is not cancelable, so the only way to close it is the positive
     * button.
     */
    public static void showOne_NotCancelAble(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener okListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveString, okListener);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
