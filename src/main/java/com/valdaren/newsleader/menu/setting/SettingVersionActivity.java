/*
 * Shows the installed version name and the server's latest version taken from init data. An update
 * row that opens the store appears only when the server version is higher. If no usable server
 * version exists, the screen shows a toast and closes during onCreate. The page title image also
 * acts as a hidden switch: it reveals a build date once after more than four taps and toggles a
 * persisted is_qa flag on the seventh tap.
 */
package com.valdaren.newsleader.menu.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

import java.util.Date;

public class SettingVersionActivity extends BaseFragmentActivity {

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_setting_version);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    private void initView() {
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
        LinearLayout lay_update = (LinearLayout) findViewById(R.id.lay_update);
        lay_update.setOnClickListener(onClickListener);
        TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        TextView tv_new_version = (TextView) findViewById(R.id.tv_new_version);
        LinearLayout ll_build_date = findViewById(R.id.ll_build_date);
        TextView tv_build_date = findViewById(R.id.tv_build_date);
        ImageView iv_page_title = findViewById(R.id.iv_page_title);

        // At open, the title alpha reflects the current mode: 0.3 in QA mode and fully opaque
        // otherwise.
        if (Define.isQa) {
            iv_page_title.setAlpha(0.3f);
        } else {
            iv_page_title.setAlpha(1.0f);
        }

		iv_page_title.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				pageTitleClickCount++;

				// The empty-text check sets the date only once, on the fifth tap; later taps leave
				// it alone, and it stays shown after the counter resets.
				if (pageTitleClickCount > 4 && tv_build_date.length() == 0) {
					// Formats a fixed Date constant as yyyy.MM.dd.
					tv_build_date.setText(Util.getDate(new Date(1764142625040L), "yyyy.MM.dd"));
					tv_build_date.setVisibility(View.VISIBLE);
					ll_build_date.setVisibility(View.VISIBLE);
				}

				if (pageTitleClickCount >= 7) {
					// Writes the negated flag and reads it back with default false, so Define.isQa
					// always matches what was stored.
					SharedData.saveSharedData(getApplicationContext(), "is_qa", !Define.isQa);
					Define.isQa = (Boolean) SharedData.getSharedData(getApplicationContext(), "is_qa", false);

					Util.LogE("isQa: " + Define.isQa);
					if (Define.isQa) {
						iv_page_title.setAlpha(0.3f);
					} else {
						iv_page_title.setAlpha(1.0f);
					}
					// Resetting means another seven taps are needed for the next toggle; the
					// dialog's OK handler does nothing and only tells the user that a full restart
					// is needed.
					pageTitleClickCount = 0;
                    CustomAlertDialog.showOne_NotCancelAble(mContext, getString(R.string.alert_title),
                            "모드 변경이 되었습니다.\n앱을 완전히 종료하고 다시 실행하세요.",
                            getString(R.string.alert_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            });
				}
			}
		});

        tv_app_version.setText(Util.getAppVerName(mContext));

        String verName;
		// A null `app` gives "" and a broken init-data chain gives null; both lead to the error
		// branch. Only NullPointerException is caught here.
		if (app != null) {
			verName = null;
			try {
				verName = app.data().getInitModel().getDATA().getLAST_VERSION().getAPPS_VERSION();
			} catch (NullPointerException e) {
			}
		} else {
			verName = "";
		}

        // Requires more than two characters: "v1" is rejected and "1.0" is accepted.
        if (verName != null && verName.length() > 2) {
        	String strLastVer = getServerVersion(verName);
			tv_new_version.setText(strLastVer);
        	boolean isNewVer = Util.isServerVerHigh(Util.getAppVerName(mContext), strLastVer);
        	if ( isNewVer ) {
        		// The update row is only ever made visible here; otherwise it keeps the visibility
        		// set in the layout.
        		lay_update.setVisibility(View.VISIBLE);
        	}
        } else {
        	Util.Toast(mContext, "데이터에 문제가 있습니다. 잠시후에 다시 시도해주세요.");
        	// Finishing inside onCreate closes the screen before the user interacts with it.
        	finish();
			return;
        }

    }

    /**
     * Counts title taps for this activity instance, starting at 0 each time the screen is created.
     */
    private int pageTitleClickCount;

    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
        	switch (v.getId()) {
        	case R.id.btn_top_left:
        		onBackPressed();
        		break;
        	case R.id.lay_update:
           		// The store link is the DOWNLOAD_URL from the same LAST_VERSION entry that
           		// supplied the compared version.
           		String url = app.data().getInitModel().getDATA().getLAST_VERSION().getDOWNLOAD_URL();
                Util.goToPlayStore(mContext, url);
        		break;
        	}
        }
    };

    /**
     * Same prefix stripping as in the settings menu: one leading 'v' or 'V' is removed, as in
     * "v3.1" becoming "3.1".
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
