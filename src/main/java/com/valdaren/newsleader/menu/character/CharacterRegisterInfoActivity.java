/*
 * Notice screen that must be acknowledged before the registration form opens. setUI highlights
 * fixed passages of the layout's info text, then ties a checkbox row to mIsCheck. Each tap on that
 * row flips the flag and restyles the checkbox, the start button and its label. The start button
 * does nothing until the flag is set; then it opens CharacterRegisterActivity and finishes this
 * screen.
 */
package com.valdaren.newsleader.menu.character;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.EdgeToEdgeHelper;

public class CharacterRegisterInfoActivity extends Activity {
    private Context mContext = null;
    /**
     * Agreement state: it starts false and only the checkbox row's listener changes it, while the
     * start button reads it.
     */
    private boolean mIsCheck = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdgeHelper.apply(getWindow(), findViewById(android.R.id.content));
        mContext = this;
        setContentView(R.layout.act_character_register_info);
        setUI(this);

    }


    private void setUI(Context context) {
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharacterRegisterInfoActivity.this.finish();
            }
        });

        TextView tv_info1 = (TextView) findViewById(R.id.tv_info1);
        // The span bounds are fixed character offsets into the text that tv_info1 gets from the
        // layout, and each range gets a matching text color and background. If that text changes,
        // the highlighted ranges shift with it, and an offset past the end of the text makes
        // setSpan throw.
        SpannableString ss = new SpannableString(tv_info1.getText());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0074ab")), 181, 239, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(Color.parseColor("#e1f5ff")), 181, 239, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0074ab")), 262, 277, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(Color.parseColor("#e1f5ff")), 262, 277, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0074ab")), 285, 319, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(Color.parseColor("#e1f5ff")), 285, 319, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //꾸며진 글씨를 setText
        tv_info1.setText(ss);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.lay_check);
        final ImageView iv_check = (ImageView)findViewById(R.id.iv_check);
        final RelativeLayout lay_start = (RelativeLayout) findViewById(R.id.lay_start);
        final TextView tv_start = (TextView) findViewById(R.id.tv_start);

        // Applies the style for the current flag when the screen is built, which gives the
        // disabled look for the initial false value. Unlike the click listener, this leaves the
        // tv_check color as the layout sets it.
        if(mIsCheck) {
            iv_check.setImageResource(R.drawable.btn_agree_active);
            lay_start.setBackgroundColor(Color.parseColor("#1792cc"));
            tv_start.setTextColor(Color.parseColor("#FFFFFF"));
        }
        else {
            iv_check.setImageResource(R.drawable.btn_agree_normal);
            lay_start.setBackgroundColor(Color.parseColor("#e7eff3"));
            tv_start.setTextColor(Color.parseColor("#bacad2"));
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is flipped before restyling, so the branch below matches the new state.
                mIsCheck = !mIsCheck;
                if(mIsCheck == true){
                    iv_check.setImageResource(R.drawable.btn_agree_active);
                    lay_start.setBackgroundColor(Color.parseColor("#1792cc"));
                    tv_start.setTextColor(Color.parseColor("#FFFFFF"));

                    ((TextView)findViewById(R.id.tv_check)).setTextColor(Color.parseColor("#1792cc"));
                }else{
                    iv_check.setImageResource(R.drawable.btn_agree_normal);
                    lay_start.setBackgroundColor(Color.parseColor("#e7eff3"));
                    tv_start.setTextColor(Color.parseColor("#bacad2"));

                    ((TextView)findViewById(R.id.tv_check)).setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        lay_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before agreement are ignored.
                if(mIsCheck == false) {return;}
                Intent intent = new Intent(CharacterRegisterInfoActivity.this, CharacterRegisterActivity.class);
                startActivity(intent);
                CharacterRegisterInfoActivity.this.overridePendingTransition(R.anim.appear_from_right,R.anim.disappear_to_left);
                // Finishing removes this screen from the back stack, so leaving the form does not
                // show the notice again.
                finish();
            }
        });
    }
}
