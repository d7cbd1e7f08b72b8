/*
 * Shows a titled one-button alert and reports the pressed button to an optional Handler, so the
 * caller reacts on that handler's thread.
 */
package com.valdaren.newsleader.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.valdaren.newsleader.R;

/**
 * One-button alert; the pressed button (DialogInterface.BUTTON_*) goes to handler as msg.what.
 */
public class PopupFactory {

    public static void drawOnePopup(Context context, String message, final Handler handler) {
        CustomAlertDialog.showOne(context, context.getString(R.string.alert_title), message, context.getString(R.string.alert_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null handler the press is not reported anywhere.
                if (handler != null)
                    handler.sendEmptyMessage(which);
            }
        });
    }
}
