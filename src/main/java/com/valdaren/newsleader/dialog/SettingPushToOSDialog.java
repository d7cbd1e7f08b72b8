/*
 * Shows a dialog whose message depends on channel, with two buttons that share one listener. That
 * listener dismisses the dialog, opens the matching system settings screen when the settings
 * button is pressed, and then passes the click on to the caller. Channel 2 goes to
 * YNAChannel.goToChannelSetting. Any other value opens the app's notification settings from
 * Android O on, or the app details page on older versions.
 */
package com.valdaren.newsleader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.push.YNAChannel;

/**
 * Tells the user that notifications are off in the OS and offers its settings screen.
 * channel is YNAChannel.isNotificationChannelEnabled: 1 app notifications off, 2 channel off.
 */
public class SettingPushToOSDialog {

    public static void showPopUpDialog(final Context context, final int channel, final View.OnClickListener clickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable is left at its default, so back still closes the dialog; that path opens no
        // settings screen and does not call clickListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_setting_push_to_os);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.tv_push_to_os_msg)).setText(channel == 2
                ? R.string.push_to_os_channel_off : R.string.push_to_os_app_off);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first on both buttons, so the caller's listener always
                // runs with it already closed.
                dialog.dismiss();
                if ( v.getId() == R.id.btn_push_to_os_setting ) {
                    if (channel == 2) {
                        YNAChannel.goToChannelSetting(context);
                    } else {
                        Intent intent;
                        // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE exists from API
                        // 26 on; older systems get the details page for "package:" plus the
                        // package name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        }
                        context.startActivity(intent);
                    }
                }
                // Runs for both buttons, after any settings screen has been started; the caller
                // tells them apart with v.getId().
                if ( clickListener != null ) {
                    clickListener.onClick(v);
                }
            }
        };

        dialog.findViewById(R.id.btn_push_to_os_setting).setOnClickListener(closeListener);
        dialog.findViewById(R.id.btn_push_to_os_close).setOnClickListener(closeListener);

        dialog.show();
    }
}
