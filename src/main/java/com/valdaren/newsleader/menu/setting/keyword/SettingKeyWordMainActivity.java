/*
 * Shows the keyword settings menu, whose two buttons each open a child keyword screen with
 * startActivityForResult under request code 1000 and a right-to-left slide, while the top-left
 * button and the back key close it with the reverse slide. When a child screen returns the
 * ActivityResultLogout extra, onActivityResult passes the same flag to this screen's own caller
 * and finishes, so a logout unwinds past this menu too.
 */
package com.valdaren.newsleader.menu.setting.keyword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

/**
 * description : 키워드설정 main
 */
public class SettingKeyWordMainActivity extends BaseFragmentActivity {

	Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for building the child intents inside the anonymous listener, where this would
		// refer to the listener rather than the activity.
		mContext = SettingKeyWordMainActivity.this;
		
		setContentView(R.layout.act_setting_keyword_main);
		
		initView();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Util.Log("SettingKeyWordMainActivity >>> requestCode: " + requestCode + " , data = " + data);

		// The request code is not checked, so the flag from either child screen triggers this;
		// null data or a missing flag leaves this screen open.
		if(data != null && data.getBooleanExtra("ActivityResultLogout", false)){
			Intent intent1 = new Intent();
			intent1.putExtra("ActivityResultLogout", true);
			// The flag is sent again under the same key, so the caller receives it in the same
			// form this screen checks for.
			setResult(RESULT_CANCELED, intent1);
			finish();
		}
		
	}
	
	private void initView(){
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);

		findViewById(R.id.bt_keyword_mynews).setOnClickListener(onClickListener);
		findViewById(R.id.bt_keyword_occasion).setOnClickListener(onClickListener);
	}

	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_top_left:
				onBackPressed();
				break;

			case R.id.bt_keyword_mynews:
				intent = new Intent(mContext, SettingKeyWordMyNewsActivity.class);
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;

			case R.id.bt_keyword_occasion:
				intent = new Intent(mContext, SettingKeyWordMyOccasionActivity.class);
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

}
