/*
 * Edits the push rejection setting, which is an on/off switch plus a start and an end time, and
 * sends it to the server. A ConfigPushModel arrives in the "DATA" intent extra, and setDataToUI
 * copies it into fields and views. The switch and the two time pickers then change those fields.
 * The top-right button calls getAuthorization(94001), which leads through runAuthRequestCode to
 * requestConfigPush; that method reads the current field values when it builds the call. On
 * success the screen sets RESULT_OK and closes. On failure or a false result, an alert offers a
 * retry through the same path, or a cancel that re-applies the received model to the UI. If the
 * model cannot be applied in onCreate, a toast is shown and the screen finishes.
 */
package com.valdaren.newsleader.menu.setting.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.SettingMenuView;
import com.valdaren.newsleader.custom.SettingSwitch;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.ConfigPushModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import retrofit2.Call;

public class SettingPushRejectionActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

	private Context mContext;

	/**
	 * Kept as the values to restore when the user cancels the failure alert after a save has
	 * failed.
	 */
	private ConfigPushModel mReceivedConfigPushModel = null;

	// Views
	private SettingSwitch mSwitchRejection;
	private TextView mTvRejectionMsg;
	
	private SettingMenuView mSMVRejectionStartTime;
	private SettingMenuView mSMVRejectionEndTime;
	
	private View mViewDim;
	
	
	/**
	 * Mirrors the switch and is read when the request is built, so it decides whether "Y" or "N"
	 * is sent.
	 */
	private boolean mIsTimeRejection = false;

	/**
	 * Time strings in "HH:mm" form; the defaults hold only until setDataToUI replaces them with
	 * the server values.
	 */
	private String mTimeRejectionStart = "00:00";
	private String mTimeRejectionEnd = "00:00";
	
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 1. Activity Flow
	//-------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;

		setContentView(R.layout.act_setting_rejection);
		
		mReceivedConfigPushModel = (ConfigPushModel) getIntent().getSerializableExtra("DATA");

		initView();
		// Any exception from setDataToUI, such as one from a null model or a null field, ends here
		// and closes the screen.
		try{
			setDataToUI(mReceivedConfigPushModel);		
		}catch(Exception e){
			Util.Toast(this, getString(R.string.service_null_data_error));
			finish();
		}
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
		findViewById(R.id.btn_top_right).setOnClickListener(onClickListener);
		
		mViewDim = findViewById(R.id.view_dim);

		mSwitchRejection = (SettingSwitch) findViewById(R.id.switch_rejection);
		// The listener is registered before setDataToUI runs, so the setChecked calls there can
		// also update the dim overlay.
		mSwitchRejection.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		mTvRejectionMsg = (TextView) findViewById(R.id.tv_rejection_msg);
		
		
		mSMVRejectionStartTime = (SettingMenuView) findViewById(R.id.bt_rejection_time_start);
		mSMVRejectionEndTime = (SettingMenuView) findViewById(R.id.bt_rejection_time_end);
		
		mSMVRejectionStartTime.setOnClickListener(onClickListener);
		mSMVRejectionEndTime.setOnClickListener(onClickListener);

	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 6-1. UI
	//-------------------------------------------------------------------------------------------------------------------------
	private void setDataToUI(ConfigPushModel config) throws Exception{
		// Only an exact "Y" turns the setting on; any other value counts as off.
		mIsTimeRejection = config.getDATA().getIS_USE_REJECTION().equals("Y");
		// Trimming lets showTimePicker's length checks see a value such as "22:00" as five
		// characters.
		mTimeRejectionStart = config.getDATA().getREJECT_START_TIME().trim();
		mTimeRejectionEnd = config.getDATA().getREJECT_END_TIME().trim();
		
		if(mIsTimeRejection){
			mSwitchRejection.setChecked(true);
		}else{
			mSwitchRejection.setChecked(false);
		}
		
		mSMVRejectionStartTime.setValue(mTimeRejectionStart);
		mSMVRejectionEndTime.setValue(mTimeRejectionEnd);
		
		// The joined text looks like "22:00 ~ 07:00"; when the switch is off, setTvRejectionMsg
		// swaps it for the "anytime" text.
		setTvRejectionMsg(mIsTimeRejection, mTimeRejectionStart+" ~ "+mTimeRejectionEnd);
		
		
		mReceivedConfigPushModel = config;
		
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 7. Listener
	//-------------------------------------------------------------------------------------------------------------------------
	CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// On hides the overlay and removes its listener. Off shows the overlay and gives it
			// the shared listener, whose switch has no case for its id, so taps on it do nothing.
			if(isChecked){
				mViewDim.setVisibility(View.GONE);	
				mViewDim.setOnClickListener(null);
			}else{
				mViewDim.setVisibility(View.VISIBLE);	
				mViewDim.setOnClickListener(onClickListener);
			}
			
			// Only the flag changes here; the time strings are kept, so turning the switch back on
			// sends the same times.
			mIsTimeRejection = isChecked;
		}
	};


	OnOnceClickListener onClickListener = new OnOnceClickListener() {

		@Override
		public void onOnceClick(View v) {
			
			// The picker starts from whatever times are current, including unsaved picks made
			// earlier on this screen.
			String rejectionStart = mTimeRejectionStart;
			String rejectionEnd = mTimeRejectionEnd;

			switch (v.getId()) {
			case R.id.btn_top_left://뒤로가기
				onBackPressed();
				break;
			case R.id.btn_top_right://완료
				// 94001 is the request code that runAuthRequestCode maps to requestConfigPush, and
				// the failure alert reuses it for retry and cancel.
				getAuthorization(94001);
				break;	
			case R.id.bt_rejection_time_start://시작시간 선택
				showTimePicker(true,rejectionStart,rejectionEnd);
				break;
			case R.id.bt_rejection_time_end://종료시간 선택
				showTimePicker(false,rejectionStart,rejectionEnd);
				break;			
			
			}

		}
	};
	
	//-------------------------------------------------------------------------------------------------------------------------
	// 8. Common
	//-------------------------------------------------------------------------------------------------------------------------
	private void setTvRejectionMsg(boolean isRejection, String msg){
		// When the switch is off, the passed msg is ignored and replaced with the "anytime" text.
		// The colored span covers only the msg part, from 0 to msg.length(); for "22:00 ~ 07:00"
		// that is the first 13 characters.
		String notice = "";
		
		if(!isRejection){
			msg = getString(R.string.anytime)+" ";
			notice = getString(R.string.set_push_rejection_msg2);
		}else{
			notice = getString(R.string.set_push_rejection_msg);
		}
		
		String rejectionMsg = msg+notice;
		
		SpannableStringBuilder sb = new SpannableStringBuilder(rejectionMsg);

		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1792cc)), 
				0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTvRejectionMsg.setText(sb);
		
	}
	
	/** Time Picker Listener */
	private TimePickerDialog.OnTimeSetListener mStartTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
			// Zero-pads both parts, so hour 7 and minute 5 become "07:05". Only the field and the
			// row label change; nothing is sent until the top-right button is pressed.
			mTimeRejectionStart = String.format("%02d", hourOfDay)+":"+String.format("%02d", minute);
			
			mSMVRejectionStartTime.setValue(mTimeRejectionStart);
		}
	};
	
	/** Time Picker Listener */
	private TimePickerDialog.OnTimeSetListener mEndTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
			mTimeRejectionEnd = String.format("%02d", hourOfDay)+":"+String.format("%02d", minute);
			mSMVRejectionEndTime.setValue(mTimeRejectionEnd);
		}
	};
	
	
	/** Time Piker Show*/
	private void showTimePicker(boolean isStart, String startTime, String endTime) {
		
		// Picks which of the two times sets the picker's initial position.
		String time = endTime;
		if(isStart){
			time = startTime;			
		}		

		 int hour = 0;
		 int min = 0;
		 try{
			 // Accepts "HHmm" (4 characters) or "HH:mm" (5 characters); "0730" gives 7 and 30, and
			 // "22:10" gives 22 and 10. Any other length, or a parse failure that is swallowed
			 // below, leaves the picker at 0:00.
			 if(!time.trim().equals("")){//시간이 제대로 왔을 경우
				 if(time.trim().length() == 4){
					 hour = Integer.parseInt(time.trim().substring(0, 2));
					 min = Integer.parseInt(time.trim().substring(2, 4));
				 }else if(time.trim().length() == 5){
					 hour = Integer.parseInt(time.split(":")[0]);
					 min = Integer.parseInt(time.split(":")[1]);
				 }				 
			 }
		 }catch(Exception e){
			 
		 }
		 		 
		TimePickerDialog tpd;
		if(isStart){
			// The last argument, false, requests 12-hour display rather than 24-hour mode.
			tpd = TimePickerDialog.newInstance(mStartTimePickerListener, hour, min, false);
		}else{
			tpd = TimePickerDialog.newInstance(mEndTimePickerListener, hour, min, false);
		}
		
		// Steps of 1 hour, 10 minutes and 60 seconds, so the picked minute is always one of 00,
		// 10, 20, 30, 40 or 50.
		tpd.setTimeInterval(1, 10, 60);
		// The cancel listener is empty, so dismissing the picker leaves the current time field
		// unchanged.
		tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		tpd.setVersion(TimePickerDialog.Version.VERSION_2);
		tpd.show(getSupportFragmentManager(), "");

	}
	
	/**
	 * The positive button reruns the whole authorization path with the same code. The other
	 * button, for 94001, re-applies the received model, which discards the edited switch and
	 * times, and closes the screen if that throws.
	 */
	private void showFailGetDataAlert(int request_code) {
		CustomAlertDialog.showTwoListener(mContext, 
				getString(R.string.alert_title),
				getString(R.string.service_network_error), 
				getString(R.string.cancel), 
				getString(R.string.retry), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == DialogInterface.BUTTON_POSITIVE){//재시도..
							getAuthorization(request_code);
							return;
						}
						//취소 일 경우
						switch (request_code) {
						case 94001:
							try{
								setDataToUI(mReceivedConfigPushModel);
							}catch(Exception e){
								finish();
							}
							
							break;

						default:
							break;
						}
					}
				});
	}


	//-------------------------------------------------------------------------------------------------------------------------
	// 9. request
	//-------------------------------------------------------------------------------------------------------------------------
	private void requestConfigPush(final String _authorization, final int request_id) {

        // The endpoint comes from the "CONFIG_REJECT" URL key, and the token is the one passed in
        // by runAuthRequestCode.
        RetrofitCall.build(
                mContext,
                app.data().getUrl("CONFIG_REJECT"),
                _authorization,
                null,
                new RetrofitCallAble<ConfigPushModel>() {
                    /**
                     * 해당 Activity에서 실행할 Service API instance 생성.
                     * @param _url
                     * @param mService
                     * @param _authorization
                     * @return
                     */
                    @Override
                    public Call<ConfigPushModel> getRequestApi(String _url, ApiClientService mService, String _authorization) {
                        // The values are read when the call is built, so the user's current edits
                        // are sent rather than the values that were received.
                        String rejectChecked = mIsTimeRejection ? "Y" : "N";

                        Util.Log("▷▷▷ Real _url: " + _url);
                        return mService.requestConfigReject(
                                _authorization,
                                _url,
                                app.data().getUserSeq(),
                                rejectChecked,
                                mTimeRejectionStart,
                                mTimeRejectionEnd);
                    }
                    /**
                     * 서버 API 통신 성공시 data 처리.
                     * @param data
                     */
                    @Override
                    public void onSucces(ConfigPushModel data) {
                        dismissLoadingBar();

                        // A null response and RESULT false are handled the same way: both open the
                        // retry/cancel alert.
                        if (data == null || !data.isRESULT()) {
                            showFailGetDataAlert(request_id);
                            return;
                        }

                        // 결과 처리.
                        try {
                            // The result is set before onBackPressed finishes the screen, so the
                            // caller receives RESULT_OK.
                            setResult(Activity.RESULT_OK);
                            onBackPressed();
                        } catch (Exception e) {
                            showFailGetDataAlert(request_id);
                        }

                    }
                    /**
                     * 서버 API 실패, Exception 처리
                     * @param error
                     */
                    @Override
                    public void onFailure(Throwable error) {
                        dismissLoadingBar();

                        showFailGetDataAlert(request_id);
                    }
                }
        );
	}

	//-------------------------------------------------------------------------------------------------------------------------
	// 11. AuthorizationAble
	//-------------------------------------------------------------------------------------------------------------------------
	@Override
	public synchronized void getAuthorization(int _request_id) {
		// The loading bar is dismissed in onSucces, in onFailure, or in onFailureAuthorization.
		showLoadingBar();

		String authorization = app.auth().getAuthorization(this, _request_id);

		// With an empty token nothing is sent here; the request goes ahead only if
		// onSuccesAuthorization is later called with this request code.
		if(!TextUtils.isEmpty(authorization)) {
			runAuthRequestCode(_request_id, authorization);
		}
	}

	@Override
	public void runAuthRequestCode(int _request_code, String _authorization) {
		// Only 94001 is handled; any other code does nothing.
		switch(_request_code) {
			case 94001: {
				requestConfigPush(_authorization, _request_code);
			} break;
		}
	}

	@Override
	public void onSuccesAuthorization(int _request_code, String _authorization) {
		runAuthRequestCode(_request_code, _authorization);
	}

	@Override
	public void onFailureAuthorization(int _request_code, Throwable _error) {
		// An authorization failure hides the loading bar and sends the user to login instead of
		// showing the retry alert.
		dismissLoadingBar();

		Util.goLoginActivity(this);
	}
}
