/*
 * Lets the user choose between the insa and the bugo registration forms, each started in its own
 * activity. Every onResume reads the saved JSON for both forms from SharedData and shows a marker
 * on each option that has one. Tapping an option with saved data opens a two-button dialog. The
 * positive button opens the form with the data kept, and the other button clears that form's saved
 * value and then opens it. Tapping an option with no saved data opens the form directly.
 */
package com.valdaren.newsleader.menu.character;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.EdgeToEdgeHelper;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.dialog.CustomAlertDialog;

/**
 * 인사/부고 등록 선택 화면입니다.
 */
public class JeboInsaBugoSelectActivity extends Activity {
    private Context mContext = null;
    private boolean mIsCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(getWindow(), findViewById(android.R.id.content));
        mContext = this;

        setContentView(R.layout.act_jebo_insa_bugo_select);

        setUI(this);
    }

    /**
     * 화면이 돌아 왔을 때
     */
    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the markers reflect data saved or cleared in the form
        // screens after the user comes back.
        String strReg_INSA = SharedData.getChar_JEBO_RegStringValue(mContext, "JEBO_INSA_SAVED_JSON");
        if(strReg_INSA != null && !strReg_INSA.equals("")){

            findViewById(R.id.tv_new_insa).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // when the marker toggles.
            findViewById(R.id.tv_new_insa).setVisibility(View.INVISIBLE);
        }

        String strReg_BUGO = SharedData.getChar_JEBO_RegStringValue(mContext, "JEBO_BUGO_SAVED_JSON");
        if(strReg_BUGO != null && !strReg_BUGO.equals("")){

            findViewById(R.id.tv_new_bugo).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.tv_new_bugo).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * UI를 설정하는 모듈
     */
    private void setUI(Context context){
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lay_insa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button check below runs on the same key as the marker in onResume, so a
                // visible marker means the dialog will appear.
                if(!SharedData.getChar_JEBO_RegStringValue(mContext, "JEBO_INSA_SAVED_JSON").equals("")){

                    CustomAlertDialog.showTwoListener_CanCancel(mContext,
                            getString(R.string.jebu_insa_reg_alert_title1),
                            getString(R.string.jebo_insabugo_reg_alert_msg1),
                            getString(R.string.jebo_insabugo_reg_alert_btn_del),
                            getString(R.string.jebo_insabugo_reg_alert_btn_yes),

                            (dialogInterface, i) -> {
                                // The positive button opens the form with the saved data kept.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    startActivity(new Intent(mContext, JeboInsaRegActivity.class));
                                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                }
                                else {
                                    // Any other button clears the saved insa JSON before the form
                                    // opens, so the form starts empty.
                                    SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_INSA_SAVED_JSON");
                                    startActivity(new Intent(mContext, JeboInsaRegActivity.class));
                                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                }
                            });
                }else{
                    startActivity(new Intent(mContext, JeboInsaRegActivity.class));
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            }
        });
        findViewById(R.id.lay_bugo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the insa option, but with the bugo key, dialog title and form
                // activity.
                if(!SharedData.getChar_JEBO_RegStringValue(mContext, "JEBO_BUGO_SAVED_JSON").equals("")){

                    CustomAlertDialog.showTwoListener_CanCancel(mContext,
                            getString(R.string.jebu_insa_reg_alert_title2),
                            getString(R.string.jebo_insabugo_reg_alert_msg1),
                            getString(R.string.jebo_insabugo_reg_alert_btn_del),
                            getString(R.string.jebo_insabugo_reg_alert_btn_yes),

                            (dialogInterface, i) -> {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    startActivity(new Intent(mContext, JeboBugoRegActivity.class));
                                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                }
                                else {
                                    // Clears only the bugo value, and a saved insa value is left
                                    // in place.
                                    SharedData.clearChar_JEBO_RegValue(mContext, "JEBO_BUGO_SAVED_JSON");
                                    startActivity(new Intent(mContext, JeboBugoRegActivity.class));
                                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                }
                            });
                }else{
                    startActivity(new Intent(mContext, JeboBugoRegActivity.class));
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            }
        });

    }
}
