/*
 * Lets the user pick one of five text sizes, with five SettingCheckView items behaving like a
 * radio group. The choice is stored as an index from 0 to 4 under DesignSetting.TEXT_SIZE. Each
 * tap clears every check, checks the tapped item and saves its index at once, with no confirm
 * step.
 */
package com.valdaren.newsleader.menu.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.custom.SettingCheckView;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

public class SettingTextSizeActivity extends BaseFragmentActivity {

	Context mContext;
	/**
	 * scv_1 to scv_5 correspond in order to the stored indexes 0 to 4.
	 */
	SettingCheckView scv_1;
	SettingCheckView scv_2;
	SettingCheckView scv_3;
	SettingCheckView scv_4;
	SettingCheckView scv_5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.act_setting_text_size);
		initView();
	}
	
	OnOnceClickListener onClickListener =new  OnOnceClickListener() {
		@Override
        public void onOnceClick(View view) {
			switch (view.getId()) {
			case R.id.btn_top_left:
				onBackPressed();
				break;				
			case R.id.scv_1:
				// Clearing all five items first keeps exactly one of them checked after the tap.
				initCheck();
				scv_1.setChecked(true);
				saveTextSize(0);
				break;
			case R.id.scv_2:
				initCheck();
				scv_2.setChecked(true);
				saveTextSize(1);
				break;	
			case R.id.scv_3:
				initCheck();
				scv_3.setChecked(true);
				saveTextSize(2);
				break;
			case R.id.scv_4:
				initCheck();
				scv_4.setChecked(true);
				saveTextSize(3);
				break;
			case R.id.scv_5:
				initCheck();
				scv_5.setChecked(true);
				saveTextSize(4);
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// Does not call super; it finishes directly and plays the reverse slide.
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	private void initView(){
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		scv_1 = (SettingCheckView)findViewById(R.id.scv_1);
		scv_2 = (SettingCheckView)findViewById(R.id.scv_2);
		scv_3 = (SettingCheckView)findViewById(R.id.scv_3);
		scv_4 = (SettingCheckView)findViewById(R.id.scv_4);
		scv_5 = (SettingCheckView)findViewById(R.id.scv_5);

		// Defaults to 2 when nothing is stored, so a fresh install shows scv_3 checked; a stored
		// value outside 0 to 4 leaves every item unchecked.
		int textSize = (Integer) SharedData.getSharedData(this, SharedData.DesignSetting.TEXT_SIZE.name(), new Integer(2));
		switch(textSize){
		case 0: scv_1.setChecked(true);break;
		case 1: scv_2.setChecked(true);break;
		case 2: scv_3.setChecked(true);break;
		case 3: scv_4.setChecked(true);break;
		case 4: scv_5.setChecked(true);break;
		}
		
		scv_1.setOnClickListener(onClickListener);
		scv_2.setOnClickListener(onClickListener);
		scv_3.setOnClickListener(onClickListener);
		scv_4.setOnClickListener(onClickListener);
		scv_5.setOnClickListener(onClickListener);
	}
	
	/**
	 * Saves the option index, not a point size.
	 */
	private void saveTextSize(int size){
		SharedData.saveSharedData(this, SharedData.DesignSetting.TEXT_SIZE.name(), size);
	}
	
	private void initCheck(){
		scv_1.setChecked(false);
		scv_2.setChecked(false);
		scv_3.setChecked(false);
		scv_4.setChecked(false);
		scv_5.setChecked(false);
	}
}
