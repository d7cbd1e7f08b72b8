/*
 * Shows and edits the user's keyword list (labels of type "M", at most five rows) and a yes/no
 * receive setting, all on one screen. The data is stored on a server. Every server call goes
 * through the same path: getAuthorizationData records the request code and its parameters,
 * getAuthorization fetches an authorization value, and runAuthRequestCode sends the request. Label
 * requests go to requestLabelAllAPI and the press list goes to requestPressList. A successful
 * label response always redraws the screen through setUI, and mReceivedData keeps the last drawn
 * model so a cancelled retry can restore it. Network failures open a retry dialog that sends the
 * same code with the same parameters again.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.LabelModel;
import com.valdaren.newsleader.net.model.PressListModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements AuthSupport.AuthorizationAble so the auth helper can call back into this screen with
 * an authorization value, or with a failure, for a given request code.
 */
public class SettingKeyWordMyOccasionActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    /**
     * Holds the activity itself and is set first in onCreate; the listeners and dialogs below use
     * it as their Context.
     */
    Context mContext = null;

    private ScrollView mScrollView = null;
    private TextView mTvChangeOrder = null;
    private TextView mTvTransSave = null;
    private ChangeableListView mLvPerson = null;
    /**
     * True while the list is in reorder mode. The lay_change_order click handler reads it to
     * decide whether a tap starts reordering or cancels it.
     */
    private boolean mIsTransKeyword = false;
    private KeywordChangeableAdapter mKeywordChangeableAdapter = null;

    private LinearLayout mLayGroupKeywords = null;
    private LayoutInflater mInflaterViewGroupKeyword = null;
    /**
     * Last model drawn by setUI. showFailGetDataAlert redraws from it when a retry is cancelled,
     * which drops any unsaved reorder or checkbox change.
     */
    private LabelModel mReceivedData = null;
    private CheckBox mCbMovementMajor = null;
    /**
     * Press list cached after the first successful fetch, so the ib_what_is button opens the alert
     * without another request.
     */
    private PressListModel mSavedPressListModel = null;

    /**
     * Row limit handed to the adapter each time its data is set.
     */
    private static final int MAXROW = 5;

    /**
     * Pending toast for the checkbox change. The listener sets it, and showToast_MOVEMENTMAJOR
     * shows it once the server has confirmed and then resets it to NONE.
     */
    private int mShowToastType = ToastType.NONE;

    /**
     * The current keyword dialog, or null. It is kept so a second dialog cannot open over it and
     * so server responses can close it or show errors inside it.
     */
    private KeywordEditDialog mKeywordEditDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_setting_keyword_myoccasion);

        // Views and listeners must exist before the first request, because the response to request
        // 93001 fills them through setUI.
        initView();
        getAuthorizationData(93001, null);
    }

    /**
     * Looks up the views, attaches the shared click listener, and connects the adapter to the
     * reorderable list.
     */
    private void initView(){
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
        mScrollView = (ScrollView) findViewById(R.id.scr);
        findViewById(R.id.lay_change_order).setOnClickListener(onClickListener);
        mTvChangeOrder = (TextView)findViewById(R.id.tv_change_order);
        mTvTransSave = (TextView)findViewById(R.id.tv_trans_save);
        mTvTransSave.setOnClickListener(onClickListener);
        findViewById(R.id.ib_what_is).setOnClickListener(onClickListener);
        findViewById(R.id.ib_what_is_insa).setOnClickListener(onClickListener);
        mLvPerson = (ChangeableListView) findViewById(R.id.lv_person);
        mKeywordChangeableAdapter = new KeywordChangeableAdapter(this);
        mLvPerson.setAdapter(mKeywordChangeableAdapter);
        mLayGroupKeywords = (LinearLayout) findViewById(R.id.lay_group_keywords);
        mInflaterViewGroupKeyword = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCbMovementMajor = (CheckBox) findViewById(R.id.cb_movement_major);
        mCbMovementMajor.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // Reads a value from the app's init model footer and builds a styled string around it; the
        // builder is local and is not attached to any view here.
        String UserStatusCount =  app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE();
        String UserStatus = getString(R.string.set_keyword_info01)+"  " + UserStatusCount  ;

        int iTemp = UserStatus.indexOf("02-");
        SpannableStringBuilder builder = new SpannableStringBuilder(UserStatus);
        builder.setSpan(new StyleSpan(Typeface.BOLD), iTemp, UserStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1792cc")), iTemp, UserStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underLineSpan = new UnderlineSpan();
        builder.setSpan(underLineSpan, iTemp, UserStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Redraws the keyword list and the checkbox from a server model. This method runs after every
     * successful label request, not only the first load.
     */
    private void setUI(LabelModel labelModel){
        setInsaKeyword(mScrollView, labelModel.getDATA());
        mReceivedData = labelModel;
        // The listener is removed while the state is set from code. Otherwise setChecked would
        // fire onCheckedChanged and send an unwanted 94006 request each time the screen redraws.
        mCbMovementMajor.setOnCheckedChangeListener(null);
        // Only the exact value "Y" checks the box; "N", or any other value, leaves it unchecked.
        if(labelModel.getMOVEMENT_MAJOR().equals("Y"))
            mCbMovementMajor.setChecked(true);
        else
            mCbMovementMajor.setChecked(false);
        mCbMovementMajor.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Wires the adapter and the list to each other and gives the adapter only the labels of type
     * "M". The listeners are replaced on every redraw, so they always refer to the current adapter
     * data.
     */
    private void setInsaKeyword(final ScrollView scrollView, final List<LabelModel.Data> dataList){

        mKeywordChangeableAdapter.setListener(new KeywordChangeableAdapter.Listener() {
            @Override public void onGrab(int position, RelativeLayout view) {
                // Stops the enclosing ScrollView from taking over the touch stream, so a drag
                // started on a row moves the row instead of scrolling the page.
                scrollView.requestDisallowInterceptTouchEvent(true);
                mLvPerson.onGrab(position, view);
            }
            @Override
            public void onAdd(int position, List<LabelModel.Data> dataList){
                showKeywordEditDialog(position, true, dataList);
            }

            @Override
            public void onEdit(int position, List<LabelModel.Data> dataList){
                showKeywordEditDialog(position, false, dataList);
            }
        });
        mLvPerson.setListener(new ChangeableListView.Listener() {
            // The list view reports a swap of two positions while dragging, and the adapter
            // carries out the swap in its own data.
            @Override public void swapElements(int indexOne, int indexTwo) {
                mKeywordChangeableAdapter.change(indexOne, indexTwo);
            }
        });

        // A response with no DATA still gets an empty list, so the adapter always has a list to
        // draw.
        if(dataList == null){

            List<LabelModel.Data> tempList = new ArrayList<>();
            mKeywordChangeableAdapter.setData(tempList, MAXROW);
        }else{
            List<LabelModel.Data> tempList = new ArrayList<>(); //keyword
            for(int i=0; i < dataList.size(); i++){
                LabelModel.Data labelData = dataList.get(i);

                // Only type "M" passes; for example, from types M, X, M the first and third
                // entries are kept, in that order.
                if(labelData.getLABEL_TYPE().equals("M"))
                    tempList.add(labelData);
            }
            mKeywordChangeableAdapter.setData(tempList, MAXROW);
        }

        mKeywordChangeableAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the LABEL_SEQ of each row in its current order with "^", skipping null or empty
     * values. For example, rows with sequences "12", "", "7" give "12^" then "12^7^", and the last
     * caret is deleted, leaving "12^7".
     */
    private String getKeywordOrderEditResult(List<LabelModel.Data> dataList){
        StringBuffer orderResult = new StringBuffer();

        for(int i = 0; i < dataList.size(); i++){
            if(dataList.get(i).getLABEL_SEQ() != null && !dataList.get(i).getLABEL_SEQ().equals(""))
                orderResult.append(dataList.get(i).getLABEL_SEQ()).append("^");
        }
        orderResult.deleteCharAt(orderResult.length()-1);

        return orderResult.toString();
    }

    /**
     * Switches the screen into or out of reorder mode. It updates the flag, the button text and
     * icon, the save button, the adapter mode, and a dim overlay.
     */
    private void changeUIForKeywordOrderEdit(boolean isOrderEdit){
        if(isOrderEdit){
            mIsTransKeyword = true;
            mTvChangeOrder.setText(R.string.set_keyword_trans_end);
            mTvTransSave.setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.iv_change_order)).setImageResource(R.drawable.icon_searchmore_x);
            mKeywordChangeableAdapter.setTransMode(true);
            mKeywordChangeableAdapter.notifyDataSetChanged();
            // In reorder mode the overlay gets the shared click listener, which has no case for
            // its id, so clicks on it do nothing.
            findViewById(R.id.view_dim).setVisibility(View.VISIBLE);
            findViewById(R.id.view_dim).setOnClickListener(onClickListener);
        }else{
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

    /**
     * Sends the new Y/N value to the server as request 94006 and records which toast to show once
     * the reply arrives.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String sendYn = isChecked ? "Y" : "N";
            if(isChecked)
                mShowToastType = ToastType.MOVEMENTMAJOR_ENABLE;
            else
                mShowToastType = ToastType.MOVEMENTMAJOR_DISABLE;
            getAuthorizationData(94006, new Object[]{ sendYn } );
        }
    };

    /**
     * One click listener for every button on the screen; it switches on the view id.
     */
    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View view) {
            switch (view.getId()){
                case R.id.btn_top_left:
                    onBackPressed();
                    break;
                case R.id.ib_what_is:
                    // The press list is fetched once with request 93002; requestPressList stores
                    // it after showing it, so later taps use the copy.
                    if(mSavedPressListModel != null){
                        showPressListAlert(mSavedPressListModel);
                    }else{
                        getAuthorizationData(93002, null);
                    }
                    break;
                case R.id.ib_what_is_insa:
                    CustomAlertDialog.showOne(mContext, getString(R.string.set_keyword_info_insa_title),getString(R.string.set_keyword_info_insa_body) , getString(R.string.alert_confirm), null);
                    break;

                case R.id.lay_change_order:
                    // Reordering needs at least one keyword row; with none, a toast is shown and
                    // the mode does not change.
                    if(!mKeywordChangeableAdapter.isHavePersonKeywordData())
                        Util.Toast(mContext, "먼저 인사부고 키워드를 추가해주세요.");
                    else{
                        if(mIsTransKeyword){ //순서변경 종료
                            // Ending reorder mode without saving puts the rows back in the order
                            // they had before reordering began.
                            mKeywordChangeableAdapter.returnToChangeBefore();
                            changeUIForKeywordOrderEdit(false);
                        }
                        else           //순서변경 시작
                            changeUIForKeywordOrderEdit(true);
                    }

                    break;

                case R.id.tv_trans_save: //순서변경 완료후 저장 버튼
                    // Leaves reorder mode first and then sends the new order as request 94002; the
                    // server reply redraws the list through setUI.
                    changeUIForKeywordOrderEdit(false);
                    String orderResult = getKeywordOrderEditResult(mKeywordChangeableAdapter.getDataList());
                    getAuthorizationData(94002, new Object[]{ orderResult } );
                    break;
            }
        }
    };

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /**
     * Pending requests keyed by request code, each holding its parameters until runAuthRequestCode
     * takes them out. A key that is still here blocks a second call with the same code.
     */
    private Map<Integer, Object[]> requestParamDataMap = new HashMap<Integer, Object[]>();
    /**
     * Shows a cancel/retry dialog. Retry sends the same code with the same parameters again.
     * Cancel depends on the code: after a failed first load (93001) the screen closes, after a
     * failed press list (93002) nothing happens, and after any change request the last received
     * model is drawn again.
     */
    private void showFailGetDataAlert(String message, final int requestCode, final Object[] requestData){
        CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), message, getString(R.string.cancel), getString(R.string.retry), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    getAuthorizationData(requestCode, requestData);
                }else{
                    if(requestCode == 93001)
                        finish();
                    else if(requestCode == 93002)
                        return;
                    else{
                        try{
                            // Drawing mReceivedData again undoes changes that were only local,
                            // such as a reorder or a toggled checkbox. If nothing was received
                            // yet, setUI throws on the null model and the screen closes.
                            setUI(mReceivedData);
                        }catch (Exception ex){
                            finish();
                        }

                    }
                }
            }
        });
    }

    /**
     * Builds the press-list alert text from two string resources followed by each CODE_NAME plus
     * ", ". For names A and B the text ends "A, B, ", and the last two characters are cut off to
     * leave "A, B".
     */
    private void showPressListAlert(PressListModel pressListModel){
        String info01 =  getString(R.string.set_keyword_info_major_press_body01);
        StringBuffer message = new StringBuffer(info01);
        message.append("\n\n");
        message.append(getString(R.string.set_keyword_info_major_press_body02));
        message.append("\n");
        List<PressListModel.DATA> pressList = pressListModel.getDATA();
        final int size = pressList.size();
        for(int i = 0; i < size; i++){
            message.append(pressList.get(i).getCODE_NAME()).append(", ");
        }
        //마지막 , 제거
        String temp = "";
        if(message.length() > 2) {
            temp = message.toString().substring(0, message.length() - 2);
        }
        CustomAlertDialog.showOne(mContext, getString(R.string.set_keyword_info_major_press_title), temp, getString(R.string.alert_close), null);
    }

    /**
     * Opens the dialog to add or edit a keyword at the given position. If a dialog is already
     * showing it returns, so a double tap cannot stack two dialogs.
     */
    private void showKeywordEditDialog(final int pos, final boolean isCreateMode, final List<LabelModel.Data> dataList){
        if(mKeywordEditDialog != null)
            if(mKeywordEditDialog.isShowDialog())
                return;
        mKeywordEditDialog = new KeywordEditDialog(mContext, isCreateMode, dataList, pos, false, app, new OnOnceClickListener() {
            @Override
            public void onOnceClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_delete:  //인사부고용 키워드 SET 삭제 버튼
                        String title = getString(R.string.set_keyword_delete_confirm_title);
                        String msg = getString(R.string.set_keyword_delete_confirm_body);
                        String cancel = getString(R.string.cancel);
                        String delete = getString(R.string.delete);
                        CustomAlertDialog.showTwoListener(mContext, title, msg, cancel, delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(which == DialogInterface.BUTTON_POSITIVE){
                                    // The dialog closes before the delete request, and the
                                    // LABEL_SEQ is read from the adapter's current row at pos.
                                    mKeywordEditDialog.dismissDialog();
                                    String labelSeq = mKeywordChangeableAdapter.getDataList().get(pos).getLABEL_SEQ();
                                    getAuthorizationData(94004, new Object[]{ labelSeq } );
                                }
                            }
                        });
                        break;
                    case R.id.btn_save:  //인사부고용 키워드 SET 저장 버튼
                        // The save button's tag holds five values: the keyword EditText, the label
                        // type, the send Y/N flag, the stored group keyword, and the group keyword
                        // EditText.
                        Object[] okReturns = (Object[])view.getTag();
                        String keyWord = ((EditText)okReturns[0]).getText().toString();
                        String labelType = (String)okReturns[1];
                        String sendYN = (String)okReturns[2];
                        String groupKeyWord = (String)okReturns[3];
                        String groupKeyWordInput = ((EditText)okReturns[4]).getText().toString().trim();
                        // The check returns an array with a result code at index 0 and the value
                        // to save at index 1.
                        Object[] objReturn = SettingKeywordUtil.effectivenessCheck( keyWord , 3);
                        Object[] objReturnGroup = null;
                        // With sending off, the group keyword is not checked and both group values
                        // are sent as empty strings.
                        if(sendYN.equals("N")){  //인사부고그룹 off
                            objReturnGroup = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, ""};
                            groupKeyWord = "";
                            groupKeyWordInput = "";
                        }else {
                            // With sending on but both group values blank, the check passes and
                            // sendYN is changed to "N". For example, input Y with "" and " " is
                            // sent as N with an empty group keyword.
                            if (groupKeyWordInput.equals("") && groupKeyWord.trim().equals("")) {  //인사부고 그룹키워드가 전혀 없어도 된다.
                                objReturnGroup = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, groupKeyWordInput};
                                sendYN = "N";
                            } else {
                                objReturnGroup = SettingKeywordUtil.effectivenessCheck(groupKeyWordInput, 3);
                                // An empty-input error from the group check counts as a pass here,
                                // because the group keyword is optional.
                                if( ((int)objReturnGroup[0]) == SettingKeywordUtil.ResultCode.ERROR_EMPTY )
                                    objReturnGroup = new Object[]{SettingKeywordUtil.ResultCode.NO_PROBLEM, groupKeyWordInput};
                            }
                        }

                        // The dialog shows the keyword error if there is one; otherwise it shows
                        // the group result, which may be NO_PROBLEM.
                        if((int)objReturn[0] != SettingKeywordUtil.ResultCode.NO_PROBLEM) //키워드 유효성 검사 실패시
                            mKeywordEditDialog.showErrorMessage((int)objReturn[0]);
                        else
                            mKeywordEditDialog.showErrorMessage((int)objReturnGroup[0]);

                        // A request is sent only when both checks pass; otherwise the dialog stays
                        // open with the error.
                        if((int)objReturn[0] == SettingKeywordUtil.ResultCode.NO_PROBLEM
                                && (int)objReturnGroup[0] == SettingKeywordUtil.ResultCode.NO_PROBLEM){ //키워드 & 그룹 키워드 유효성 검사 성공시

                            final String saveKeyword = (String)objReturn[1];

                            final String labelTypeFinal = labelType;
                            final String sendYNFinal = sendYN;
                            final String groupKeyWordFinal = groupKeyWord;
                            final String groupKeyWordInputFinal = groupKeyWordInput;

                            // Create sends request 94003 with five values. Edit sends request
                            // 94005 with the row's LABEL_SEQ added in front, so the two parameter
                            // arrays are shifted by one.
                            if(isCreateMode){
                                getAuthorizationData(94003, new Object[]{ saveKeyword, labelTypeFinal, sendYNFinal, groupKeyWordInputFinal, groupKeyWordFinal } );
                            }else{
                                String labelSeq = mKeywordChangeableAdapter.getDataList().get(pos).getLABEL_SEQ();
                                getAuthorizationData(94005, new Object[]{ labelSeq, saveKeyword, labelTypeFinal, sendYNFinal, groupKeyWordInputFinal, groupKeyWordFinal } );
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Constants for the pending-toast field; NONE means no checkbox change is waiting for
     * confirmation.
     */
    private class ToastType{
        private static final int NONE = -1;
        private static final int MOVEMENTMAJOR_ENABLE = 0;
        private static final int MOVEMENTMAJOR_DISABLE = 1;
    }

    /**
     * Called after each successful label response. It shows the pending checkbox toast only when
     * one was recorded and then clears it, so later saves such as keyword edits show no toast.
     */
    private void showToast_MOVEMENTMAJOR(){

        String toastMessage = "";
        switch(mShowToastType){
            case ToastType.MOVEMENTMAJOR_ENABLE:
                toastMessage = "중앙언론 인사부고 알림을 수신합니다.";
                break;
            case ToastType.MOVEMENTMAJOR_DISABLE:
                toastMessage = "중앙언론 인사부고 알림을 수신하지 않습니다.";
                break;
            default:
                break;
        }
        if(mShowToastType != ToastType.NONE)
            Util.Toast(mContext, toastMessage);
        mShowToastType = ToastType.NONE;
    }

    /**
     * Shows the server's MESSAGE as a toast only when RESULT is false and the message is not
     * empty.
     */
    private void showToast_ServerErrorMsg(LabelModel labelModel){
        if(!labelModel.isRESULT())
            if(labelModel.getMESSAGE() != null && !labelModel.getMESSAGE().equals(""))
                Util.Toast(mContext, labelModel.getMESSAGE());
    }
    /**
     * Shows a server error that cannot be cancelled. If the message contains "[403]", confirming
     * turns auto-login off and closes the screen with RESULT_CANCELED and an ActivityResultLogout
     * extra, so the caller can log the user out.
     */
    private void showFailResultAlert(final String message){
        CustomAlertDialog.showOne_NotCancelAble(mContext, "오류", message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(message.contains("[403]")){
                    SharedData.saveSharedData(mContext, SharedData.Type.AUTO_LOGIN.name(), "N");
                    Intent intent = new Intent();
                    intent.putExtra("ActivityResultLogout", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends every label request through one callback object: getRequestApi picks the endpoint from
     * the request code, and onSucces and onFailure handle every label response the same way.
     */
    private void requestLabelAllAPI(final String token, final int requestCode, final Object[] param){
        RetrofitCallAble<LabelModel> retrofitCallAble = new RetrofitCallAble<LabelModel>() {
            @Override
            public Call<LabelModel> getRequestApi(final String userToken, ApiClientService apiClientService, String authorization) {
                if(requestCode == 93001){
                    String _url = app.data().getUrl("MYINSA_CONFIG");
                    // The URL for 93001 is a template: {APPCODE} and {USER_SEQ} are replaced, and
                    // an empty URL is passed on unchanged, since it has nothing to replace.
                    return apiClientService.getInsaConfigInfo(authorization, (TextUtils.isEmpty(_url)) ? _url : _url.replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{USER_SEQ}", app.data().getUserSeq()) );
                }

                //인사부고 저장하기 (순서)
                else if(requestCode == 94002){
                    String _url = app.data().getUrl("LABEL_ORDER");
                    return apiClientService.setLabelOrder(authorization, _url, app.data().getUserSeq(), (String)param[0] );
                }
                //인사부고 저장하기 (새로생성)
                else if(requestCode == 94003){
                    String _url = app.data().getUrl("LABEL_CREATE");
                    return apiClientService.setLabelCreate(authorization, _url, app.data().getUserSeq(),
                            (String)param[0],
                            "M",
                            (String)param[1],
                            (String)param[2],
                            (String)param[3],
                            (String)param[4]);
                }
                //인사부고 저장하기 (수정)
                else if(requestCode == 94005){
                    String _url = app.data().getUrl("LABEL_UPDATE");
                    return apiClientService.setLabelUpdate(authorization, _url, app.data().getUserSeq(),
                            (String)param[0],
                            (String)param[1],
                            (String)param[2],
                            (String)param[3],
                            (String)param[4],
                            (String)param[5]);
                }
                //인사부고 저장하기 (삭제)
                else if(requestCode == 94004){
                    String _url = app.data().getUrl("LABEL_DELETE");
                    return apiClientService.setLabelDelete(authorization, _url, app.data().getUserSeq(),(String)param[0]);
                }
                // 중앙언론인사부고
                else if(requestCode == 94006){
                    String _url = app.data().getUrl("MAJORPRESS_SENDYN");
                    return apiClientService.setMajorPressSendYN(authorization, _url, app.data().getUserSeq(),(String)param[0]);
                }
                else{
                    // A code without an endpoint returns no call.
                    return null;
                }
            }

            @Override
            public void onSucces(LabelModel labelModel) {
                dismissLoadingBar();
                if(labelModel != null) {
                    if(labelModel.isRESULT()){
                        if(mKeywordEditDialog != null)
                            mKeywordEditDialog.dismissDialog();
                        if(labelModel.getDATA() != null) {
                            try {
                                setUI(labelModel);
                                showToast_MOVEMENTMAJOR();
                                showToast_ServerErrorMsg(labelModel);
                            }catch (Exception ex){
                                String message = getString(R.string.error_server_call);
                                showFailGetDataAlert(message, requestCode, param);
                            }
                        } else {
                            String message = getString(R.string.error_server_call);
                            showFailGetDataAlert(message, requestCode, param);
                        }
                    }else{
                        // With the keyword dialog open, an error is shown inside it so the user
                        // can correct the input. A "[403]" error instead closes the dialog and
                        // goes to the logout alert.
                        if(mKeywordEditDialog != null && mKeywordEditDialog.isShowDialog()){

                            if(labelModel.getMESSAGE().contains("[403]")){
                                mKeywordEditDialog.dismissDialog();
                                showFailResultAlert(labelModel.getMESSAGE());
                            }else
                                mKeywordEditDialog.showErrorMessageFromServer(labelModel.getMESSAGE());
                            return;
                        }
                        showFailResultAlert(labelModel.getMESSAGE());
                    }
                }else{
                    // A null response body is treated like a network failure: the dialog is closed
                    // and a retry is offered.
                    String message = getString(R.string.error_server_call);
                    if(mKeywordEditDialog != null)
                        mKeywordEditDialog.dismissDialog();
                    showFailGetDataAlert(message, requestCode, param);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                dismissLoadingBar();
                // Any open keyword dialog is closed before the retry alert so the two dialogs do
                // not overlap.
                if(mKeywordEditDialog != null)
                    mKeywordEditDialog.dismissDialog();
                String message = getString(R.string.error_server_call);
                showFailGetDataAlert(message, requestCode, param);
            }
        };
        RetrofitCall.build(mContext, "", token, null, retrofitCallAble);
    }

    /**
     * Fetches the press list for the ib_what_is button and shows it. Failures use the retry dialog
     * with null parameters, since request 93002 takes none.
     */
    private void requestPressList(final String token, final int requestCode){
        RetrofitCallAble<PressListModel> retrofitCallAble = new RetrofitCallAble<PressListModel>() {
            @Override
            public Call<PressListModel> getRequestApi(final String userToken, ApiClientService apiClientService, final String authorization) {
                String _url = app.data().getUrl("PRESS_LIST");
                Util.Log("▷▷▷ Real _url: " + _url);
                return apiClientService.getPressList(authorization, _url);
            }

            @Override
            public void onSucces(PressListModel pressListModel) {
                dismissLoadingBar();
                if(pressListModel != null) {
                    if(pressListModel.getRESULT()){
                        try {
                            showPressListAlert(pressListModel);
                            // The list is cached only after showPressListAlert returned without an
                            // exception.
                            mSavedPressListModel = pressListModel;
                        }catch (Exception ex){
                            String message = getString(R.string.error_server_call);
                            showFailGetDataAlert(message, requestCode, null);
                        }
                    }else{
                        String message = getString(R.string.error_server_call);
                        showFailGetDataAlert(message, requestCode, null);
                    }
                }else{
                    String message = getString(R.string.error_server_call);
                    showFailGetDataAlert(message, requestCode, null);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                dismissLoadingBar();
                String message = getString(R.string.error_server_call);
                showFailGetDataAlert(message, requestCode, null);
            }
        };
        RetrofitCall.build(mContext, "", token, null, retrofitCallAble);
    }


    /**
     * Entry point for every server call. A code that is already waiting returns early, which
     * blocks repeated taps. The entry lasts only until runAuthRequestCode removes it, so the block
     * covers the authorization step and not the network call.
     */
    public synchronized void getAuthorizationData(int requestCode, Object[] requestData){
        if(requestParamDataMap.containsKey(requestCode)) //continuous call block
            return;
        requestParamDataMap.put(requestCode, requestData);
        getAuthorization(requestCode);
    }

    @Override
    public synchronized void getAuthorization(int requestCode) {
        showLoadingBar();
        // When this returns a non-empty value, the request runs at once. With an empty value
        // nothing is sent here, and onSuccesAuthorization later runs the same dispatch.
        String authorization = app.auth().getAuthorization(this, requestCode);
        if(!TextUtils.isEmpty(authorization))
            runAuthRequestCode(requestCode, authorization);
    }

    @Override
    public void runAuthRequestCode(int requestCode, String authorizationValue) {
        final int requestCodeFinal = requestCode;
        // Takes the parameters out of the map, which also unblocks the code for the next call.
        // Codes 93001 and 93002 send no parameters, so theirs are ignored.
        Object[] requestParamData = requestParamDataMap.remove(requestCode);
        if (requestCodeFinal == 93001) { //인사부고 설정값 가져오기
            requestLabelAllAPI(authorizationValue, requestCodeFinal, null);
        } else if (requestCodeFinal == 94002) { //인사부고 저장하기 (순서)
            requestLabelAllAPI(authorizationValue, requestCodeFinal, requestParamData);
        } else if (requestCodeFinal == 94003) { //인사부고 저장하기 (새로생성)
            requestLabelAllAPI(authorizationValue, requestCodeFinal, requestParamData);
        } else if (requestCodeFinal == 94005) { //인사부고 저장하기 (수정)
            requestLabelAllAPI(authorizationValue, requestCodeFinal, requestParamData);
        } else if (requestCodeFinal == 94004) { //인사부고 저장하기 (삭제)
            requestLabelAllAPI(authorizationValue, requestCodeFinal, requestParamData);
        } else if (requestCodeFinal == 94006) { // 중앙언론 인사부고 발송
            requestLabelAllAPI(authorizationValue, requestCodeFinal, requestParamData);
        } else if (requestCodeFinal == 93002) { // 중앙언론 리스트
            requestPressList(authorizationValue, requestCodeFinal);
        }
    }
    @Override
    public void onSuccesAuthorization(int requestCode, String authorizationValue) {
        runAuthRequestCode(requestCode, authorizationValue);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable t) {
        // Removes the pending entry so the code is not blocked for good, then sends the user to
        // the login screen.
        requestParamDataMap.remove(requestCode);
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }
}
