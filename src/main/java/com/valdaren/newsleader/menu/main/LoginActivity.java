/*
 * Runs the login screen. It takes an ID and a phone number, checks that both are filled, and posts
 * them to the login API with the phone digits encrypted. On success it stores the login model and
 * then requests the app menu. A normal login then opens the main screen. A re-login only finishes,
 * or closes the whole task if a different user signed in. mLoginDataModel is written by the login
 * callback and read by requestAppMenu for its token, and mIsReLogin and mIsReLoginSameUser steer
 * checkMenuAndLabel. Auto-login is a programmatic click on the login button, posted once from the
 * first onResume.
 */
package com.valdaren.newsleader.menu.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.PopupFactory;
import com.valdaren.newsleader.net.model.InitModel;
import com.valdaren.newsleader.net.model.LoginModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.security.MnwCrypto;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginActivity extends BaseFragmentActivity {
	/**
	 * Holds the latest login response. requestLogin clears it, the login callback sets it, and
	 * requestAppMenu reads the JWT from it.
	 */
	private LoginModel mLoginDataModel;

	private EditText mEtID;
	private EditText mEtPhoneNum;
	private TextView mTvLoginBtn;
	private CheckBox mCbAutoLogin;

	private View mViewBottoms;
	private TextView mTvBottomPhone1;
	private TextView mTvBottomPhone2;
	private TextView mTvBottomPhone3;
	private TextView mTvBottomPhone4;

	private View mViewBannerInfo;

	/**
	 * Filled by setInitData from the footer's personal-info URL and reset to empty on every
	 * resume. The fourth footer button opens it only when it is non-empty.
	 */
	private String mText4Url;

	private Context mContext;

	/**
	 * Guards the one-time auto-login and banner check in onResume. initView sets it back to true.
	 */
	private boolean mIsFirstRun = true;
	/**
	 * Comes from the "reLogin" extra. It makes a successful login finish this screen instead of
	 * opening MainActivity.
	 */
	private boolean mIsReLogin;
	/**
	 * Stays false unless the USER_SEQ comparison succeeds, so a comparison that throws leads to
	 * the different-user path.
	 */
	private boolean mIsReLoginSameUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.LogE("onCreate");

        mContext = this;
		setContentView(R.layout.act_login);

		mIsReLogin = getIntent().getBooleanExtra("reLogin", false);
		if (mIsReLogin) {
			Util.Toast(this, getResources().getString(R.string.timeout_refresh_token));
		}

		initView();

		// Runs after initView; it may show the system notification prompt over the login screen.
		notiPermission(this);

		Util.Log("SERVER: " + Define.getServerUrl());
	}

	private void initView() {
		findViewById(R.id.v_edit).setOnClickListener(mOnClickListener);

		mTvLoginBtn = (TextView) findViewById(R.id.bt_login);
		mTvLoginBtn.setOnClickListener(mOnClickListener);

        mViewBottoms = findViewById(R.id.include_bottom);
		mViewBottoms.findViewById(R.id.bt_call_1).setOnClickListener(mOnClickListener);
		mViewBottoms.findViewById(R.id.bt_call_2).setOnClickListener(mOnClickListener);
		mViewBottoms.findViewById(R.id.bt_call_3).setOnClickListener(mOnClickListener);
		mViewBottoms.findViewById(R.id.bt_call_4).setOnClickListener(mOnClickListener);

		mTvBottomPhone1 = (TextView) mViewBottoms.findViewById(R.id.phone_text_1);
		mTvBottomPhone2 = (TextView) mViewBottoms.findViewById(R.id.phone_text_2);
		mTvBottomPhone3 = (TextView) mViewBottoms.findViewById(R.id.phone_text_3);
		mTvBottomPhone4 = (TextView) mViewBottoms.findViewById(R.id.phone_text_4);

		mViewBannerInfo = findViewById(R.id.include_banner);

		// The banner stays visible under the default "N" and is hidden once "Y" has been stored by
		// the close button.
		String loginBanner = (String) SharedData.getSharedData(mContext, SharedData.Type.LOGIN_BANNER.name(), "N");
		if (!TextUtils.isEmpty(loginBanner)) {
			if (loginBanner.equals("Y")) {
				mViewBannerInfo.setVisibility(View.GONE);
			}
		}


        // Closing persists "Y", so setBannerVisibility hides the banner on later launches too.
        View.OnClickListener closeBanner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedData.saveSharedData(mContext, SharedData.Type.LOGIN_BANNER.name(), "Y");
                mViewBannerInfo.setVisibility(View.GONE);
            }
        };

		mViewBannerInfo.findViewById(R.id.bt_banner_close).setOnClickListener(closeBanner);


		setBannerVisibility();

		mEtID = (EditText) findViewById(R.id.et_id);
		// Pressing Done on the ID keyboard runs the same login path as the button. Other editor
		// actions are left to the default handling.
		mEtID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					startingLoginProg();
					return true;
				}
				return false;
			}
		});
		mCbAutoLogin = (CheckBox) findViewById(R.id.cb_auto);
		mEtPhoneNum = (EditText) findViewById(R.id.et_phone);
		mEtPhoneNum.setText("");

        // The saved number is shown formatted for the default locale's country. An empty value
        // sends the user to PhoneActivity below.
        String deviceNumber = (String) SharedData.getSharedData(mContext, SharedData.Type.LOGIN_PHONE_NUMBER.name(), "");
        mEtPhoneNum.setText(PhoneNumberUtils.formatNumber(deviceNumber, Locale.getDefault().getCountry()));

		// With auto-login on, only the ID and the check box are restored here; the phone number
		// above is restored either way.
		if ("Y".equals((String) SharedData.getSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "N"))) {
			String id = (String) SharedData.getSharedData(mContext, SharedData.Type.LOGIN_ID.name(), "");
			mEtID.setText(id);
			mCbAutoLogin.setChecked(true);
		}

		mIsFirstRun = true;

		// Without a saved number the phone entry screen opens with an empty number. Its result
		// returns through onActivityResult with request code 100.
		if (TextUtils.isEmpty(deviceNumber)) {
            startPhoneActivity("");
        }
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume so the footer texts and mText4Url follow the current init model.
		setInitData();


		if (mIsFirstRun) {
            mIsFirstRun = false;

			// Posting to a new Handler defers the auto-login click to a later main-thread message,
			// after this resume pass. It clicks only if the box is checked, both fields are
			// non-blank, and the button is enabled.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (mCbAutoLogin.isChecked()) {
						if (mEtID.getText().toString().trim().length() > 0 && mEtPhoneNum.getText().toString().trim().length() > 0) {
							if (mTvLoginBtn.isEnabled()) {
								mTvLoginBtn.performClick();
							}
						}
					}
				}
			});

			setBannerVisibility();
		}
	}


	private void setBannerVisibility() {
		String loginBanner = (String) SharedData.getSharedData(mContext, SharedData.Type.LOGIN_BANNER.name(), "N");
		if (loginBanner.equals("Y")) {
			mViewBannerInfo.setVisibility(View.GONE);
		}
	}


	private void startingLoginProg() {
		// The button goes to disableViewForTime with 1500 before validation, so a rejected attempt
		// also passes through it.
		disableViewForTime(mTvLoginBtn, 1500);
		// Blank after trimming counts as empty. For example, an empty phone with ID "ab" gives
		// alert_msg_phone_number, and both empty gives the combined message. It returns before the
		// loading bar appears.
		if (mEtPhoneNum.getText().toString().trim().length() == 0  ||  mEtID.getText().toString().trim().length() == 0 ) {
			String alertString;
			if (mEtPhoneNum.getText().toString().trim().length() == 0  &&  mEtID.getText().toString().trim().length() == 0 ) {
				alertString = getResources().getString(R.string.alert_msg_id_phone_number_check);
			} else if (mEtPhoneNum.getText().toString().trim().length() == 0){
				alertString = getResources().getString(R.string.alert_msg_phone_number);
			} else {
				alertString = getResources().getString(R.string.alert_msg_id);
			}
			PopupFactory.drawOnePopup(mContext, alertString, null);
			return;
		}

		// The loading bar is dismissed by the response handlers: directly, or via isNoResult,
		// isNoResponse or checkMenuAndLabel.
		showLoadingBar();


		requestLogin();
	}


	/**
	 * One listener serves the phone edit area, the login button and the four footer buttons,
	 * switching on the view id.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.v_edit:
					// Passes the current trimmed number so PhoneActivity can start from it.
					startPhoneActivity(mEtPhoneNum.getText().toString().trim());
					break;
				case R.id.bt_login:
					startingLoginProg();
					break;
				case R.id.bt_call_1:
					// Dials the number shown in the first footer text, which setInitData filled
					// from the DISABILITYNUM code value. An empty text does nothing.
					CharSequence disabilityNum = mTvBottomPhone1.getText();
					if (!TextUtils.isEmpty(disabilityNum)) {
						Util.startCall(mContext, disabilityNum.toString());
					}
					break;
				case R.id.bt_call_2: {
					String questionPageUrl = "";
					try {
						// The getter chain throws if any level of the init model is null. The
						// catch leaves the URL empty, so nothing opens.
						questionPageUrl = app.data().getInitModel().getDATA().getFOOTER().getQUESTIONPAGE().getURL();
					} catch (Exception e) {
						Util.LogE(e.getMessage());
					}
					if (!TextUtils.isEmpty(questionPageUrl)) {
						Util.Log("bt_call_2 url: " + questionPageUrl);
						Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(questionPageUrl));
						// startActivity can throw when no app handles the VIEW intent; the catch
						// only logs it.
						try {
							startActivity(internetIntent);
						} catch (Exception e) {
							Util.LogE(e.getMessage());
						}
					}
					break;
				}
				case R.id.bt_call_3: {
					String receiveReportUrl = "";
					try {
						receiveReportUrl = app.data().getInitModel().getDATA().getFOOTER().getRECEIVEREPORT().getURL();
					} catch (Exception e) {
						Util.LogE(e.getMessage());
					}
					if (!TextUtils.isEmpty(receiveReportUrl)) {
						Util.Log("bt_call_3 url: " + receiveReportUrl);
						Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(receiveReportUrl));
						try {
							startActivity(internetIntent);
						} catch (Exception e) {
							Util.LogE(e.getMessage());
						}
					}
					break;
				}
				case R.id.bt_call_4: {
					// Uses the URL cached by setInitData rather than reading the init model again.
					if (!TextUtils.isEmpty(mText4Url)) {
						Util.Log("mText4Url: " + mText4Url);
						Intent internetIntent = new Intent(Intent.ACTION_VIEW);
						internetIntent.setData(Uri.parse(mText4Url));
						try {
							startActivity(internetIntent);
						} catch (Exception e) {
							Util.LogE(e.getMessage());
						}
					}
					break;
				}
			}
		}
	};

	private void startPhoneActivity(String number) {
		Intent intent = new Intent(mContext, PhoneActivity.class);
		intent.putExtra("phone", number);
		// Request code 100 is the value onActivityResult checks for.
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 100 updates the field. Formatting tries Korea's country
		// code first and falls back to the default locale if that throws.
		if (requestCode == 100) {
			if(resultCode == Activity.RESULT_OK){
				String phone = data.getStringExtra("phone");
				try {
                    mEtPhoneNum.setText(PhoneNumberUtils.formatNumber(phone, Locale.KOREA.getCountry()));
                } catch (Exception e) {
                    mEtPhoneNum.setText(PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry()));
                }
			}
		}
	}

    private void requestLogin() {
        // Cleared so a response from an earlier attempt is not reused.
        mLoginDataModel = null;
        ApiClientService apiService = ApiClientService.retrofit.create(ApiClientService.class);

		final HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("appcode", "AND_PHONE_MNL_KR");
		// The ID is trimmed and upper-cased, so " ab12 " is sent as "AB12", the same form saved
		// after success.
		bodyMap.put("gid", mEtID.getText().toString().trim().toUpperCase());
		// The "pw" field carries the encrypted phone digits, not a typed password.
		bodyMap.put("pw", getEncryptPhoneNum());
		bodyMap.put("deviceid", getDeviceID_forLogin());
		// The push token stored under "push_token" is sent, or an empty string when none is
		// stored.
		bodyMap.put("tokenid", SharedData.getSharedData(mContext, "push_token", new String()));
		bodyMap.put("appos", "ANDROID");
		bodyMap.put("apposversion", Build.VERSION.RELEASE);
		bodyMap.put("appsversion", Util.appVersionName(mContext));
		bodyMap.put("appsetting", TelephonyHelper.getDeviceInfo());


        Call<LoginModel> call = apiService.requestLogin(bodyMap);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // Only HTTP 200 is parsed. Other statuses and transport failures show the generic
                // server error through isNoResponse.
                if (response.code() == 200) {
                    int errCode = 0;
                    mLoginDataModel = response.body();

                    // A null body shows the generic error. RESULT false passes ERROR_CODE on, or 0
                    // if the getter throws, and isNoResult(0) only dismisses the loading bar.
                    if (mLoginDataModel == null  ||  !mLoginDataModel.isRESULT()) {
                        if (mLoginDataModel == null) {
                            isNoResponse();
                        } else {
                            try {
                                errCode = mLoginDataModel.getERROR_CODE();
                            } catch (Exception e) {
                                Util.LogE(e.getMessage());
                            }
                            isNoResult(errCode);
                        }
                        return;
                    }

                    // Only MESSAGE "1" continues to storage and the menu request. Other values
                    // only dismiss the loading bar and leave this screen as it is.
                    if (mLoginDataModel.getMESSAGE().equals("1")) {

						// The previous login model is read before setLoginModel is called with the
						// new one, so the two USER_SEQ values can be compared.
						if (mIsReLogin) {
							LoginModel prevModel = app.data().getLoginModelData();
							try {
								mIsReLoginSameUser = prevModel.getDATA().getUSER_SEQ() == mLoginDataModel.getDATA().getUSER_SEQ();
							} catch (Exception e) {
								Util.LogE(e.getMessage());
							}
						}

                        app.auth().setLoginModel(LoginActivity.this, mLoginDataModel);
                        
                        // enqueue returns at once, and Retrofit on Android delivers callbacks on
                        // the main thread. So the saves below finish before the menu callback
                        // runs.
                        requestAppMenu();


                        // The ID is stored upper-cased, and the phone is stored as the displayed,
                        // formatted text.
                        SharedData.saveSharedData(mContext, SharedData.Type.LOGIN_ID.name(), mEtID.getText().toString().trim().toUpperCase());
                        SharedData.saveSharedData(mContext, SharedData.Type.LOGIN_PHONE_NUMBER.name(), mEtPhoneNum.getText().toString().trim());

                        // The flag is rewritten on each successful login, so unchecking the box
                        // turns auto-login off next time.
                        if (mCbAutoLogin.isChecked()) {
                            SharedData.saveSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "Y");
                        } else {
                            SharedData.saveSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "N");
                        }
                    } else {
                        dismissLoadingBar();
                    }

                } else {
                    isNoResponse();
                }
            }
            @Override public void onFailure(Call<LoginModel> call, Throwable t) {
                Util.Log("t ==> : " + t.getMessage());
                isNoResponse();
            }
        });
	}
	
	
	/**
	 * 로그인용 DeviceID 생성 메소드 
	 * @return 생성된 DeviceID
	 */
	private String getDeviceID_forLogin() {
		// A non-empty device id is also stored in app data. An empty one is logged and still sent
		// as "".
		String deviceId = TelephonyHelper.getDeviceId(mContext);
        if (!TextUtils.isEmpty(deviceId)) {
			app.data().setDeviceId(deviceId);
			return deviceId;
		}
		
		Util.LogE("deviceId == \"\"");
        return "";
	}


	private String getEncryptPhoneNum() {
		String encPhone = "";

		try {
			// Every non-digit is stripped before encryption, so "12-34 5" becomes "12345". If
			// encryption throws, an empty string is sent.
			encPhone = MnwCrypto.getInstance().encryptAES256(mEtPhoneNum.getText().toString().trim().replaceAll("[^0-9]", ""));
		} catch (Exception e) {
			Util.LogLine(e.getMessage());
		}
		return encPhone;
	}


    protected void isNoResult(int errCode) {
        dismissLoadingBar();
        
        // 0 means the server gave no usable code or its getter failed; no dialog is shown then.
        if (errCode == 0) {
            return;
        }
        
        String msg = "";

        // Codes -1 to -5 each map to their own message. Any other code leaves msg empty, and the
        // dialog still appears.
        switch (errCode) {
        case -1:
            msg = getString(R.string.login_error_msg1);
            break;
            
        case -2:
            msg = getString(R.string.login_error_msg2);
            break;
            
        case -3:
            msg = getString(R.string.login_error_msg3);
            break;
            
        case -4:
            msg = getString(R.string.login_error_msg4);
            break;
            
        case -5:
            msg = getString(R.string.login_error_msg5);
            break;
            
        }

        CustomAlertDialog.showTwoListener(
                mContext,
                getString(R.string.alert_title), 
                msg,
                getString(R.string.alert_confirm),
                getString(R.string.alert_call),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only BUTTON_POSITIVE dials. It uses the LOGINALERTNUM code value when
                        // present, otherwise QUESTIONNUM's, and an init-model gap is caught and
                        // logged.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
							try {
								String questionNumCode = app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE();
								InitModel.DATA.FOOTER.LOGINALERTNUM loginAlertNum = app.data().getInitModel().getDATA().getFOOTER().getLOGINALERTNUM();
								String alertNum = questionNumCode;
								if (loginAlertNum != null) {
									alertNum = loginAlertNum.getCODE_VALUE();
								}
								Util.startCall(mContext, alertNum);
							} catch (Exception e) {
								Util.LogE(e.getMessage());
							}
                        }
                    }
                }
        );
    }


	private void requestAppMenu() {
		// Depends on mLoginDataModel having been set by the login response; the JWT is sent with a
		// "Bearer " prefix.
		String token = "Bearer " + mLoginDataModel.getDATA().getJWT_TOKEN();
		String appCode = getString(R.string.app_code);
		String gubun = "SERVICE";

		ApiClientService apiService = ApiClientService.retrofit.create(ApiClientService.class);
		Call<MobileAppMenuModel> call = apiService.requestAppMenu(token, appCode, gubun);
		call.enqueue(new Callback<MobileAppMenuModel>() {
			@Override public void onResponse(Call<MobileAppMenuModel> call, Response<MobileAppMenuModel> response) {
			Util.Log("raw ==> : " + response.raw());

			if (response.code() == 200) {
				MobileAppMenuModel appMenuData = response.body();
				// The menu is kept in the application object. If reading the config fields throws,
				// it is only logged, and the flow still continues as a success.
				if (appMenuData != null  &&  appMenuData.isRESULT()) {
					((YonhapApplication) getApplicationContext()).setMobileAppMenuModel(appMenuData);
					try {
						app.data().setViewerUrl(appMenuData.getDATA().getMOBILE_APP_CONFIG().getBODY_CONVERT().getVIEWER());
						app.data().setVariableUrl(appMenuData.getDATA().getMOBILE_APP_CONFIG().getVARIABLE_URL());
						app.auth().setOriginMenuData(mContext, appMenuData);
					} catch (Exception e) {
						Util.LogLine(e.getMessage());
					}
				} else {
					Util.LogE("requestLabel Fail");
					checkMenuAndLabel(false);
					return;
				}
			} else {
				Util.LogE("requestLabel Fail");
				checkMenuAndLabel(false);
				return;
			}

			checkMenuAndLabel(true);
			}
			@Override public void onFailure(Call<MobileAppMenuModel> call, Throwable t) {
				Util.LogE("requestAppMenu Fail: " + t.getMessage());
            checkMenuAndLabel(false);
			}
		});
	}

    private void checkMenuAndLabel(boolean isSuccess) {
		if (isSuccess) {
			// Same user on re-login: the refresh-token time is set to the login time, and finish
			// returns to the screen that asked for re-login. Different user: it shows the fatal
			// error toast and finishAffinity closes the task's activities.
			if (mIsReLogin) {
				dismissLoadingBar();
				if (mIsReLoginSameUser) {
					app.data().setRefreshTokenTimeMillis(app.data().getLoginTimeMillis());
					finish();
				} else {
					Util.Toast(mContext, getString(R.string.fatal_error));
					finishAffinity();
				}
			} else {
				Intent intent = new Intent(mContext, MainActivity.class);
				// A "pushData" bundle given to this screen is forwarded so MainActivity receives
				// the push content.
				Bundle pushData = getIntent().getBundleExtra("pushData");
				if (pushData != null) {
					intent.putExtra("pushData", pushData);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				dismissLoadingBar();
				// Finishing here keeps Back on the main screen from returning to login.
				finish();
			}

		} else {
			isNoResponse();
		}
	}

    protected void isNoResponse() {
        dismissLoadingBar();
        // Dismisses the loading bar and shows the generic server error. Its button listener does
        // nothing beyond the dialog's own handling.
        CustomAlertDialog.showOne(
                mContext,
                getString(R.string.alert_title), 
                getString(R.string.error_server_call),
                getString(R.string.alert_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
    }

	/**
	 * InitModel 의 footer 값을 하단 뷰에 설정하는 메소드
	 */
	private void setInitData() {
		InitModel initModel = app.data().getInitModel();

		String disability = "";
		String question = "";
		String receiveReport = "";
		String personal = "";
		// Reset on each call so a missing init model cannot leave an old URL. If a getter throws
		// partway, values read before it are kept and the rest stay empty; for example, a null
		// QUESTIONPAGE keeps only disability.
		mText4Url = "";

		try {
			disability = initModel.getDATA().getFOOTER().getDISABILITYNUM().getCODE_VALUE();
			question = initModel.getDATA().getFOOTER().getQUESTIONPAGE().getCODE_VALUE();
			receiveReport = initModel.getDATA().getFOOTER().getRECEIVEREPORT().getCODE_VALUE();
			personal = initModel.getDATA().getFOOTER().getPERSONALINFO().getCODE_VALUE();
			mText4Url = initModel.getDATA().getFOOTER().getPERSONALINFO().getURL();
		} catch (Exception e) {
			Util.LogE(e.getMessage());
		}


		mTvBottomPhone1.setText(disability);
		mTvBottomPhone2.setText(question);
		mTvBottomPhone3.setText(receiveReport);
		mTvBottomPhone4.setText(personal);
	}

	private void notiPermission(Activity activity) {
		// "CHECK_NOTI_PERMISSION" lets the POST_NOTIFICATIONS request happen at most once on API
		// 33 and above. It is saved even when the permission is already granted.
		boolean check_noti_permission = (boolean) SharedData.getSharedData(activity, "CHECK_NOTI_PERMISSION", false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (!check_noti_permission) {
				if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
				}
				SharedData.saveSharedData(activity, "CHECK_NOTI_PERMISSION", true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// finishAffinity closes every activity in this task's affinity, so Back leaves the app
		// instead of going to an earlier screen.
		finishAffinity();
		super.onBackPressed();
	}

}
