/*
 * Lets the user choose one of four alarm type options, each shown as a check row, and stores the
 * chosen index (0 to 3) through AlarmPreference. initView reads the stored index and checks the
 * matching row. Each tap clears all rows, checks the tapped one and saves its index at once, so
 * leaving the screen needs no separate save.
 */
package com.valdaren.newsleader.menu.setting.push;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.custom.SettingCheckView;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

public class SettingPushAlarmTypeActivity extends BaseFragmentActivity{

	private Context mContext;

	// Views
	private SettingCheckView mScv1;
	private SettingCheckView mScv2;
	private SettingCheckView mScv3;
	private SettingCheckView mScv4;

	//-------------------------------------------------------------------------------------------------------------------------
	// 1. Activity Flow
	//-------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;

		setContentView(R.layout.act_setting_alarm_type);

		initView();

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 6. View
	//-------------------------------------------------------------------------------------------------------------------------
	private void initView(){
		
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		
		mScv1 = (SettingCheckView) findViewById(R.id.scv_1);
		mScv2 = (SettingCheckView) findViewById(R.id.scv_2);
		mScv3 = (SettingCheckView) findViewById(R.id.scv_3);
		mScv4 = (SettingCheckView) findViewById(R.id.scv_4);
		
		// Index 0 to 3 maps to scv_1 to scv_4 in order.
		int alarmType = AlarmPreference.getPushAlarmTypeIndex(mContext);

		
		// There is no default branch, so a stored value outside 0 to 3 leaves all four rows
		// unchecked until the user taps one.
		switch (alarmType) {
		case 0:
			mScv1.setChecked(true);
			break;
		case 1:
			mScv2.setChecked(true);
			break;
			
		case 2:
			mScv3.setChecked(true);
			break;
			
		case 3:
			mScv4.setChecked(true);
			break;
		}
		
		mScv1.setOnClickListener(onClickListener);
		mScv2.setOnClickListener(onClickListener);
		mScv3.setOnClickListener(onClickListener);
		mScv4.setOnClickListener(onClickListener);


	}

	/**
	 * Called on every tap, so the preference always holds the last row that was tapped.
	 */
	private void saveAlarmType(int position){
		AlarmPreference.setPushAlarmTypeIndex(mContext, position);
	}

	/**
	 * Clearing all four rows before checking one keeps exactly one row marked.
	 */
	private void initCheck(){
		mScv1.setChecked(false);
		mScv2.setChecked(false);
		mScv3.setChecked(false);
		mScv4.setChecked(false);
	}

	//-------------------------------------------------------------------------------------------------------------------------
	// 7. Listener
	//-------------------------------------------------------------------------------------------------------------------------
	OnOnceClickListener onClickListener = new OnOnceClickListener() {

		@Override
		public void onOnceClick(View v) {
			
			// Each row id fixes its saved index (scv_1 saves 0 and scv_4 saves 3), mirroring the
			// switch in initView so a saved value reloads onto the same row.
			switch (v.getId()) {
			
			case R.id.btn_top_left://뒤로가기
				onBackPressed();
				break;

			case R.id.scv_1:
				initCheck();
				mScv1.setChecked(true);
				saveAlarmType(0);
				break;

			case R.id.scv_2:
				initCheck();
				mScv2.setChecked(true);
				saveAlarmType(1);
				break;

			case R.id.scv_3:
				initCheck();
				mScv3.setChecked(true);
				saveAlarmType(2);
				break;
				
			case R.id.scv_4:
				initCheck();
				mScv4.setChecked(true);
				saveAlarmType(3);
				break;

			
			}

		}
	};
	
}
