/*
 * Shows a centred, full-width app-version popup that does not close when the user touches outside
 * it. The close button dismisses it, and the update button hides itself and reveals the tv_update
 * text in its place. Both clicks are handled by the class's own onClickListener field.
 */
package com.valdaren.newsleader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;

public class SettingAppVersionDialog {

	Dialog dialog;
	Activity mActivity;
	RelativeLayout bt_update;
	TextView tv_update;

	/**
	 * Constructing the object shows the popup at once.
	 */
	public SettingAppVersionDialog(Activity a, android.view.View.OnClickListener onClickListener) {
		mActivity = a;
		showPopUpDialog(onClickListener);
	}

	public void hideDialog() {
		if (dialog != null && dialog.isShowing() == true)
			dialog.dismiss();
	}

	public boolean isShowDialog() {
		return (dialog != null && dialog.isShowing() == true);
	}

	private void showPopUpDialog(final android.view.View.OnClickListener onClickListener) {

		dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // popup not use title
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_setting_app_version);
		// The field listener is already set here, because field initializers run before the
		// constructor body.
		dialog.findViewById(R.id.bt_pop_close).setOnClickListener(this.onClickListener);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Setting the layout after the content view makes the window span the screen width and
		// wrap its content's height.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		tv_update = (TextView) dialog.findViewById(R.id.tv_update);
		// Starts with the button shown and the text hidden; the update click swaps them.
		tv_update.setVisibility(View.GONE);
		bt_update = (RelativeLayout) dialog.findViewById(R.id.bt_update);
		bt_update.setVisibility(View.VISIBLE);
		bt_update.setOnClickListener(this.onClickListener);

		dialog.show();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_pop_close:
				dialog.dismiss();
				break;
			case R.id.bt_update:
				bt_update.setVisibility(View.GONE);
				tv_update.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
