/*
 * Lets the user choose which menu entry opens first, picked from a sitemap fetched from the
 * server. onCreate builds the views, then starts the chain getAuthorization → runAuthRequestCode →
 * requestConfigBeginningActivity. The sitemap response goes to setUIData, which builds group and
 * child items, marks the saved choice (or falls back through resetCheck), and expands that group.
 * Adapter taps update mSelectedID and mSelectedMenuPath in memory only. The top-right button
 * writes them to SharedData, a failed fetch offers a retry dialog, and a failed authorization
 * sends the user to login.
 */
package com.valdaren.newsleader.menu.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.BeginningExpandableAdapter;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.SharedData.BeginningValue;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.SitemapModel;
import com.valdaren.newsleader.net.model.SitemapModel.DataModel.SubList;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.vo.DrawerMenuInfo;
import com.valdaren.newsleader.vo.DrawerMenuVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 초기화면설정
 */
public class SettingBeginningActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
	/**
	 * Request code passed through the authorization callbacks so that runAuthRequestCode knows to
	 * fetch the sitemap.
	 */
	private static final int REQUEST_CODE_BEGINNING_SITEMAP = 90001;

	private Context mContext;
	private ExpandableListView mExpandableListView;
	private BeginningExpandableAdapter mBeginningExpandableAdapter;
	/**
	 * Called by the adapter when an item is tapped. Only names longer than one character are
	 * accepted, and the new choice stays in memory until the save button stores it.
	 */
	BeginningExpandableAdapter.OnSetMenuListener onSetMenuListener = new BeginningExpandableAdapter.OnSetMenuListener() {
		@Override
		public void onSetMenu(String menuName, String code, final String menuPath, final String id) {
			if(menuName != null && menuName.length() > 1) {
				tv_menu_name.setText("'" + menuName + "'");
				mSelectedID = id;
				mSelectedMenuPath = menuPath;
			}
		}
	};
	private ArrayList<DrawerMenuVO> mDrawerMenuList;
	/**
	 * The current choice, seeded from SharedData in setUIData, changed by taps or resetCheck, and
	 * written back on save.
	 */
	private String mSelectedID = "";
	private String mSelectedMenuPath = "";
	private FontTextView tv_menu_name, tv_next_word;
	/**
	 * Stays -1 until setUIData finds the saved item or resetCheck sets it to 0.
	 */
	private int mExpandGroupIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		// initView must run before getData, because setUIData writes to the adapter and to
		// tv_menu_name when the response arrives.
		setContentView(R.layout.act_setting_beginning);
		initView();
		getData();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// The slide animation is applied right after finish so the screen leaves toward the right.
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	private void getData() {
		// Only starts the asynchronous chain; the list is filled later, inside the network
		// callback.
		getAuthorization(REQUEST_CODE_BEGINNING_SITEMAP);
	}

	private void initView() {
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		findViewById(R.id.btn_top_right).setOnClickListener(onClickListener);
		tv_menu_name = (FontTextView)findViewById(R.id.tv_menu_name);
		tv_next_word = (FontTextView)findViewById(R.id.tv_next_word);

		mExpandableListView = (ExpandableListView) findViewById(R.id.ex_list);
		mBeginningExpandableAdapter = new BeginningExpandableAdapter(mContext, mExpandableListView, onSetMenuListener);
		mExpandableListView.setAdapter(mBeginningExpandableAdapter);
		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});
	}

	
	private void setUIData(final SitemapModel sitemapModel) {
		// Both keys default to "" when nothing has been saved yet.
		String beginningID = (String) SharedData.getSharedData(mContext, BeginningValue.BEGINNING_ID.name(), "");
		final String beginningMenuPath = (String) SharedData.getSharedData(mContext, BeginningValue.BEGINNING_MENU_PATH.name(), "");
		
		mSelectedID = beginningID;
		mSelectedMenuPath = beginningMenuPath;

		// The list is rebuilt from scratch on every response, so a retry does not duplicate
		// entries.
		mDrawerMenuList = new ArrayList<DrawerMenuVO>();
		final List<SitemapModel.DataModel> GROUP_LIST = sitemapModel.getDATA();
		boolean isExistID = false;
		int existChildIndex = -1;
		for (int group_index = 0; group_index < GROUP_LIST.size(); group_index++) {
			final DrawerMenuVO parentItem = new DrawerMenuVO();
			parentItem.CODE = GROUP_LIST.get(group_index).getCODE_ID();
			parentItem.ID = GROUP_LIST.get(group_index).getID();
			parentItem.NAME = GROUP_LIST.get(group_index).getNAME();
			parentItem.MENU_PATH = GROUP_LIST.get(group_index).getMENU_PATH();
			// The icon file name is reduced to a drawable resource name, e.g. "icon.png" becomes
			// "icon", and then looked up in this package. getIdentifier returns 0 when no drawable
			// has that name.
			String drawableName = GROUP_LIST.get(group_index).getICON_SET();
			if(!TextUtils.isEmpty(drawableName)) {
				if(drawableName.endsWith(".png")) {
					drawableName = drawableName.replace(".png","");
				}
				parentItem.ICON_SET = getResources().getIdentifier(drawableName, "drawable", getPackageName());
			}
			final List<SubList> DATA_LIST = GROUP_LIST.get(group_index).getSUB_LIST();
			// Groups with children are matched by child ID; a group with no children is matched by
			// its own ID, so only childless groups can be selected as a whole.
			if (DATA_LIST != null && DATA_LIST.size() > 0) {
				for (int child_index = 0; child_index < DATA_LIST.size(); child_index++) {
					final SubList subMenuVO = DATA_LIST.get(child_index);
					DrawerMenuInfo childItem = new DrawerMenuInfo();
					childItem.CHILD_CODE = subMenuVO.getCODE_ID();
					childItem.CHILD_ID = subMenuVO.getID();
					childItem.GROUP_NAME = GROUP_LIST.get(group_index).getNAME();
					childItem.CHILD_NAME = subMenuVO.getNAME();
					childItem.CHILD_MENU_PATH = subMenuVO.getMENU_PATH();
					childItem.CHILD_URL = "";
					// If several items match the saved ID, the last one decides mExpandGroupIndex
					// and existChildIndex.
					if(beginningID.equals(subMenuVO.getID())) {
						mExpandGroupIndex = group_index;
						childItem.isCheck = true;
						tv_menu_name.setText("'" + GROUP_LIST.get(group_index).getNAME() + " > " + subMenuVO.getNAME() + "'");
						isExistID = true;
						existChildIndex = child_index;
					}
					parentItem.add(childItem);
				}
			} else {
				if(beginningID.equals(GROUP_LIST.get(group_index).getID())) {
					mExpandGroupIndex = group_index;
					parentItem.isCheck = true;
					tv_menu_name.setText("'" + GROUP_LIST.get(group_index).getNAME() + "'");
					isExistID = true;
				}
			}
			mDrawerMenuList.add(parentItem);
		}
		
		// When the saved ID is not in the current sitemap, resetCheck picks the first entry and
		// saves it at once.
		if(!isExistID) { // 마지막 ID값이 없음...
			resetCheck();
		}
		// The data has to be set on the adapter before groups can be expanded or selected below.
		mBeginningExpandableAdapter.setData(mDrawerMenuList);
		mBeginningExpandableAdapter.notifyDataSetChanged();

		mExpandableListView.expandGroup(mExpandGroupIndex);
		
		// existChildIndex is set only by a child match, so a childless group match, or a
		// resetCheck fallback, selects the group row instead.
		if(existChildIndex != -1) {
			mExpandableListView.setSelectedChild(mExpandGroupIndex,existChildIndex,true);
		} else {
			mExpandableListView.setSelectedGroup(mExpandGroupIndex);
		}
	}
	private void resetCheck() {
		// Falls back to the first group itself if it has no children, otherwise to that group's
		// first child. In both cases the choice is saved to SharedData and in memory, with a null
		// path stored as "".
		if(mDrawerMenuList.get(0).gets().size() == 0) {
			mDrawerMenuList.get(0).isCheck = true;
			tv_menu_name.setText("'" + mDrawerMenuList.get(0).NAME + "'");
			String menuPath = mDrawerMenuList.get(0).MENU_PATH;
			if (menuPath == null) {
				menuPath = "";
			}
			SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_ID.name(), mDrawerMenuList.get(0).ID);
			SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_MENU_PATH.name(), menuPath);
			mSelectedID = mDrawerMenuList.get(0).ID;
			mSelectedMenuPath = menuPath;
		} else {
			((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).isCheck = true;
			tv_menu_name.setText("'" + ((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).GROUP_NAME + " > " + ((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).CHILD_NAME + "'");
			String menuPath = ((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).CHILD_MENU_PATH;
			if (menuPath == null) {
				menuPath = "";
			}
			SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_ID.name(), ((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).CHILD_ID);
			SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_MENU_PATH.name(), menuPath);
			mSelectedID = ((DrawerMenuInfo) mDrawerMenuList.get(0).get(0)).CHILD_ID;
			mSelectedMenuPath = menuPath;
		}
		mExpandGroupIndex = 0;
	}
	
	private void showFailGetDataAlert(final int requestCode) {
		// The positive button reruns the whole authorization and fetch with the same request code;
		// any other button closes the screen.
		CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), getString(R.string.service_network_error), getString(R.string.cancel), getString(R.string.retry), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					getAuthorization(requestCode);
				} else {
					finish();
				}
			}
		});
	}
	/**
	 * Handles the two top-bar buttons through OnOnceClickListener.
	 */
	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View view) {
			switch (view.getId()) {
				case R.id.btn_top_left:
					onBackPressed();
					break;
				case R.id.btn_top_right:
					// Saving stores the in-memory choice, turning a null path into "", and then
					// leaves through onBackPressed.
					Util.Toast(mContext, "초기화면 설정을 저장하였습니다.");

					SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_ID.name(), mSelectedID);
					mSelectedMenuPath = mSelectedMenuPath == null ? "" : mSelectedMenuPath;
					SharedData.saveSharedData(mContext, BeginningValue.BEGINNING_MENU_PATH.name(), mSelectedMenuPath);

					onBackPressed();
					break;
			}
		}
	};
	private void requestConfigBeginningActivity(final String authorization, final int requestCode) {
		RetrofitCall.build(mContext, "", authorization, null, new RetrofitCallAble<SitemapModel>() {
			@Override
			public Call<SitemapModel> getRequestApi(String baseUrl, ApiClientService apiClientService, String authorization) {
				// The sitemap URL comes from app data under SITEMAP_INFO, with {APPCODE} filled
				// in. It stays empty if app is null or the key has no value.
				String _url = "";
				if (app != null) {
					_url = app.data().getUrl("SITEMAP_INFO");
				}
				if (!TextUtils.isEmpty(_url)) {
					_url = _url.replace("{APPCODE}", "AND_PHONE_MNL_KR");
				}
				Util.Log("▷▷▷ Real _url: " + _url);
				return apiClientService.requestSiteMap(authorization, _url);
			}

			@Override
			public void onSucces(SitemapModel model) {
				dismissLoadingBar();
				// Exceptions thrown while building the list lead to the same retry dialog as a
				// failed or unsuccessful response.
				if (model != null && model.isRESULT()) {
					try {
						setUIData(model);
					} catch (Exception e) {
						showFailGetDataAlert(requestCode);
					}
				} else {
					showFailGetDataAlert(requestCode);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				dismissLoadingBar();
				showFailGetDataAlert(requestCode);
			}
		});
	}
	@Override
	public synchronized void getAuthorization(int requestCode) {
		// The loading bar shown here is dismissed in the network callbacks or in
		// onFailureAuthorization. If no token is returned right away, nothing is sent from here;
		// the fetch goes ahead only if onSuccesAuthorization later arrives with this request code.
		showLoadingBar();
		String authToken = "";
		if (app != null) {
			authToken = app.auth().getAuthorization(this, requestCode);
		}
		if (!TextUtils.isEmpty(authToken)) {
			runAuthRequestCode(requestCode, authToken);
		}
	}

	@Override
	public void runAuthRequestCode(int requestCode, String authorization) {
		// Only the sitemap request code triggers a call; any other code is ignored.
		switch (requestCode) {
			case REQUEST_CODE_BEGINNING_SITEMAP:
				requestConfigBeginningActivity(authorization, requestCode);
				break;
		}
	}

	@Override
	public void onSuccesAuthorization(int requestCode, String authorization) {
		runAuthRequestCode(requestCode, authorization);
	}

	@Override
	public void onFailureAuthorization(int requestCode, Throwable error) {
		// A failed authorization hides the loading bar and opens the login screen instead of
		// offering a retry.
		dismissLoadingBar();
		Util.goLoginActivity(this);
	}

}
