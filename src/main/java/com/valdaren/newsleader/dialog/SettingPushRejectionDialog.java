/*
 * Shows a centred, untitled dialog for a push-rejection setting, built and shown at once from the
 * constructor. It holds an on/off switch and start and end time rows. The switch decides whether
 * the dim overlay view_dim is visible and takes clicks. Tapping a time row opens a 12-hour
 * TimePickerDialog, and the chosen time is written back into that row as HH:mm. All state sits in
 * this object's view fields, which showPopUpDialog fills, so the listeners rely on that method
 * having run first.
 */
package com.valdaren.newsleader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.SettingMenuView;
import com.valdaren.newsleader.custom.SettingSwitch;

public class SettingPushRejectionDialog {

    Activity mActivity;
    Dialog dialog;

    public SettingPushRejectionDialog(Activity activity
            , View.OnClickListener clickListener) {
        mActivity = activity;
        showPopUpDialog(clickListener);
    }

    /**
     * Can be called repeatedly or before the dialog exists; only a dialog that is on screen is
     * dismissed.
     */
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

    SettingSwitch switch_rejection;

    SettingMenuView smv_start, smv_end;

    FrameLayout view_dim;

    private void showPopUpDialog(View.OnClickListener clickListener) {
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close it; closing goes through bt_pop_close or
        // hideDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_setting_push_rejection);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        // With the window background cleared to transparent, only the layout's own drawing shows;
        // width fills the parent, height wraps the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        // findViewById only finds these views after setContentView above; an id missing from the
        // layout returns null and the setOnClickListener calls throw.
        dialog.findViewById(R.id.bt_pop_close).setOnClickListener(onClickListener);

        view_dim = dialog.findViewById(R.id.view_dim);

        smv_start = dialog.findViewById(R.id.smv_start);
        smv_end = dialog.findViewById(R.id.smv_end);
        smv_start.setOnClickListener(onClickListener);
        smv_end.setOnClickListener(onClickListener);

        switch_rejection = dialog.findViewById(R.id.switch_rejection);
        // Switch on hides the overlay and drops its click handler; switch off shows it and routes
        // its clicks to onClickListener, whose switch has no case for view_dim, so those clicks
        // end there.
        switch_rejection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_dim.setVisibility(View.GONE);
                    view_dim.setOnClickListener(null);
                } else {
                    view_dim.setVisibility(View.VISIBLE);
                    view_dim.setOnClickListener(onClickListener);
                }
            }
        });

        // The listener above fires only on later changes, so the overlay's visibility is set here
        // once for the switch's initial state.
        if ( switch_rejection.isChecked() ) {
            view_dim.setVisibility(View.GONE);
            view_dim.setOnClickListener(onClickListener);
        } else {
            view_dim.setVisibility(View.VISIBLE);
            view_dim.setOnClickListener(null);
        }

        dialog.show();
    }

    /**
     * One handler for the close button and both time rows, dispatched by view id; ids with no case
     * do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_pop_close:
                    dialog.dismiss();
                    break;
                case R.id.smv_start:
                    // The start picker opens at 10:00 and the end picker at 6:00, in 12-hour mode
                    // since is24HourView is false; neither starts from the row's current value.
                    new TimePickerDialog(mActivity, startListener, 10, 0, false).show();
                    break;
                case R.id.smv_end:
                    new TimePickerDialog(mActivity, endListener, 6, 0, false).show();
                    break;
            }
        }
    };

    private TimePickerDialog.OnTimeSetListener startListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // hourOfDay arrives in 0 to 23 whatever the picker shows, and both parts are
            // zero-padded to two digits, so 9 and 5 become "09:05".
            Util.Toast(mActivity, String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
            smv_start.setValue( String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) );
        }
    };

    private TimePickerDialog.OnTimeSetListener endListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            smv_end.setValue( String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) );
        }
    };

}
