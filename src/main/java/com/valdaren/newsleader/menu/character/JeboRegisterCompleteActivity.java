/*
 * Shows the confirmation screen opened after a report is submitted. The boolean extra "isInsa"
 * selects the title and message wording and defaults to false when absent; the back button simply
 * finishes the activity.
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

public class JeboRegisterCompleteActivity extends Activity {
    private Context mContext = null;
    private boolean mIsCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(getWindow(), findViewById(android.R.id.content));
        mContext = this;
        setContentView(R.layout.act_jebo_register_complete);
        setUI(this);
    }

    private void setUI(Context context) {
        // 뒤로가기
        findViewById(R.id.btn_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final TextView  tv_title = (TextView) findViewById(R.id.tv_title);
        final TextView tv_complete = (TextView) findViewById(R.id.tv_complete);

        // JeboInsaRegActivity sends true. A caller that omits the extra gets the other wording.
        boolean isInsa = getIntent().getBooleanExtra("isInsa", false);
        tv_title.setText(isInsa == true ? "인사 제보하기" : "부고 제보하기");
        tv_complete.setText(String.format("%s 정보 등록 완료되었습니다.", isInsa == true ? "인사" : "부고"));
        SpannableString sb = new SpannableString(tv_complete.getText());
        // In the formatted message the two-character word and a space take indices 0..2, then come
        // "정보" and another space, so the span 6..8 colours the word "등록". Changing the format
        // string shifts which characters are coloured.
        sb.setSpan(new ForegroundColorSpan((Color.parseColor("#1792cc"))), 6, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_complete.setText(sb);
    }

}
