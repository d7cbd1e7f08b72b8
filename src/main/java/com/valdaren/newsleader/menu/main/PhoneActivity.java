/*
 * Collects a phone number twice and strips every non-digit from both fields. The number is
 * returned only when the first field is non-empty and both fields match; otherwise an alert names
 * the failed rule and the screen stays open. The top-left button and system back both leave
 * through onBackPressed, with the same slide-out animation as a successful confirm.
 */
package com.valdaren.newsleader.menu.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.dialog.CustomAlertDialog;

/**
 * Phone number entry for LoginActivity: the number is typed twice, and the digits go back as the
 * extra "phone" with RESULT_OK. The extra "phone" it is started with prefills the first field.
 */
public class PhoneActivity extends BaseFragmentActivity {

	private EditText mEtPhone;
	private EditText mEtPhoneConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phone);

		mEtPhone = (EditText) findViewById(R.id.et_phone_number);
		mEtPhoneConfirm = (EditText) findViewById(R.id.et_phone_confirm);

		String phone = getIntent().getStringExtra("phone");
		if (!TextUtils.isEmpty(phone)) {
			// Example: "12-34 56" prefills as "123456"; the confirm field is left empty.
			mEtPhone.setText(phone.replaceAll("[^0-9]", ""));
		}

		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		findViewById(R.id.bt_phone_confirm).setOnClickListener(onClickListener);
	}

	@Override
	public void onBackPressed() {
		// No setResult is called on this path, so the caller receives RESULT_CANCELED.
		super.onBackPressed();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	private void confirmPhone() {
		// Both fields are compared as digits only, so "12-34" and "1234" count as equal.
		String phone = mEtPhone.getText().toString().replaceAll("[^0-9]", "");
		String confirm = mEtPhoneConfirm.getText().toString().replaceAll("[^0-9]", "");

		String alert = null;
		// An empty first field is checked before the mismatch, so an empty pair never passes as
		// equal.
		if (TextUtils.isEmpty(phone)) {
			alert = getString(R.string.alert_msg_phone_number);
		} else if (!phone.equals(confirm)) {
			alert = getString(R.string.phone_confirm_mismatch);
		}

		if (alert != null) {
			// The alert's button handler does nothing, so the user stays on this screen to correct
			// the fields.
			CustomAlertDialog.showOne(this, getString(R.string.alert_title), alert, getString(R.string.alert_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					});
			return;
		}

		setResult(RESULT_OK, new Intent().putExtra("phone", phone));
		finish();
		// Runs after finish so that the closing animation matches the back animation.
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_top_left:
					onBackPressed();
					break;
				case R.id.bt_phone_confirm:
					confirmPhone();
					break;
			}
		}
	};
}
