/*
 * Confirmation screen that reads the boolean extra isReg to choose its title, message and note
 * text, either for a new registration or for a modification request; the back button just closes
 * it.
 */
package com.valdaren.newsleader.menu.character;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.EdgeToEdgeHelper;

public class CharacterRegisterCompleteActivity extends Activity {
    private Context mContext = null;
    private boolean mIsCheck = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdgeHelper.apply(getWindow(), findViewById(android.R.id.content));
        mContext = this;
        setContentView(R.layout.act_character_register_complete);
        setUI(this);
    }

    private void setUI(Context context) {
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharacterRegisterCompleteActivity.this.finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        TextView tv_complete = (TextView) findViewById(R.id.tv_complete);
        // Defaults to false, so a missing extra gets the modification wording, the same as
        // CharacterModifyActivity asks for.
        final boolean isReg = getIntent().getBooleanExtra("isReg",false);
        tv_title.setText(isReg ? "신규 등록" : "인물정보 수정 요청");
        tv_complete.setText(String.format("인물정보 %s 신청되었습니다.", (isReg == true ? "등록" : "수정")));
        ((TextView) findViewById(R.id.tv_com1)).setText(getString(isReg ? R.string.char_reg_com1 : R.string.char_reg_com2));

        SpannableString ss = new SpannableString(tv_complete.getText());
        // Colors indices 5 to 7, which is the inserted word. The format's prefix before %s is five
        // characters long and both choices are two characters, so the span stays on the word in
        // either case.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_complete.setText(ss);
    }
}
