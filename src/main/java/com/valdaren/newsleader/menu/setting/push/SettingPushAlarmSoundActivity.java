/*
 * Lets the user pick a notification sound from eight check rows, stores the chosen sound's file
 * name through AlarmPreference, and previews it with a Ringtone. initView pairs each row with the
 * entry at the same index in two string arrays, one of file names and one of display names, and
 * tags the row with that index. The click listener reads the tag back to save and play the sound.
 * The last row stands for the device's default notification sound. When the screen is destroyed,
 * any preview stops, and the channel reset runs if the INIT_CHANNEL extra was true.
 */
package com.valdaren.newsleader.menu.setting.push;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.custom.SettingCheckView;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.push.YNAChannel;

import java.util.ArrayList;
import java.util.Locale;

public class SettingPushAlarmSoundActivity extends BaseFragmentActivity{

	private Context mContext;

	/**
	 * Holds the preview that is playing or was last played; each row click replaces it, and
	 * onDestroy stops and drops it.
	 */
	private Ringtone mRingtone;

	private ArrayList<SettingCheckView> mSettingCheckViewList;

	/**
	 * Copied from the INIT_CHANNEL intent extra in onCreate, and read only by initChannel when the
	 * screen closes.
	 */
	private boolean mIsInitChannel = false;

	//-------------------------------------------------------------------------------------------------------------------------
	// 1. Activity Flow
	//-------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;

		setContentView(R.layout.act_setting_push_sound);
		// Hardware volume keys adjust the notification stream, which is the same usage the
		// previews are played with.
		setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);

		mIsInitChannel = getIntent().getBooleanExtra("INIT_CHANNEL", false);

		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	@Override
	public void onDestroy() {
		if(mRingtone != null){
			if(mRingtone.isPlaying()){
				mRingtone.stop();
			}
			mRingtone = null;
		}

		// Runs after the preview has been stopped, so the reset happens as the screen ends, and
		// only when the launch extra asked for it.
		initChannel();

		super.onDestroy();
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 6. View
	//-------------------------------------------------------------------------------------------------------------------------
	private void initView(){
		
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);

		// Rows are kept in index order, so position i in this list matches index i in both sound
		// string arrays.
		mSettingCheckViewList = new ArrayList<>();
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_1));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_2));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_3));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_4));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_5));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_6));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_7));
		mSettingCheckViewList.add((SettingCheckView) findViewById(R.id.scv_8));

		boolean isListChecked = false;


		String fileName = AlarmPreference.getPushSoundFileName(mContext);

		String[] fileNameArray = getResources().getStringArray(R.array.alarm_sound_value_file_name);
		String[] nameArray = getResources().getStringArray(R.array.alarm_sound_value_name);
		for(int i = 0; i < fileNameArray.length; i++){
			// The tag holds the row's array index, and the click listener casts it back to Integer
			// to know which sound was picked.
			mSettingCheckViewList.get(i).setTag(i);
			mSettingCheckViewList.get(i).setOnClickListener(onClickListener);

			mSettingCheckViewList.get(i).setTitle(nameArray[i]);

			// Exact string match against the stored name; if the stored name equals entry 2, only
			// the third row ends up checked and the flag is set.
			if(fileNameArray[i].equals(fileName)){
				mSettingCheckViewList.get(i).setChecked(true);
				isListChecked = true;
			}else{
				mSettingCheckViewList.get(i).setChecked(false);
			}
		}

		// No saved sound matched: fall back to the last entry (system default sound)
		if(!isListChecked){
			// With eight rows the fallback index is 7, and saving it means the next visit matches
			// that row directly.
			saveSound(mSettingCheckViewList.size() - 1);
			mSettingCheckViewList.get(mSettingCheckViewList.size() - 1).setChecked(true);
		}

	}

	/**
	 * Clears every row so the caller can check exactly one, which keeps the list single-choice.
	 */
	private void initCheck(){
		for(SettingCheckView mSettingCheckView : mSettingCheckViewList){
			mSettingCheckView.setChecked(false);
		}
		
	}

	//-------------------------------------------------------------------------------------------------------------------------
	// 7. Listener
	//-------------------------------------------------------------------------------------------------------------------------
	OnOnceClickListener onClickListener = new OnOnceClickListener() {

		@Override
		public void onOnceClick(View v) {

			switch (v.getId()){
				case R.id.btn_top_left:
					onBackPressed();
					break;
				default:
					int position = (Integer) v.getTag();
					// The order is clear all, check the tapped row, store its file name, then
					// start the preview.
					initCheck();
					mSettingCheckViewList.get(position).setChecked(true);
					saveSound(position);
					playSoundRawMp3(position);
			}
		}
	};

	private void saveSound(int position){
		// Reads the file name at the same index as the row and hands it to AlarmPreference.
		String fileNmae = getResources().getStringArray(R.array.alarm_sound_value_file_name)[position];
		AlarmPreference.setPushSoundFileName(mContext, fileNmae);
	}

	private void playSoundRawMp3(int position) {
		// Stops the previous preview first, so a new click replaces it instead of layering a
		// second sound on top.
		if(mRingtone != null){
			if(mRingtone.isPlaying()){
				mRingtone.stop();
			}

		}
		mRingtone = null;

		if(position != mSettingCheckViewList.size() - 1){
			int resId = mContext.getResources().getIdentifier(mContext.getResources().getStringArray(R.array.alarm_sound_value_file_name)[position] , "raw", mContext.getPackageName());

			String url = String.format(Locale.getDefault(), "android.resource://%1$s/%2$d", mContext.getPackageName(), resId);
			mRingtone = RingtoneManager.getRingtone(mContext.getApplicationContext(), Uri.parse(url));
		}else{
			// The last row previews whatever the system has set as its default notification sound.
			Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			mRingtone = RingtoneManager.getRingtone(mContext, ringtoneUri);
		}

		// Notification usage makes the preview follow the notification volume that the volume keys
		// were routed to in onCreate.
		mRingtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
		mRingtone.play();
	}

	/**
	 * Does nothing unless the screen was opened with INIT_CHANNEL set to true; otherwise it passes
	 * the context to YNAChannel.oreoResetChannel.
	 */
	private void initChannel() {
		if(mIsInitChannel){
			YNAChannel.oreoResetChannel(mContext);
		}
	}


}
