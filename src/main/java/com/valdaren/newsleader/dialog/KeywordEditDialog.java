/*
 * Builds and shows a dialog for entering a new keyword or editing an existing one, then hands the
 * result to the caller through the save and delete buttons. The constructor does all setup in
 * order: window styling, layout choice by isPerson, the AND/OR toggle, the exclusion section, the
 * hint texts, button wiring, then show(). The fields mCONDITION, mSelectedIgnoreYN and
 * mSelectedIgnoreSect hold the live choices. Click handlers change them, and the save/delete
 * handler packs them into the save button's tag. After a click, the caller reports back through
 * showErrorMessage, showErrorMessageFromServer or dismissDialog.
 */
package com.valdaren.newsleader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeywordUtil;
import com.valdaren.newsleader.net.model.InitModel;
import com.valdaren.newsleader.net.model.LabelModel;

import java.util.List;

/**
 * 새로운 키워드 입력
 */
public class KeywordEditDialog {

    /**
     * Condition codes: "A" selects AND; every other value is treated as OR by the checks below.
     */
    private final String CONDITION_AND = "A";
    private final String CONDITION_OR = "O";
    /**
     * Current AND/OR choice; toggle clicks overwrite it and it is read when save or delete is
     * clicked.
     */
    private String mCONDITION = CONDITION_AND;
    /**
     * "Y" or "N" for whether exclusion keywords are on; setIgnoreUI sets it to "N" or to the
     * stored value.
     */
    private String mSelectedIgnoreYN = "";
    /**
     * Space-separated codes of the selected exclusion sections, for example "A1 B2"; empty means
     * none.
     */
    private String mSelectedIgnoreSect = "";

    private Dialog mDialog;

    private TextView mTvErrorMsg;
    /**
     * Kept as a field because the save/delete handler passes this view itself, not its text, to
     * the caller.
     */
    private EditText mEtInputIgnore;

    private Context mContext;

    /**
     * @param context       액티비티
     * @param isNew         신규키워드인지 기존 수정인지
     * @param arrKeyword    기존 키워드 리스트
     * @param selectIndex   선택 인덱스
     * @param clickListener 버튼 클릭 리스너
     */
    public KeywordEditDialog(final Context context, boolean isNew, List<LabelModel.Data> arrKeyword, int selectIndex, boolean isPerson, YonhapApplication application, final OnOnceClickListener clickListener) {
        // The context is kept for showErrorMessage, which shows a toast when it dismisses the
        // dialog.
        mContext = context;

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 다이얼로그 배경 투명
        // Only the close icon, save, delete or the caller can end the dialog; touches outside are
        // ignored.
        mDialog.setCanceledOnTouchOutside(false);

        // Person keywords use their own layout; the exclusion-section views looked up in
        // setIgnoreUI are only touched when isPerson is true.
        if (isPerson) {
            mDialog.setContentView(R.layout.dialog_keyword_edit_person);
        } else {
            mDialog.setContentView(R.layout.dialog_keyword_edit);
        }

        Window window = mDialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0));

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height override the default dialog size; gravity CENTER keeps it
        // vertically centred.
        window.setLayout(width, height);

        TextView tv_title = mDialog.findViewById(R.id.tv_title);

        mTvErrorMsg = mDialog.findViewById(R.id.tv_error_msg);
        final EditText etInput = mDialog.findViewById(R.id.et_input);
        ImageView iv_close = mDialog.findViewById(R.id.iv_close);
        final Button btSave = mDialog.findViewById(R.id.btn_save);
        Button btnDelete = mDialog.findViewById(R.id.btn_delete);
        ScrollView sv = mDialog.findViewById(R.id.sv);
        TextView tv_btn_and = mDialog.findViewById(R.id.tv_btn_and);
        TextView tv_btn_or = mDialog.findViewById(R.id.tv_btn_or);

        // The stored entry at selectIndex is read even when isNew is true, so selectIndex must be
        // a valid index in both modes. A null condition or "A" gives AND, and any other value
        // gives OR: "O" → OR, "X" → OR.
        String defaultCondition = CONDITION_AND;
        if (arrKeyword.get(selectIndex).getCONDITION() != null && !arrKeyword.get(selectIndex).getCONDITION().equals("A"))
            defaultCondition = CONDITION_OR;

        mCONDITION = defaultCondition;

        setAndOrBtn(context, defaultCondition, tv_btn_and, tv_btn_or, isPerson);
        // This must run before any save click, because it assigns mEtInputIgnore, which goes into
        // the save tag.
        setIgnoreUI(mContext, application, isNew, isPerson, arrKeyword, selectIndex, mDialog, sv);

        // showInfoMessage finds its views through mDialog, which must already have its content
        // view set.
        showInfoMessage(context, isPerson, mCONDITION);

        if (isNew) {
            btnDelete.setVisibility(View.GONE);
        } else {
            // Editing pre-fills the original keyword text and enables delete; a new keyword hides
            // delete and keeps the layout's default title.
            String defaultKeyword = arrKeyword.get(selectIndex).getKEYWORD_ORG();
            etInput.setText(defaultKeyword);

            btnDelete.setVisibility(View.VISIBLE);
            tv_title.setText("키워드 수정");
        }

        // Save and delete share this handler. Before forwarding, it stores the current state on
        // btSave's tag as {etInput, condition, ignoreYN, ignoreSect, ignore EditText}. The caller
        // reads it from the save button even on a delete click, so this index order is the
        // contract.
        OnOnceClickListener onceClickListener = new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                btSave.setTag(new Object[]{
                        etInput,
                        mCONDITION,
                        mSelectedIgnoreYN,
                        mSelectedIgnoreSect,
                        mEtInputIgnore
                });

                clickListener.onOnceClick(v);
            }
        };

        btSave.setOnClickListener(onceClickListener);
        btnDelete.setOnClickListener(onceClickListener);

        // Closing only dismisses; the caller's listener is not notified.
        iv_close.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Paints the initial AND/OR state, then makes each button repaint both buttons, rebuild the
     * hint text and update mCONDITION.
     */
    private void setAndOrBtn(Context context, String defaultCondition, TextView tv_btn_and, TextView tv_btn_or, boolean isPerson) {
        settingBtnColor(context, tv_btn_and, tv_btn_or, defaultCondition);

        tv_btn_and.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                settingBtnColor(context, tv_btn_and, tv_btn_or, CONDITION_AND);
                showInfoMessage(context, isPerson, CONDITION_AND);
                mCONDITION = CONDITION_AND;
            }
        });

        tv_btn_or.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                settingBtnColor(context, tv_btn_and, tv_btn_or, CONDITION_OR);
                showInfoMessage(context, isPerson, CONDITION_OR);
                mCONDITION = CONDITION_OR;
            }
        });
    }

    /**
     * 인명일 경우 제외 키워드 세팅
     *
     * @param arrKeyword 기존 키워드 리스트
     * @param selectIndex   선택된 키워드 위치
     */
    private void setIgnoreUI(final Context context, YonhapApplication application, boolean isNew, boolean isPerson, final List<LabelModel.Data> arrKeyword, final int selectIndex, final Dialog dialog, final ScrollView sv) {

        // Starts as "N" so a new keyword, or a failed read below, leaves the exclusion section
        // closed.
        mSelectedIgnoreYN = "N";

        String defaultIgnore = "";
        if (!isNew) {
            // Each stored field is read in turn and nulls become "" or "N". If an exception is
            // thrown, the fields already assigned keep their values and the rest keep their
            // defaults.
            try {
                String ignoreOrg = arrKeyword.get(selectIndex).getPER_KEY_NOT_SECT();
                mSelectedIgnoreSect = ignoreOrg;
                if (mSelectedIgnoreSect == null) mSelectedIgnoreSect = "";

                defaultIgnore = arrKeyword.get(selectIndex).getPER_KEY_NOT_ORG();
                if (defaultIgnore == null) defaultIgnore = "";

                String ignore_yn = arrKeyword.get(selectIndex).getPER_KEY_NOT_YN();
                mSelectedIgnoreYN = ignore_yn;
                if (mSelectedIgnoreYN == null) mSelectedIgnoreYN = "N";
            } catch (Exception e) {
            }
        }

        final LinearLayout lay_ignore = dialog.findViewById(R.id.lay_ignore);
        TextView tv_btn_igonre_set = dialog.findViewById(R.id.tv_btn_igonre_set);
        // Toggles the exclusion section: selecting shows lay_ignore, sets "Y" and scrolls down so
        // it comes into view; deselecting hides it and sets "N".
        tv_btn_igonre_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_btn_igonre_set.isSelected()) {
                    tv_btn_igonre_set.setSelected(false);
                    lay_ignore.setVisibility(View.GONE);
                    mSelectedIgnoreYN = "N";
                } else {
                    tv_btn_igonre_set.setSelected(true);
                    lay_ignore.setVisibility(View.VISIBLE);
                    mSelectedIgnoreYN = "Y";

                    scrollDown(sv);
                }
            }
        });

        mEtInputIgnore = dialog.findViewById(R.id.et_input_ignore);

        // Restores a stored "Y": the toggle is selected, the section shown and the saved exclusion
        // text filled in. With "N", the stored text is not shown.
        if (mSelectedIgnoreYN.equals("Y")) {
            tv_btn_igonre_set.setSelected(true);
            lay_ignore.setVisibility(View.VISIBLE);
            mEtInputIgnore.setText(defaultIgnore);
        }

        if (isPerson) {
            TextView lay_type_ignore_title = dialog.findViewById(R.id.lay_type_ignore_title);
            LinearLayout layTypeIgnore = dialog.findViewById(R.id.lay_type_ignore);

            // Clears any existing children before building the section buttons.
            layTypeIgnore.removeAllViews();

            // Section choices come from the application's init data, not from the keyword.
            List<InitModel.DATA.EXCEPT_SECTION_MODEL> arrSECTION = application.data().getInitModel().getDATA().getEXCEPT_SECTION_MODEL();

            if (arrSECTION != null && arrSECTION.size() > 0) {
                lay_type_ignore_title.setVisibility(View.VISIBLE);
                layTypeIgnore.setVisibility(View.VISIBLE);

                LinearLayout layRow = null;
                // Starts a new horizontal row before every third button, so seven sections give
                // rows of 3, 3 and 1; the first pass always creates a row, so layRow is never null
                // at addView.
                for (int i = 0; i < arrSECTION.size(); i++) {
                    if (i % 3 == 0 || i == 0) {
                        LinearLayout.LayoutParams lParamsRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lParamsRow.setMargins(0, 0, 0, 10);

                        layRow = new LinearLayout(context);
                        layRow.setOrientation(LinearLayout.HORIZONTAL);
                        layRow.setLayoutParams(lParamsRow);

                        layTypeIgnore.addView(layRow);
                    }

                    final InitModel.DATA.EXCEPT_SECTION_MODEL model = arrSECTION.get(i);

                    final FontTextView btn = new FontTextView(context);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    params.setMarginEnd(10);
                    btn.setLayoutParams(params);
                    btn.setText(model.getCODE_KOR());
                    btn.setSingleLine(true);
                    // The tag holds the section code that the click handler adds to or removes
                    // from mSelectedIgnoreSect.
                    btn.setTag(model.getCODE_VALUE());
                    btn.setTextSize(14);
                    btn.setBackgroundResource(R.drawable.selector_btn_select_notsection_on);
                    btn.setTextColor(context.getResources().getColorStateList(R.color.selector_ignore_btn_option));
                    btn.setGravity(Gravity.CENTER);

                    // Pre-selection is a substring test on the stored space-separated code string.
                    if (mSelectedIgnoreSect.contains(model.getCODE_VALUE()))
                        btn.setSelected(true);

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.isSelected()) {
                                v.setSelected(false);
                                // Deselecting removes the code together with a space before it,
                                // then with a space after it: "A1 B2" minus "B2" gives "A1".
                                mSelectedIgnoreSect = mSelectedIgnoreSect.replace(" " + (String) v.getTag(), "");
                                mSelectedIgnoreSect = mSelectedIgnoreSect.replace((String) v.getTag() + " ", "");
                            } else {
                                v.setSelected(true);
                                // Codes are appended with a leading space and the result is
                                // trimmed, so "" becomes "X" after the first selection.
                                mSelectedIgnoreSect = mSelectedIgnoreSect + " " + (String) v.getTag();
                                mSelectedIgnoreSect = mSelectedIgnoreSect.trim();
                            }
                        }
                    });

                    layRow.addView(btn);
                }

            } else {
                lay_type_ignore_title.setVisibility(View.GONE);
                layTypeIgnore.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Highlights AND only for CONDITION_AND; any other value highlights OR.
     */
    private void settingBtnColor(Context context, TextView tv_btn_and, TextView tv_btn_or, String condition) {
        if (condition.equals(CONDITION_AND)) {
            tv_btn_and.setBackgroundResource(R.drawable.btn_keyword_and_selected);
            tv_btn_or.setBackgroundResource(R.drawable.btn_keyword_or_normal);

            tv_btn_and.setTextColor(context.getResources().getColor(R.color.white));
            tv_btn_or.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            tv_btn_and.setBackgroundResource(R.drawable.btn_keyword_and_normal);
            tv_btn_or.setBackgroundResource(R.drawable.btn_keyword_or_selected);

            tv_btn_and.setTextColor(context.getResources().getColor(R.color.black));
            tv_btn_or.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    //하단부 안내 문구 표시
    private void showInfoMessage(Context context, boolean isPerson, String condition) {
        // Both hint views are looked up again on each call, which runs at construction and on
        // every AND/OR click.
        TextView tvInfo3 = mDialog.findViewById(R.id.tv_info03);

        if (isPerson) {
            //조건 따로 없음
            SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.set_keyword_info03));
            // Span offsets are fixed character positions in the string resources; if a resource's
            // text changes, its offsets must be changed too, and an end past the text length makes
            // setSpan throw IndexOutOfBoundsException.
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 9, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInfo3.setText(sb);

            // For person keywords, info03 stays the same and only info05 changes with the
            // condition.
            TextView tvInfo5 = mDialog.findViewById(R.id.tv_info05);
            if (condition.equals(CONDITION_AND)) {
                sb = new SpannableStringBuilder(context.getString(R.string.set_keyword_info05_2));
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb = new SpannableStringBuilder(context.getString(R.string.set_keyword_info05_3));
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 35, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 45, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvInfo5.setText(sb);
        } else {
            String value;
            SpannableStringBuilder sb;

            if (condition.equals(CONDITION_AND)) {
                value = context.getString(R.string.set_keyword_info03_1);
            } else {
                value = context.getString(R.string.set_keyword_info03_2);
            }
            sb = new SpannableStringBuilder(value);
            // Colours from position 9 to the end, so this span adjusts to the string's length;
            // only its start is fixed.
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 9, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInfo3.setText(sb);

            TextView tvInfo5 = mDialog.findViewById(R.id.tv_info05);
            if (condition.equals(CONDITION_AND)) {
                value = context.getString(R.string.set_keyword_info05_4);
                sb = new SpannableStringBuilder(value);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 28, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                value = context.getString(R.string.set_keyword_info05_5);
                sb = new SpannableStringBuilder(value);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb911e)), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvInfo5.setText(sb);

        }
    }

    /**
     * Maps a validation result code to the error line; the caller calls this after handling a
     * click.
     */
    public void showErrorMessage(int errorCode) {
        //NO_PROBLEM 일 때는 에러 메시지가 안보이도록
        if (errorCode == SettingKeywordUtil.ResultCode.NO_PROBLEM) {
            // INVISIBLE rather than GONE keeps the error line's space, so the dialog does not
            // change height.
            mTvErrorMsg.setVisibility(View.INVISIBLE);
            return;
        }
        mTvErrorMsg.setVisibility(View.VISIBLE);

        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_NULL) {
            // A null-data error closes the dialog and shows a toast instead of an inline message.
            dismissDialog();
            Util.Toast(mContext, mContext.getString(R.string.normal_data_error));
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_SPECIAL_CHARACTER) {
            mTvErrorMsg.setText(R.string.set_keyword_error03);
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_AMOUNT) {
            mTvErrorMsg.setText(R.string.set_keyword_error01);
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_EMPTY) {
            mTvErrorMsg.setText(R.string.set_keyword_error04);
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_ONE_LENGTH) {
            mTvErrorMsg.setText(R.string.set_keyword_error05);
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_AND_OR_NOT) {
            mTvErrorMsg.setText(R.string.set_keyword_error06);
            return;
        }
        if (errorCode == SettingKeywordUtil.ResultCode.ERROR_NEED_IGNORE) {
            mTvErrorMsg.setText(R.string.set_keyword_error07);
            return;
        }
    }

    /**
     * The scroll is posted so it runs after the pending layout of the newly visible section, and
     * uses the ScrollView's height as the target y.
     */
    private void scrollDown(final ScrollView sv) {
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.smoothScrollTo(0, sv.getHeight());
            }
        });
    }

    /**
     * Shows server text as given, with no mapping from a code.
     */
    public void showErrorMessageFromServer(String msg) {
        mTvErrorMsg.setVisibility(View.VISIBLE);
        mTvErrorMsg.setText(msg);
    }

    public void dismissDialog() {
        // Checking isShowing makes repeated calls, for example after a null-data error, do
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        return mDialog == null ? false : mDialog.isShowing();
    }
}
