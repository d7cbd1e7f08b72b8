/*
 * Shows the My News Room tabs by putting a LayoutParentFragment into fl_content, with act_menu 1
 * and the tab group. The group comes from the intent, or is rebuilt from the app's menu model. The
 * fragment reports scrolling through onHeaderScrollListener, which moves the header and the
 * floating buttons. onCreate also hands the activity to app.mover(), which later calls onPush to
 * open a pushed article. The top-left button goes back without reaching the fragment, while every
 * other click is also passed to onClickSendFragment.
 */
package com.valdaren.newsleader.menu.myroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.BusProvider;
import com.valdaren.newsleader.common.FloatingBtnAnim;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.search.SearchActivity;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.push.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

/**
 * My News Room: hosts a LayoutParentFragment with the MYNEWSROOM menu group (extra "data"). Started
 * without it, the group is rebuilt from the app's menu model the way MainActivity builds it.
 * It registers with MenuMover so a menu move (push) can continue into its tabs.
 */
public class MyNewsRoomActivity extends BaseFragmentActivity {

	private LinearLayout ll_header;
	private LinearLayout ll_btn_group;
	private FloatingBtnAnim mFloatingBtnAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_news_room);
		initView();

		MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu myNewsRoomTabList =
				(MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu) getIntent().getSerializableExtra("data");
		// Without the extra "data" the group is rebuilt; it is still null when the app has no menu
		// model, and that null is what the fragment receives.
		if (myNewsRoomTabList == null) {
			myNewsRoomTabList = getMyNewsRoomTabList();
		}

		// The scroll listener goes in through the constructor, while act_menu and the tab group go
		// in through the arguments Bundle.
		LayoutParentFragment fragment = new LayoutParentFragment(onHeaderScrollListener);
		Bundle args = new Bundle();
		args.putInt("act_menu", 1);
		args.putSerializable("data", myNewsRoomTabList);
		fragment.setArguments(args);
		replaceContent(fragment, R.id.fl_content);

		// When app is null, nothing is registered with the mover, so no push move can reach this
		// screen.
		if (app != null) {
			app.mover().setMyNewsRoomActivityWeakReference(this);
		}
	}

	private void initView() {
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		findViewById(R.id.btn_top_right_1).setOnClickListener(onClickListener);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		ll_btn_group = (LinearLayout) findViewById(R.id.ll_btn_group);

		bt_top = (ImageButton) findViewById(R.id.bt_top);
		bt_top.setOnClickListener(onClickListener);
		bt_search = (ImageButton) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(onClickListener);
		// Drives the floating button group from the sticky value that header scroll callbacks
		// report.
		mFloatingBtnAnim = new FloatingBtnAnim(this, ll_btn_group);
	}

	/**
	 * The non-left MYNEWSROOM groups, rewrapped as one group of child menus (as MainActivity does).
	 * null without a menu model.
	 */
	private MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu getMyNewsRoomTabList() {
		MobileAppMenuModel mobileAppMenuModel = app == null ? null : app.getMobileAppMenuModel();
		if (mobileAppMenuModel == null) {
			Util.LogE("MyNewsRoomActivity >>> mobileAppMenuModel == null");
			return null;
		}

		MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu tabList = null;
		// Each matching non-left MYNEWSROOM entry replaces tabList, so when there are several
		// matches only the last one is returned.
		for (MobileAppMenuModel.MobileAppMenu.AppMenus appMenus : mobileAppMenuModel.getDATA().getMOBILE_APP_MENU().getMENUS()) {
			if (!appMenus.isIS_LEFT_MENU() && "MYNEWSROOM".equals(appMenus.getCATEGORY())) {
				// The model classes are non-static inner classes, which is why each level is
				// created with a chained new on a fresh outer instance.
				tabList = new MobileAppMenuModel().new MobileAppMenu().new AppMenus().new AppGroupMenu();
				tabList.setCATEGORY("MYNEWSROOM");
				List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> newMenuList = new ArrayList<>();
				for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu aMenu : appMenus.getMENU()) {
					// Each group menu is turned into a child menu, so the result has the same
					// shape as a group passed in through the intent.
					newMenuList.add(aMenu.castAppChildMenu());
				}
				tabList.setMENU(newMenuList);
			}
		}
		return tabList;
	}

	/**
	 * Called by MenuMover while a menu move (push) goes through this screen. The push data is taken
	 * from app and cleared; a CONTENT push opens its article.
	 */
	public void onPush() {
		Util.Log("MyNewsRoomActivity >>> onPush");

		Bundle data = null;
		if (app != null) data = app.getPushData();
		// Returns before anything is touched when no push data is pending, so calling onPush with
		// nothing waiting changes nothing.
		if (data == null) return;

		app.setOnPush(null);

		String push_type = data.getString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE);
		// Push types other than CONTENT end here and open nothing, after setOnPush(null) has
		// already been called.
		if (MyFirebaseMessagingService.PushType.CONTENT.name().equals(push_type)) {
			String cid = data.getString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_ID);

			Intent intent = new Intent(this, WebViewPagerActivity.class);
			// The viewer URL is built from the content id; cid is also passed as its own extra.
			intent.putExtra("url", app.data().getViewerUrl(cid));
			intent.putExtra("cid", cid);
			startActivity(intent);
			overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	BaseFragment.OnHeaderScrollListener onHeaderScrollListener = new BaseFragment.OnHeaderScrollListener() {
		@Override
		public void onScrollY(int sticky, int top) {
			// The header is moved by translation only, so the views below it are not laid out
			// again while the list scrolls.
			ll_header.setTranslationY(top);
			if (mFloatingBtnAnim != null)
				mFloatingBtnAnim.setBtnLayout2(sticky);
		}

		@Override
		public void onScrollState(int scrollX) {

		}
	};

	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View v) {
			switch (v.getId()) {
				case R.id.btn_top_left:
					onBackPressed();
					// Uses return instead of break, so a back press is not passed on to
					// onClickSendFragment.
					return;
				case R.id.btn_top_right_1:
					startSettingMainActivity();
					break;
				case R.id.bt_search: {
					Intent intent = new Intent(MyNewsRoomActivity.this, SearchActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					break;
				}
				case R.id.bt_top:
					// Reaches every list page registered on the bus (BaseListFragment.getPost); shown list pages get the click too.
					BusProvider.getInstance().post(Integer.valueOf(0));
					break;
				default:
					break;
			}
			// Settings, search, top and any other ids also reach the current fragment.
			onClickSendFragment(v);
		}
	};
}
