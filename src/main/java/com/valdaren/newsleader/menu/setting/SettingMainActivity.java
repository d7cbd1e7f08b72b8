/*
 * Builds the settings menu and routes each tapped row to its action. The back button and eleven
 * rows share one OnOnceClickListener, which switches on the view id. Rows open the sub-settings
 * screens, open a web page, place phone calls, replay the guide or log out. Phone numbers and URLs
 * are read from the init data held by `app`. After the layout is inflated, the server's latest app
 * version from that same init data is compared with the installed version to show or hide a
 * new-version badge.
 */
package com.valdaren.newsleader.menu.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.guide.CoachmarkActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMainActivity;
import com.valdaren.newsleader.menu.setting.push.SettingPushActivity;
import com.valdaren.newsleader.net.model.InitModel;

public class SettingMainActivity extends BaseFragmentActivity {
	
	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the activity as a Context so the anonymous listener below can build intents and
		// call helpers with it.
		mContext=this;
		setContentView(R.layout.act_setting_main);
		initView();
	}

	private void initView(){
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn1).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn2).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn3).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn4).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn5).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn6).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn7).setOnClickListener(onClickListener);
        findViewById(R.id.lay_btn8).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn9).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn10).setOnClickListener(onClickListener);
		findViewById(R.id.lay_btn11).setOnClickListener(onClickListener);
		ImageView iv_new_ver = findViewById(R.id.iv_new_ver);
		// Runs after setContentView so the badge view exists; its visibility depends only on the
		// init data available at creation time.
		checkNewVer(iv_new_ver);
	}
	
	/**
	 * One listener serves every row, so adding a row means binding its id in initView and adding a
	 * case here.
	 */
	OnOnceClickListener onClickListener=new OnOnceClickListener() {
		@Override
        public void onOnceClick(View view) {
			switch (view.getId()) {
			case R.id.btn_top_left:
				onBackPressed();
				break;
			case R.id.lay_btn1:
				Intent intent = new Intent(mContext, SettingPushActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			case R.id.lay_btn2:
				Intent intent2 = new Intent(mContext, SettingKeyWordMainActivity.class);
				// Unlike the other sub-screens, the keyword screen is started for a result, so its
				// result comes back to this activity under request code 1000.
				startActivityForResult(intent2, 1000);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			case R.id.lay_btn3:
				Intent intent3 = new Intent(mContext, SettingBeginningActivity.class); // 최초화면 설정
				startActivity(intent3);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			case R.id.lay_btn4:
				Intent intent4 = new Intent(mContext, SettingTextSizeActivity.class); // 글자크기 설정
				startActivity(intent4);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			case R.id.lay_btn5:
				Intent intent5 = new Intent(mContext, SettingVersionActivity.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				break;
			case R.id.lay_btn6:
                // The URL comes from the footer's personal-info entry and is opened with
                // ACTION_VIEW by whichever app handles it, without a slide transition.
                String url = app.data().getInitModel().getDATA().getFOOTER().getPERSONALINFO().getURL();
                final Intent intent6 = new Intent( Intent.ACTION_VIEW );
                intent6.setData(Uri.parse(url));
                startActivity(intent6);
				break;
			case R.id.lay_btn7:
				// When `app` is null, or any link in the init-data chain throws, the number stays
				// at its empty default and the error is only logged; startCall is still invoked.
				InitModel initModel6 = null;
				if (app != null){
					initModel6 = app.data().getInitModel();
				}
				String QUESTIONNUM6 = "";
				try {
					QUESTIONNUM6 = initModel6.getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE();
				} catch(Exception e) {
					Util.LogE(e.getMessage());
				}
				Util.startCall(mContext, QUESTIONNUM6);	
				break;
			case R.id.lay_btn8:				
                String CODE_VALUE8 = app.data().getInitModel().getDATA().getFOOTER().getDISABILITYNUM().getCODE_VALUE();
                Util.startCall(mContext, CODE_VALUE8);               
				break;
			case R.id.lay_btn9:
				//로그아웃
				SharedData.saveSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "N");
				Intent intent9 = new Intent();
				intent9.putExtra("ActivityResultLogout", true);
				setResult(RESULT_CANCELED, intent9);
				finish();
				break;
			case R.id.lay_btn10: 
				Intent intent10 = new Intent(mContext, CoachmarkActivity.class); 
				// Passes is_reshow=true to the guide screen and, unlike the settings sub-screens,
				// applies no slide transition.
				intent10.putExtra("is_reshow", true);
				startActivity(intent10);
				break;
			case R.id.lay_btn11: 
				String CODE_VALUE11 = app.data().getInitModel().getDATA().getFOOTER().getOKJEBONUM().getCODE_VALUE();
				Util.startCall(mContext, CODE_VALUE11);
				break;
			}
		}

	};
	
	@Override
	public void onBackPressed() {
		// The exit animation mirrors the right-to-left slide used when opening sub-screens.
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
		super.onBackPressed();
	}
	
	/**
	 * Reads the latest version only when `app` is non-null, otherwise uses "". The badge is shown
	 * only for a value longer than two characters that Util.isServerVerHigh rates above the
	 * installed version name; for example, "v1.5.0" becomes "1.5.0" before comparison. Any
	 * exception is swallowed, leaving the badge at its layout visibility.
	 */
	private void checkNewVer(ImageView iv_new_ver) {
	    try{
            String verName = "";
            if (app != null){
                InitModel initModel6 = app.data().getInitModel();
                verName = initModel6.getDATA().getLAST_VERSION().getAPPS_VERSION();
            }
            if ( verName != null && verName.length() > 2 ) {
                verName = getServerVersion(verName);
                String mVerName = Util.getAppVerName(mContext);
                boolean isNewVer = Util.isServerVerHigh(mVerName, verName);
                if ( isNewVer ) {
                    iv_new_ver.setVisibility(View.VISIBLE);
                } else {
                    iv_new_ver.setVisibility(View.GONE);
                }
            } else {
                iv_new_ver.setVisibility(View.GONE);
            }
        } catch (Exception e){
        }
	}
	
	/**
	 * Drops a single leading 'v' or 'V': "V2.0.1" becomes "2.0.1" and "2.0.1" is returned
	 * unchanged; an empty string would throw at charAt(0), so callers pass only values longer than
	 * two characters.
	 */
	private String getServerVersion(String sVer){
        String firstWord = Character.toString(sVer.charAt(0));
        firstWord = firstWord.toUpperCase();
        if(firstWord.equals("V")){
            sVer = sVer.substring(1, sVer.length());
        }
        return sVer;
    }

}
