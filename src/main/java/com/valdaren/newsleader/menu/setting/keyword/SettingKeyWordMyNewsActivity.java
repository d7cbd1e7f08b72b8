/*
 * Manages a user's keyword labels: it loads the label list from the server and shows the labels
 * whose LABEL_TYPE is exactly "P" in a reorderable list, given MAXROW as its row limit. Labels
 * whose type starts with "G" appear as read-only rows. The user can add, edit, delete and reorder
 * the personal ones. Every server call goes through getAuthorizationData with a numeric request
 * code and a parameter array, which is parked in requestParamDataMap until runAuthRequestCode has
 * a token and hands it to requestLabelAllAPI, where the code selects the endpoint. A successful
 * response with data is redrawn through setUI, and the last fully drawn list is kept in
 * mReceivedDataList so failure dialogs can fall back to it.
 */
package com.valdaren.newsleader.menu.setting.keyword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.KeywordChangeableAdapter;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.ChangeableListView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.KeywordEditDialog;
import com.valdaren.newsleader.dialog.KeywordInfoDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.LabelModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SettingKeyWordMyNewsActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    Context mContext = null;

    /**
     * Passed with every setData call on the personal adapter as its row limit, for empty and
     * filled lists alike.
     */
    private static final int MAXROW = 5;

    private ScrollView      mScrollView      = null;

    private TextView mTvChangeOrder = null;
    private TextView mTvTransSave   = null;

    private ChangeableListView mLvPerson   = null;
    /**
     * True while order-change mode is on; only changeUIForKeywordOrderEdit sets it, and the
     * lay_change_order click reads it to choose between entering and cancelling the mode.
     */
    private boolean mIsTransKeyword        = false;

    private KeywordChangeableAdapter mKeywordChangeableAdapter = null;

    private LinearLayout mLayGroupKeywords            = null;
    private LayoutInflater mInflaterViewGroupKeyword = null;

    private KeywordEditDialog mKeywordEditDialog = null;

    /**
     * Null until the first setUI call completes; showFailGetDataAlert redraws from it when the
     * user declines a retry.
     */
    private List<LabelModel.Data> mReceivedDataList = null;

    // onCreate ---------------------------------------------------------------------------------------------------
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;

        setContentView(R.layout.act_setting_keyword_mynews);
        initView();

        // Initial load under request code 93001 with no parameters; its response fills both
        // keyword sections through setUI.
        getAuthorizationData(93001, null);
    }

    // functional methods -----------------------------------------------------------------------------------------------------------------
    private void initView() {
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);

        mScrollView = (ScrollView) findViewById(R.id.scr);

        ((LinearLayout)findViewById(R.id.lay_change_order)).setOnClickListener(onClickListener);
        mTvChangeOrder = (TextView)findViewById(R.id.tv_change_order);
        mTvTransSave = (TextView)findViewById(R.id.tv_trans_save);
        mTvTransSave.setOnClickListener(onClickListener);

        ((ImageButton) findViewById(R.id.ib_what_is_person)).setOnClickListener(onClickListener);
        ((ImageButton) findViewById(R.id.ib_what_is_group)).setOnClickListener(onClickListener);

        mLvPerson = (ChangeableListView) findViewById(R.id.lv_person);
        mKeywordChangeableAdapter = new KeywordChangeableAdapter(this);
        mLvPerson.setAdapter(mKeywordChangeableAdapter);

        mLayGroupKeywords = (LinearLayout) findViewById(R.id.lay_group_keywords);
        mInflaterViewGroupKeyword = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 키워드 정보 보기
        String customerTel = app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE();
        String str = getString(R.string.set_keyword_info01) + "  " + customerTel;
        // The styled part runs from the first "02-" in the combined text to its end; when the
        // number lacks that sequence indexOf gives -1 and the text is shown plain. Example: with
        // "02-" found at index 14 in a 26-character string, characters 14 to 25 get bold, colour
        // and underline.
        int colordPosition = str.indexOf("02-");

        TextView infoText = (TextView) findViewById(R.id.tv_info);
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        if (colordPosition >= 0) {
            sp.setSpan(new StyleSpan(Typeface.BOLD), colordPosition, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), colordPosition, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new UnderlineSpan(), colordPosition, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        infoText.setText(sp);

        // The tv_info case in onClickListener reads the same footer number again and starts a call
        // to it.
        infoText.setOnClickListener(onClickListener);
    }


    private void setUI(List<LabelModel.Data> receivedDataList) {
        setPersonKeyword(mScrollView, receivedDataList);
        setGroupKeyword(mLayGroupKeywords, receivedDataList);
        // Stored only after both sections are built, so if either setter throws, the previously
        // stored list stays as the fallback for showFailGetDataAlert.
        this.mReceivedDataList = receivedDataList;
    }


    // 개인키워드 설정
    private void setPersonKeyword(final ScrollView sv, List<LabelModel.Data> receivedDataList) {
        // 개인키워드 어댑터 리스너 달기

        mKeywordChangeableAdapter.setListener(new KeywordChangeableAdapter.Listener() {
            @Override
            public void onGrab(int position, RelativeLayout row) {
                // Stops the enclosing ScrollView from intercepting the touch stream so the
                // ChangeableListView receives the moves it needs to drag the grabbed row.
                sv.requestDisallowInterceptTouchEvent(true);
                mLvPerson.onGrab(position, row);
            }

            @Override
            public void onAdd(int position, List<LabelModel.Data> dataList) {
                // true tells the dialog to create a new keyword; onEdit passes false, and the save
                // handler uses that flag to pick request 94003 or 94005.
                showKeywordEditDialog(position, true, dataList);
            }

            @Override
            public void onEdit(int position, List<LabelModel.Data> dataList) {
                showKeywordEditDialog(position, false, dataList);
            }
        });

        mLvPerson.setListener(new ChangeableListView.Listener() {
            @Override
            public void swapElements(int indexOne, int indexTwo) {
                // Swaps are applied to the adapter's own list, which is the list read by
                // getKeywordOrderEditResult and by the dialog handlers through
                // getDataList().get(position).
                mKeywordChangeableAdapter.change(indexOne, indexTwo);
            }
        });

        // 개인키워드 어댑터 데이터 달기.
        if (receivedDataList == null) {
            // An empty list is still handed over so the section is reset instead of keeping rows
            // from an earlier response.
            List<LabelModel.Data> dataList = new ArrayList<>();
            mKeywordChangeableAdapter.setData(dataList, MAXROW);
        } else {
            List<LabelModel.Data> dataList = new ArrayList<>();
            for (int i=0; i<receivedDataList.size(); i++) {
                LabelModel.Data data = receivedDataList.get(i);
                // Only an exact "P" counts here, while the group section below matches on the
                // first character alone.
                if (data.getLABEL_TYPE().equals("P")) {
                    dataList.add(data);
                }
            }
            mKeywordChangeableAdapter.setData(dataList, MAXROW);
        }

        mKeywordChangeableAdapter.notifyDataSetChanged();
    }

    // 그룹키워드 설정
    private void setGroupKeyword(LinearLayout layGroupKeywords, List<LabelModel.Data> receivedDataList) {
        // setUI runs after every successful request, so without clearing first each refresh would
        // append a second copy of all group rows.
        layGroupKeywords.removeAllViews();

        if (receivedDataList != null) {
            List<LabelModel.Data> dataList = new ArrayList<>();
            for (int i = 0; i < receivedDataList.size(); i++) {
                final LabelModel.Data data = receivedDataList.get(i);

                // Requires LABEL_TYPE to have at least one character; any type beginning with "G"
                // qualifies.
                String labelType = data.getLABEL_TYPE().substring(0, 1);

                if (labelType.equals("G")) {
                    dataList.add(data);

                    View v = mInflaterViewGroupKeyword.inflate(R.layout.cell_setting_group_keyword, null);

                    ((TextView)v.findViewById(R.id.tv_label)).setText(data.getLABEL_NAME());
                    ((TextView)v.findViewById(R.id.tv_keyword)).setText(data.getKEYWORD_ORG());

                    v.findViewById(R.id.iv_keyword_more).setOnClickListener(new OnOnceClickListener() {
                        @Override
                        public void onOnceClick(View v) {
                            new KeywordInfoDialog(mContext,
			                                      data.getKEYWORD_ORG(),
			                                      app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE());
                        }
                    });

                    layGroupKeywords.addView(v);
                }
            }
        }
    }

    // 키워드 순서변경 실행시
    private String getKeywordOrderEditResult(List<LabelModel.Data> data_labelOrderResult) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int i=0; i<data_labelOrderResult.size(); i++) {
            boolean hasLabelSeq = data_labelOrderResult.get(i).getLABEL_SEQ() != null && !data_labelOrderResult.get(i).getLABEL_SEQ().equals("");
            // Joins the non-empty LABEL_SEQ values with "^" in the adapter's current order,
            // skipping null or empty ones.
            if (hasLabelSeq) stringBuffer.append(data_labelOrderResult.get(i).getLABEL_SEQ()).append("^");
        }
        // Drops the trailing "^". Example: seqs "3", "", "7" give "3^7^" and then "3^7", the
        // string sent as the single parameter of request 94002.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        return stringBuffer.toString();
    }

    // 키워드 순서변경 변화
    private void changeUIForKeywordOrderEdit(boolean isTrans) {
        // Entering the mode relabels the toggle, reveals the save button, swaps the icon, switches
        // the adapter into trans mode and shows the dim layer; the else branch reverses each step.
        if (isTrans) {
            mIsTransKeyword = true;
            mTvChangeOrder.setText(R.string.set_keyword_trans_end);
            mTvTransSave.setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.iv_change_order)).setImageResource(R.drawable.icon_searchmore_x);
            mKeywordChangeableAdapter.setTransMode(true);
            mKeywordChangeableAdapter.notifyDataSetChanged();

            findViewById(R.id.view_dim).setVisibility(View.VISIBLE);
            // The shared listener has no case for view_dim, so taps on the dim layer are taken
            // without any action.
            findViewById(R.id.view_dim).setOnClickListener(onClickListener);
        } else {
            mIsTransKeyword = false;
            mTvChangeOrder.setText(R.string.set_keyword_trans_start);
            mTvTransSave.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.iv_change_order)).setImageResource(R.drawable.icon_order);
            mKeywordChangeableAdapter.setTransMode(false);
            mKeywordChangeableAdapter.notifyDataSetChanged();

            findViewById(R.id.view_dim).setVisibility(View.GONE);
            findViewById(R.id.view_dim).setOnClickListener(null);
        }
    }

    // 키워드 추가 & 변경시 다이알로그 ---
    private void showKeywordEditDialog(final int position, final boolean isCreateKeyword, final List<LabelModel.Data> dataList) {
        // A second tap while the dialog is still showing is ignored, so two edit dialogs never
        // stack.
        if ((mKeywordEditDialog != null) && (mKeywordEditDialog.isShowDialog())) return;

        mKeywordEditDialog = new KeywordEditDialog(mContext, isCreateKeyword, dataList, position, true, app, new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_delete:
                        DialogInterface.OnClickListener delete = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The edit dialog closes first, then request 94004 is sent
                                        // with the LABEL_SEQ read from the adapter's list at the
                                        // row position the dialog was opened for.
                                        mKeywordEditDialog.dismissDialog();
                                        // URL : 개인키워드 삭제
                                        String labelSeq = mKeywordChangeableAdapter.getDataList().get(position).getLABEL_SEQ();
                                        getAuthorizationData(94004, new Object[]{labelSeq});
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        CustomAlertDialog.showTwoListener(mContext,
                                                          getString(R.string.set_keyword_delete_confirm_title),
                                                          getString(R.string.set_keyword_delete_confirm_body),
                                                          getString(R.string.cancel),
                                                          getString(R.string.delete),
                                                          delete);

                        break;

                    // 변경 사항 저장 시.
                    case R.id.btn_save:
                        // The tag is read as five items in fixed order: keyword EditText, type,
                        // confirmation flag, exclusion type and exclusion EditText; the casts fail
                        // if the dialog sets a different layout.
                        Object[] paramArray = (Object[]) v.getTag();

                        String originalKeyword = ((EditText) paramArray[0]).getText().toString();
                        String type = (String) paramArray[1];
                        String typeConfirmed = (String) paramArray[2];
                        String specialUseType = (String) paramArray[3];
                        String specialUseWord = ((EditText) paramArray[4]).getText().toString().trim();

                        // effectivenessCheck returns an array whose first item is a ResultCode and
                        // whose second, on success, is the keyword that gets sent in place of the
                        // raw text.
                        Object[] returnObject = SettingKeywordUtil.effectivenessCheck(originalKeyword, 3);
                        Object[] returnObject01;
                        // With a flag of "N" no exclusion check is done and both exclusion fields
                        // are blanked before sending.
                        if (typeConfirmed.equals("N")) {
                            returnObject01 = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, ""};
                            specialUseType = "";
                            specialUseWord = "";
                        } else {
                            // 제외키워드 조사
                            boolean isExclusionConfirmed = specialUseWord.equals("");
                            // When both exclusion word and exclusion type are blank, the input is
                            // treated as having no exclusion and the flag is forced to "N".
                            if (isExclusionConfirmed && specialUseType.trim().equals("")) {
                                returnObject01 = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, specialUseWord};
                                typeConfirmed = "N";
                            } else {
                                // 빈 제외키워드는 문제없음으로 처리
                                returnObject01 = SettingKeywordUtil.effectivenessCheck(specialUseWord, 3);
                                // Only ERROR_EMPTY is forgiven; any other code from the exclusion
                                // check blocks the save below.
                                if ((int) returnObject01[0] == SettingKeywordUtil.ResultCode.ERROR_EMPTY) {
                                    returnObject01 = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, specialUseWord};
                                }
                            }
                        }

                        // The base keyword's code takes priority; otherwise the exclusion's code
                        // is shown, which is NO_PROBLEM when both checks pass.
                        if ((int) returnObject[0] != SettingKeywordUtil.ResultCode.NO_PROBLEM) {
                            mKeywordEditDialog.showErrorMessage((int) returnObject[0]);
                        } else {
                            mKeywordEditDialog.showErrorMessage((int) returnObject01[0]);
                        }

                        // 기본키워드 valid 과 제외키워드 체크가 되었으니, ---------------------------------------------------------------------------
                        if ((int) returnObject[0] == SettingKeywordUtil.ResultCode.NO_PROBLEM &&
                            (int) returnObject01[0] == SettingKeywordUtil.ResultCode.NO_PROBLEM) {
                            originalKeyword = (String) returnObject[1];

                            // Create sends keyword, type, flag, exclusion word, exclusion type;
                            // requestLabelAllAPI depends on this index order.
                            if (isCreateKeyword) {
                                // URL : 개인키워드 추가  -----------------------------------------------------------------------------------
                                getAuthorizationData(94003, new Object[]{originalKeyword,type,typeConfirmed, specialUseWord, specialUseType});
                            } else {
                                String labelSeq = mKeywordChangeableAdapter.getDataList().get(position).getLABEL_SEQ();
                                // Edit puts the row's LABEL_SEQ first, giving six items that
                                // requestLabelAllAPI reads as indices 0 to 5.
                                getAuthorizationData(94005, new Object[]{labelSeq, originalKeyword, type, typeConfirmed, specialUseWord, specialUseType});
                            }
                        }

                        break;
                }
            }
        });
    }

    // OnClickListener ---------------------------------------------------------------------------------------------
    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            switch (v.getId()) {
                // top
                case R.id.btn_top_left:
                    onBackPressed();
                    break;

                // main

                case R.id.tv_info:
                    String customerTel = app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE();
                    Util.startCall(mContext, customerTel);
                    break;

                case R.id.ib_what_is_person:
                    CustomAlertDialog.showOne(mContext,
                                              getString(R.string.set_keyword_info_person_title),
                                              getString(R.string.set_keyword_info_person_body),
                                              getString(R.string.alert_confirm),
                                              null);
                    break;
                case R.id.ib_what_is_group:
                    CustomAlertDialog.showOne(mContext,
                                              getString(R.string.set_keyword_info_group_title),
                                              String.format(getString(R.string.set_keyword_info_group_body),app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE()),
                                              getString(R.string.alert_confirm), null);
                    break;

                case R.id.lay_change_order :
                    // Order mode cannot be entered or left while the adapter reports no personal
                    // keyword; the method returns after the toast.
                    if (mKeywordChangeableAdapter.isHavePersonKeywordData() == false) {
                        Util.Toast(mContext, "먼저 개인 키워드를 추가해주세요.");
                        return;
                    }

                    if (mIsTransKeyword) {
                        // Cancelling calls the adapter's returnToChangeBefore before the mode is
                        // switched off; the tv_trans_save path does not call it.
                        mKeywordChangeableAdapter.returnToChangeBefore();
                        changeUIForKeywordOrderEdit(false);
                    } else {
                        changeUIForKeywordOrderEdit(true);
                    }
                    break;

                case R.id.tv_trans_save :
                    // 키워드 순서 변경 통신 필요.
                    changeUIForKeywordOrderEdit(false);
                    // Mode is switched off first, then the adapter's current order is joined and
                    // sent as request 94002.
                    String result = getKeywordOrderEditResult(mKeywordChangeableAdapter.getDataList());

                    getAuthorizationData(94002, new Object[]{result});
                    break;
            }
        }
    };

    public void onBackPressed() {
	    finish();
	    // The transition is set right after finish so it applies to this activity's exit.
	    overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    // Server 에러 리턴 처리 -----------------------------------------------------------------------------------------------------------------
    private void showToast_ServerErrorMsg(LabelModel resultModel) {
	    // A toast appears only for a failed result that carries a non-empty message.
	    if (!resultModel.isRESULT()) {
            if (resultModel.getMESSAGE() != null && !resultModel.getMESSAGE().equals("")) {
	            Util.Toast(mContext, resultModel.getMESSAGE());
            }
        }
    }

    // Request 결과 실패시 다이알로그 ---------------------------------------------------------------------------------------------------------
    private void showFailGetDataAlert(String message, final int requestCode, final Object[] dataObjectArray) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // A retry reuses the same code and parameters; runAuthRequestCode removed
                        // the earlier map entry, so the duplicate guard in getAuthorizationData
                        // lets it through.
                        getAuthorizationData(requestCode, dataObjectArray);
                        break;
                    default:
                        // A failed initial load leaves nothing to show, so the screen closes;
                        // other codes redraw from mReceivedDataList and close only if that redraw
                        // throws.
                        if (requestCode == 93001) {
                            finish();
                        } else {
                            try {
                                setUI(mReceivedDataList);
                            } catch (Exception e) {
                                finish();
                            }
                        }
                        break;
                }
            }
        };

        CustomAlertDialog.showTwoListener(mContext,
                                          getString(R.string.alert_title),
                                          message,
                                          getString(R.string.cancel),
                                          getString(R.string.retry),
                                          onClickListener);
    }

    private void showFailResultAlert(final String message) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a message containing "[403]" logs out: auto-login is saved as "N",
                // RESULT_CANCELED is set with ActivityResultLogout true, and the activity
                // finishes. Any other message just closes the alert.
                if (message.contains("[403]")) {
                    SharedData.saveSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "N");

                    Intent intent = new Intent();
                    intent.putExtra("ActivityResultLogout", true);
                    setResult(RESULT_CANCELED, intent);

                    finish();
                }
            }
        };

        // The alert cannot be cancelled, so it can only be closed through its button, which runs
        // the "[403]" check.
        CustomAlertDialog.showOne_NotCancelAble(mContext, "오류", message, getString(R.string.ok), onClickListener);
    }


    // RequestData ------------------------------------------------------------------------------------------------
    private void requestLabelAllAPI(String accessToken, final int requestCode, final Object[] dataObjectArray) {
        RetrofitCall.build(mContext, "", accessToken, null, new RetrofitCallAble<LabelModel>() {
            @Override
            public Call<LabelModel> getRequestApi(String appCode, ApiClientService apiClientService, String bearerAccessToken) {
                // For 93001 the URL template gets its {APPCODE} and {USER_SEQ} placeholders
                // filled; an empty URL is passed on unchanged.
                if (requestCode == 93001) {
                    String url = app.data().getUrl("MYNEWS_CONFIG");
                    return apiClientService.getMyNewsConfigInfo(bearerAccessToken, !TextUtils.isEmpty(url) ? url.replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{USER_SEQ}", app.data().getUserSeq()) : url);
                } else if (requestCode == 94002) {
                    String url = app.data().getUrl("LABEL_ORDER");
                    return apiClientService.setLabelOrder(bearerAccessToken, url, app.data().getUserSeq(), (String)dataObjectArray[0]);
                } else if (requestCode == 94003) {
                    String url = app.data().getUrl("LABEL_CREATE");
                    // 키워드 생성 후 GET 리턴값 SETUI
                    return apiClientService.setLabelCreate(bearerAccessToken, url, app.data().getUserSeq(), (String)dataObjectArray[0],"P",(String)dataObjectArray[1],(String)dataObjectArray[2],(String)dataObjectArray[3],(String)dataObjectArray[4]);
                } else if (requestCode == 94005) {
                    String url = app.data().getUrl("LABEL_UPDATE");
                    // 키워드 수정 후 GET 리턴값 SETUI
                    return apiClientService.setLabelUpdate(bearerAccessToken, url, app.data().getUserSeq(), (String)dataObjectArray[0],(String)dataObjectArray[1],(String)dataObjectArray[2],(String)dataObjectArray[3],(String)dataObjectArray[4],(String)dataObjectArray[5]);
                } else if (requestCode == 94004) {
                    String url = app.data().getUrl("LABEL_DELETE");
                     return apiClientService.setLabelDelete(bearerAccessToken, url, app.data().getUserSeq(), (String)dataObjectArray[0]);
                }

                // A request code with no branch yields a null call.
                return null;
            }

            @Override
            public void onSucces(LabelModel labelModel) {
                dismissLoadingBar();
                if (labelModel != null) {
                    if (labelModel.isRESULT()) {
                        // D A T A
                        if (mKeywordEditDialog != null) mKeywordEditDialog.dismissDialog();

                        // A response without DATA, or a setUI call that throws, leads to the retry
                        // alert for the same code and parameters.
                        if (labelModel.getDATA() != null) {
                            try {
                                setUI(labelModel.getDATA());
                            } catch (Exception e) {
                                showFailGetDataAlert(getString(R.string.error_server_call), requestCode, dataObjectArray);
                            }
                        } else {
                            showFailGetDataAlert(getString(R.string.error_server_call), requestCode, dataObjectArray);
                        }
                    } else {
                        // M E S S A G E
                        // 개인키워드 수정,삭제,순서 업데이트(팝업창 열려있을 필요가 없다.)
                        if ((mKeywordEditDialog == null) || !mKeywordEditDialog.isShowDialog()) {
                            showFailResultAlert(labelModel.getMESSAGE());
                        } else {
                            // 팝업창 열려있음.
                            if (labelModel.getMESSAGE().contains("[403]")) {
                                mKeywordEditDialog.dismissDialog();
                                showFailResultAlert(labelModel.getMESSAGE());
                            } else {
                                mKeywordEditDialog.showErrorMessageFromServer(labelModel.getMESSAGE());
                            }
                        }
                    }
                } else {
                    // Model is null
                    if (mKeywordEditDialog != null) mKeywordEditDialog.dismissDialog();
	                showFailGetDataAlert(getString(R.string.error_server_call), requestCode, dataObjectArray);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingBar();
	            // On a transport failure the loading bar is hidden, any open dialog is closed, and
	            // a retry is offered with the original code and parameters.
	            if (mKeywordEditDialog != null) mKeywordEditDialog.dismissDialog();
	            showFailGetDataAlert(getString(R.string.error_server_call), requestCode, dataObjectArray);
            }
        });
    }



    // Authorization Process --------------------------------------------------------------------------------------------------------------
    Map<Integer, Object[]> requestParamDataMap = new HashMap<>();

    /**
     * Requests are keyed by code: while one is pending, another call with the same code is
     * dropped, so repeated taps do not send it twice; different codes may be pending together. A
     * null parameter array still marks the code as pending because only the key is checked.
     */
    synchronized public void getAuthorizationData(final int requestCode, final Object[] dataObjectArray) {
        if (requestParamDataMap.containsKey(requestCode)) return;
        requestParamDataMap.put(requestCode, dataObjectArray);
        getAuthorization(requestCode);
    }

    @Override
    synchronized public void getAuthorization(int requestCode) {
        showLoadingBar();
        // A non-empty token runs the request at once; an empty one leaves it parked in
        // requestParamDataMap for onSuccesAuthorization to resume or onFailureAuthorization to
        // drop.
        String accessToken = app.auth().getAuthorization(this, requestCode);
        if (!TextUtils.isEmpty(accessToken)) {
            runAuthRequestCode(requestCode, accessToken);
        }
    }

    @Override
    public void runAuthRequestCode(int requestCode, String accessToken) {
        // The entry is removed before dispatch, which reopens the guard for this code; 93001
        // ignores the stored parameters and passes null.
        Object[] dataObjectArray_tmp = requestParamDataMap.remove(requestCode);

        if (requestCode == 93001) {
	        requestLabelAllAPI(accessToken, requestCode, null);
        } else if (requestCode == 94002) {
	        requestLabelAllAPI(accessToken, requestCode, dataObjectArray_tmp);
        } else if (requestCode == 94003) {
	        requestLabelAllAPI(accessToken, requestCode, dataObjectArray_tmp);
        } else if (requestCode == 94005) {
	        requestLabelAllAPI(accessToken, requestCode, dataObjectArray_tmp);
        } else if (requestCode == 94004) {
	        requestLabelAllAPI(accessToken, requestCode, dataObjectArray_tmp);
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String bearerAccessToken) {
        // Resumes a parked request through the same dispatch, now with the token delivered by the
        // callback.
        runAuthRequestCode(requestCode, bearerAccessToken);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable throwable) {
        // The parked parameters are dropped so later requests with this code are not blocked, then
        // the loading bar is hidden and the login screen is opened.
        requestParamDataMap.remove(requestCode);
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }
}
