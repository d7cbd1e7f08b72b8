/*
 * Shows and edits the user's push settings. On create, the server's push config is fetched under
 * request code 93001 and rendered. Each change to the receive or weekend switch posts the whole
 * current state under 94001, and the screen is then redrawn from the reply. Both paths pass
 * through getAuthorization, which runs runAuthRequestCode at once when a token is on hand, or
 * otherwise leaves it to onSuccesAuthorization. The m* fields hold the state that
 * requestConfigPush sends. mShowToastType carries the toast picked by a user action until the
 * server answers.
 */
package com.valdaren.newsleader.menu.setting.push;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.SettingMenuView;
import com.valdaren.newsleader.custom.SettingSwitch;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.SettingPushSoundInitDialog;
import com.valdaren.newsleader.dialog.SettingPushToOSDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.ConfigPushModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.YNAChannel;

import retrofit2.Call;

/**
 * Takes part in the AuthSupport flow: getAuthorization starts a request, and the two authorization
 * callbacks continue or abandon it with the same request code.
 */
public class SettingPushActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

	private View mViewDim;
	private Context mContext;
	
	private boolean mIsPushReceive 			= false;
	private boolean mIsTimeRejection 		= false;
	/**
	 * Only setDataToUI assigns these, from the trimmed server values. requestConfigPush sends them
	 * back unchanged.
	 */
	private String	mTimeRejectionStart		= "00:00";
	private String	mTimeRejectionEnd		= "00:00";
	private boolean mIsWeekendRejection 	= false;
	/**
	 * While false, the switch listener only mirrors state into the fields and the dim view, with
	 * no toast and no network call. setDataToUI clears it around its setChecked calls.
	 */
	private boolean mIsUseSwitchButton 		= true;
	/**
	 * Holds the last model that rendered without error. It is handed to the rejection screen and
	 * replayed by the cancel path of the failure dialog.
	 */
	private ConfigPushModel mReceivedConfigPushModel = null;
	
	private SettingMenuView mBtMethod,mBtSound, mBtRejection;
	private SettingSwitch mSwitchReceive, mSwitchWeekendRejection, mSwitchBadge = null;
	
	private TextView mTvRejectionMsg;
	
	/**
	 * Values for mShowToastType. NONE makes showToast show nothing.
	 */
	private class ToastType {
		private static final int NONE 						= - 1;
		private static final int PUSH_RECEIVE_ENABLE 		= 0;
		private static final int PUSH_RECEIVE_DISABLE 		= 1;
		private static final int REJECTION_TIME 			= 2;
		private static final int REJECTION_WEEK_ENABLE 		= 3;
		private static final int REJECTION_WEEK_DISABLE 	= 4;
	}
	
	/**
	 * Set by a user action before a request and consumed by showToast after a good reply. Each
	 * failure path resets it to NONE so a later reply cannot show a stale message.
	 */
	private int mShowToastType = ToastType.NONE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		setContentView(R.layout.act_setting_push);
		
		initView();
		
		getAuthorization(93001);
	}
	
	/**
	 * Dispatches on the view's tag, not its id, so the tag must be an Integer equal to one of the
	 * ids below. A missing tag makes the unboxing throw.
	 */
	CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch ((Integer)buttonView.getTag()) {
				case R.id.switch_receive : {
					mIsPushReceive = isChecked; 

					// The dim view is shown while receiving is off. It is given onClickListener,
					// which has no case for its id, so taps on it are absorbed and do nothing.
					if(mIsPushReceive == true){
						mViewDim.setVisibility(View.GONE);
						mViewDim.setOnClickListener(null);
						if(mIsUseSwitchButton) mShowToastType = ToastType.PUSH_RECEIVE_ENABLE;
					}else{
						mViewDim.setVisibility(View.VISIBLE);
						mViewDim.setOnClickListener(onClickListener);
						if(mIsUseSwitchButton) mShowToastType = ToastType.PUSH_RECEIVE_DISABLE;
					}

					if(!mIsUseSwitchButton) return;

					// A positive result from YNAChannel blocks turning receive on: the switch is
					// set back off and the OS dialog is shown. Setting it off re-enters this
					// listener with isChecked false, which takes the else branch, sets the
					// PUSH_RECEIVE_DISABLE toast and sends the config with receive off.
					int channel = YNAChannel.isNotificationChannelEnabled(mContext);
					if(channel >0 && isChecked){
						mSwitchReceive.setChecked(false);
						mViewDim.setVisibility(View.VISIBLE);
						mViewDim.setOnClickListener(onClickListener);
						SettingPushToOSDialog.showPopUpDialog(mContext, channel, null);
					}else{
						getAuthorization(94001);
					}
				}break;
				
				case R.id.switch_weekend_rejection : {
					mIsWeekendRejection = isChecked;
					
					// The summary text updates at once from local fields, before the server
					// replies.
					setTvRejectionMsg(mIsTimeRejection, mIsWeekendRejection, mTimeRejectionStart + " ~ " + mTimeRejectionEnd);
					
					if(!mIsUseSwitchButton) return;
					
					if(isChecked){
						mShowToastType = ToastType.REJECTION_WEEK_ENABLE;
					}else{
						mShowToastType = ToastType.REJECTION_WEEK_DISABLE;
					}
					
					getAuthorization(94001);
				} break;

				// The badge flag is stored only locally. No request is sent, and
				// mIsUseSwitchButton is not consulted, so setChecked in setDataToUI also writes
				// it.
				case R.id.switch_badge : {
					// 0 = badge enabled, 1 = badge disabled
					if(isChecked) {
						AlarmPreference.setPushAlarmBadgeEnable(mContext, 0);
					} else {
						AlarmPreference.setPushAlarmBadgeEnable(mContext, 1);
					}
				} break;
			}
		}
	};
	
	/**
	 * Shared by the header button, the menu rows and the dim view. An id not listed below falls
	 * through with no action.
	 */
	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View v) {
			Intent intent = null;
			
			switch (v.getId()) {
				case R.id.btn_top_left :
					onBackPressed() ;
					break;
				
				// Request code 1 is matched in onActivityResult. RESULT_OK there reloads from the
				// server and shows the REJECTION_TIME toast.
				case R.id.bt_rejection : {
					intent = new Intent(mContext, SettingPushRejectionActivity.class);
					intent.putExtra("DATA", mReceivedConfigPushModel);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				} break;
				
				// On API 26 and above the alert method lives in the system channel settings. The
				// in-app type picker is used only below that level.
				case R.id.bt_method : {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						YNAChannel.goToChannelSetting(mContext);
					} else {
						intent = new Intent(mContext, SettingPushAlarmTypeActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					}
				} break;
				
				case R.id.bt_sound : {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// The dialog's click callback is the only path that opens the sound screen
						// here, and it sets INIT_CHANNEL to true.
						new SettingPushSoundInitDialog(SettingPushActivity.this, new OnOnceClickListener() {
							@Override
							public void onOnceClick(View view) {
								Intent intent = new Intent(mContext, SettingPushAlarmSoundActivity.class);
								intent.putExtra("INIT_CHANNEL", true);
								startActivity(intent);
								overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
							}
						});
					} else {
						intent = new Intent(mContext, SettingPushAlarmSoundActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					}
				
				} break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rejection-screen results count only with RESULT_OK. For request 1234 any result code
		// reloads the user info. super is called last for every code.
		if(requestCode == 1){
			if(resultCode == RESULT_OK){
				mShowToastType = ToastType.REJECTION_TIME;
				getAuthorization(93001);
			}
		} else if(requestCode == 1234) {
			getAuthorization(93001);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The method and sound labels are refreshed on each resume, because they come from
	 * AlarmPreference and the screens opened from those rows may have changed them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		setBtnValue(mBtMethod);
		setBtnValue(mBtSound);
	}
	
	/**
	 * Must run before any request, because the listeners and setDataToUI use the views found here.
	 */
	private void initView() {
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		
		mViewDim = (View)findViewById(R.id.view_dim);
		
		mSwitchReceive = (SettingSwitch)findViewById(R.id.switch_receive);
		mSwitchReceive.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		mBtRejection = (SettingMenuView)findViewById(R.id.bt_rejection);
		mBtRejection.setOnClickListener(onClickListener);
		
		mSwitchWeekendRejection = (SettingSwitch)findViewById(R.id.switch_weekend_rejection);
		mSwitchWeekendRejection.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		mTvRejectionMsg = (TextView)findViewById(R.id.tv_rejection_msg);
		
		mBtMethod = (SettingMenuView)findViewById(R.id.bt_method);
		mBtMethod.setOnClickListener(onClickListener);
		
		mBtSound = (SettingMenuView)findViewById(R.id.bt_sound);
		mBtSound.setOnClickListener(onClickListener);
		
		TextView tvOsSettingInfo = (TextView)findViewById(R.id.tv_os_setting_info);
		LinearLayout layBadge = (LinearLayout)findViewById(R.id.lay_badge);
		
		mSwitchBadge = (SettingSwitch)findViewById(R.id.switch_badge);
		mSwitchBadge.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		// Below API 26 the OS-settings note is hidden and the badge row is shown. At higher levels
		// both keep their visibility from the layout.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			tvOsSettingInfo.setVisibility(View.GONE);
			layBadge.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Picks its behaviour from the view's id. onResume refreshes only method and sound; the
	 * rejection row is refreshed only from setDataToUI.
	 */
	private void setBtnValue(View v) {
		switch (v.getId()) {
			case R.id.bt_rejection: {
				if(mIsTimeRejection) {
					((SettingMenuView)v).setValue(mTimeRejectionStart + "~" + mTimeRejectionEnd);
				} else {
					((SettingMenuView)v).setValue(getString(R.string.set_alarm_is_time_rejection_disable));
				}
			} break;
			
			case R.id.bt_method : {
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					((SettingMenuView)v).setValue("");
				} else {
					// The stored index picks an entry of alarm_sound_type directly, so it must lie
					// within that array's bounds.
					int pushAlarmType = AlarmPreference.getPushAlarmTypeIndex(mContext);
					String value = getResources().getStringArray(R.array.alarm_sound_type)[pushAlarmType];
					((SettingMenuView)v).setValue(value);
				}
			} break;
			
			case R.id.bt_sound : {
				String fileName 	= AlarmPreference.getPushSoundFileName(mContext);
				String[] names 		= getResources().getStringArray(R.array.alarm_sound_value_file_name);
				String[] showName 	= getResources().getStringArray(R.array.alarm_sound_value_name);
				
				// Finds the stored file name in one array and shows the entry at the same index of
				// the other, so both arrays must stay in the same order. With no match the label
				// keeps its previous value.
				for(int i=0; i<names.length; i++){
					if(names[i].equals(fileName)){
						((SettingMenuView)v).setValue(showName[i]);
						break;
					}
				}
			} break;
		}
	}
	
	/**
	 * Builds the two-part summary and colours only the first part. Example: time rejection on,
	 * weekend off, with "22:00 ~ 07:00" colours indexes 0 to 13 and then appends
	 * set_push_rejection_msg. With both flags off, the first part is the anytime string plus a
	 * space.
	 */
	private void setTvRejectionMsg(boolean timeRejection, boolean weekendRejection, String timeRejectionText) {
		String text = "";
		String text2 = "";
		
		if(timeRejection == false && weekendRejection == false ){
			text = getString(R.string.anytime) + " ";
			text2 = getString(R.string.set_push_rejection_msg2);
		}else if(timeRejection == true && weekendRejection == false){
			text = timeRejectionText;
			text2 = getString(R.string.set_push_rejection_msg);
		}else if(timeRejection == false && weekendRejection == true){
			text = getString(R.string.weekend);
			text2 = getString(R.string.set_push_rejection_msg);
		}else{
			text = timeRejectionText + ", " + getString(R.string.weekend);
			text2 = getString(R.string.set_push_rejection_msg);
		}
		
		SpannableStringBuilder sb = new SpannableStringBuilder(text + text2);
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1792cc)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTvRejectionMsg.setText(sb);
	}	

	/**
	 * A null anywhere in the model throws here and reaches the caller's catch, which opens the
	 * retry dialog. The order is fixed: fields first, then switches with the listener muted, then
	 * text built from the updated fields.
	 */
	private void setDataToUI (final ConfigPushModel level) throws Exception {

		mIsPushReceive 			= level.getDATA().getRECEIVE_YN().equals("Y");
		mIsTimeRejection 		= level.getDATA().getIS_USE_REJECTION().equals("Y");
		mTimeRejectionStart		= level.getDATA().getREJECT_START_TIME().trim();
		mTimeRejectionEnd		= level.getDATA().getREJECT_END_TIME().trim();
		mIsWeekendRejection 	= level.getDATA().getREJECT_ONLY_WEEKEND().equals("Y");
		
		if(mIsPushReceive){
			mViewDim.setVisibility(View.GONE);
			mViewDim.setOnClickListener(null);
		}else{
			mViewDim.setVisibility(View.VISIBLE);
			mViewDim.setOnClickListener(onClickListener);
		}

		// Muted so that setChecked cannot queue a toast or a new config request. The listener
		// still runs and updates the fields and the dim view.
		mIsUseSwitchButton = false;
		mSwitchReceive.setChecked(mIsPushReceive);
		mSwitchWeekendRejection.setChecked(mIsWeekendRejection);
		mIsUseSwitchButton = true;
		
		setTvRejectionMsg(mIsTimeRejection, mIsWeekendRejection, mTimeRejectionStart + " ~ " + mTimeRejectionEnd);

		// Stored only after the lines above succeed. If any of them throws, the previous model
		// stays available to the cancel path in showFailGetDataAlert.
		mReceivedConfigPushModel = level;
		
		// Only a stored value of 0 changes the switch, by checking it. Any other value leaves it
		// as it was.
		if(AlarmPreference.getPushAlarmBadgeEnable(mContext).intValue() == 0) {
			mSwitchBadge.setChecked(true);
		}
		
		setBtnValue(mBtRejection);
	}
	
	/**
	 * Shows the message for the pending type, then resets to NONE so that each action produces at
	 * most one toast.
	 */
	private void showToast() {
		String msg = "";
		
		switch(mShowToastType){
			case ToastType.PUSH_RECEIVE_ENABLE 		: {
				msg = "알림을 수신합니다.";
			} break;
			
			case ToastType.PUSH_RECEIVE_DISABLE 	: {
				msg = "알림을 수신하지 않습니다.";
			} break;
			
			case ToastType.REJECTION_TIME 			: {
				msg = "수신거부시간 설정이 변경되었습니다.";
			} break;
			
			case ToastType.REJECTION_WEEK_ENABLE 	: {
				msg = "주말(토,일)에 알림 수신 거부되었습니다.";
			} break;
			
			case ToastType.REJECTION_WEEK_DISABLE 	: {
				msg = "주말(토,일)에 알림 수신합니다.";
			} break;
		}
		
		if (mShowToastType != ToastType.NONE) {
			Util.Toast(mContext, msg);
		}
		
		mShowToastType = ToastType.NONE;
	}
	
	@Override
	public void onBackPressed() {
		finish();
		
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	/**
	 * Retry repeats the same request through getAuthorization. Cancel on a load (93001) closes the
	 * screen. Cancel on a save (94001) redraws the last good model, which undoes the user's switch
	 * change, and closes the screen if that throws, for example when no model has arrived yet.
	 */
	private void showFailGetDataAlert(final int requestCode){
		CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), getString(R.string.service_network_error), getString(R.string.cancel), getString(R.string.retry), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					getAuthorization(requestCode);
				}else {
					if (requestCode == 93001) finish();
					else if (requestCode == 94001) {
						try {
							setDataToUI(mReceivedConfigPushModel);
						} catch (Exception e1) {
							finish();
						}
					}
				}
			}
		});
	}

	/**
	 * Fills the placeholders of the USER_INFO URL template. An empty or null template skips the
	 * replacing and is passed to the service as it is.
	 */
	private void requestUserInfo(String token, final int requestCode){

		final String mToken = token;

		RetrofitCallAble<ConfigPushModel> callbac = new RetrofitCallAble<ConfigPushModel>() {
			@Override
			public Call<ConfigPushModel> getRequestApi(String authorization, ApiClientService service, String token) {
				String _url = app.data().getUrl("USER_INFO");
				
				if(!TextUtils.isEmpty(_url)){
					_url = _url.replace("{APPCODE}", "AND_PHONE_MNL_KR");
					_url = _url.replace("{USER_SEQ}", app.data().getUserSeq());
				}
				Util.Log("▷▷▷ Real _url: " + _url);
				return service.requestUserInfo(token, _url);
			}

			@Override
			public void onSucces(ConfigPushModel model) {
				dismissLoadingBar();

				if( model==null ||  model.isRESULT() != true ){
					showFailGetDataAlert(requestCode);
					mShowToastType = ToastType.NONE;
					return;
				}

				try {
					// On each successful load, the OS-channel dialog appears before rendering if
					// YNAChannel reports a positive value.
					int channel = YNAChannel.isNotificationChannelEnabled(mContext);
					if(channel >0){
						SettingPushToOSDialog.showPopUpDialog(mContext, channel, null);
					}

					setDataToUI(model);
					showToast();
				} catch (Exception e) {
					showFailGetDataAlert(requestCode);
					mShowToastType = ToastType.NONE;
				}
			}

			@Override
			public void onFailure(Throwable t) {
				dismissLoadingBar();
				showFailGetDataAlert(requestCode);
				mShowToastType = ToastType.NONE;
			}
		};

		RetrofitCall.build(mContext, "", mToken, null, callbac);
	}

	/**
	 * Sends the current fields as Y/N flags plus the stored times. The reply is rendered the same
	 * way as a load, so the screen shows the state the server returned.
	 */
	private void requestConfigPush(String token, final int requestCode){

		final String mToken = token;

		RetrofitCallAble<ConfigPushModel> callbac = new RetrofitCallAble<ConfigPushModel>() {
			@Override
			public Call<ConfigPushModel> getRequestApi(String authorization, ApiClientService service, String token) {
				String isReceive = "";
				String isUseRejection = "";
				String isOnlyWeekend = "";
				String _url = null;

				if(mIsPushReceive) isReceive = "Y";
				else isReceive = "N";

				if(mIsTimeRejection) isUseRejection = "Y";
				else isUseRejection = "N";

				if(mIsWeekendRejection) isOnlyWeekend = "Y";
				else isOnlyWeekend = "N";

				_url = app.data().getUrl("CONFIG_PUSH");

				Util.Log("▷▷▷ Real _url: " + _url);
				return service.requestConfigPush(token, _url, app.data().getUserSeq(), isReceive, isUseRejection, mTimeRejectionStart, mTimeRejectionEnd, isOnlyWeekend);
			}

			@Override
			public void onSucces(ConfigPushModel model) {
				dismissLoadingBar();

				if( model==null ||  model.isRESULT() != true ){
					showFailGetDataAlert(requestCode);
					mShowToastType = ToastType.NONE;
					return;
				}

				try {
					setDataToUI(model);
					showToast();
				} catch (Exception e) {
					showFailGetDataAlert(requestCode);
					mShowToastType = ToastType.NONE;
				}
			}

			@Override
			public void onFailure(Throwable t) {
				dismissLoadingBar();
				showFailGetDataAlert(requestCode);
				mShowToastType = ToastType.NONE;
			}
		};

		RetrofitCall.build(mContext, "", mToken, null, callbac);
	}

	/**
	 * When no token comes back at once, the request goes on only if onSuccesAuthorization is later
	 * called with this request code.
	 */
	@Override
	public synchronized void getAuthorization(int requestCode) {

		showLoadingBar();
		String token = app.auth().getAuthorization(this, requestCode);

		if(!TextUtils.isEmpty(token)){
			runAuthRequestCode(requestCode, token);
		}
	}

	/**
	 * Routes 93001 to the user-info load and 94001 to the config save. The loading bar shown here
	 * is hidden in each request's callbacks.
	 */
	@Override
	public void runAuthRequestCode(int requestCode, String token) {

		showLoadingBar();

		if(requestCode == 93001) {
			requestUserInfo(token, requestCode);
		}else if(requestCode == 94001) {
			requestConfigPush(token, requestCode);
		}
	}

	@Override
	public void onSuccesAuthorization(int requestCode, String accessToken) {
		runAuthRequestCode(requestCode, accessToken);
	}

	/**
	 * Any authorization failure hides the loader and sends the user to login, whichever request
	 * was pending.
	 */
	@Override
	public void onFailureAuthorization(int requestCode, Throwable e) {
		dismissLoadingBar();
		Util.goLoginActivity(this);
	}
}
