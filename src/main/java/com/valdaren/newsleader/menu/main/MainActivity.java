/*
 * Hosts the main news screen: a bottom tab bar built from the HOMEFOOTER menu entries, a side
 * drawer built from the left menu entries, and a header that scrolls with the active fragment.
 * onCreate builds the views and menus in a fixed order, then either hands push data on, checks a
 * saved start-up menu through an authorized server call, or opens the home tab. Tab selections,
 * drawer clicks and calls from app.mover() all end in setContent or menuRun, which swap fragments
 * into R.id.fl_content or start other activities. Fields such as mLeftMenuGroupId, leftMenuName
 * and mLeftMenuXtra are set by click listeners and read later by the delayed runnables in menuRun.
 */
package com.valdaren.newsleader.menu.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.FloatingBtnAnim;
import com.valdaren.newsleader.common.MenuProcess;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.drawer.DrawerMenu;
import com.valdaren.newsleader.drawer.ExpandableAdapter;
import com.valdaren.newsleader.menu.character.CharacterFragment;
import com.valdaren.newsleader.menu.character.JeboInsaBugoSelectActivity;
import com.valdaren.newsleader.menu.guide.CoachmarkActivity;
import com.valdaren.newsleader.menu.leftmenu.BodoFragment;
import com.valdaren.newsleader.menu.leftmenu.MediaTrendFragment;
import com.valdaren.newsleader.menu.leftmenu.NoticeActivity;
import com.valdaren.newsleader.menu.leftmenu.ScheduleFragment;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;
import com.valdaren.newsleader.menu.search.SearchActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.ExistMenuModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.PushDynamicLinkActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MainActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

	/**
	 * Position of the home tab in tabLayout and homeTabList; also passed to fragments as the
	 * "act_menu" argument.
	 */
	public static final int HOME_1_DEPTH_MENU_INDEX = 0;
	/**
	 * True only during the two-second window FinishTimer opens after the first back press; a
	 * second press while it is true exits.
	 */
	boolean isTwo = false;
	
	Context mContext;
	private EditText mMainHideEdittext;
	DrawerLayout mDrawerLayout; 
	View mMenuView;
	DrawerMenu mDrawerMenu;
	/**
	 * Reset to false by every setContent call; no other assignment is shown.
	 */
	public boolean mIsCreateFirstNewsList;
	private ImageButton mMyNewsRoomBtn;
	MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu myNewsRoomTabList;
	/**
	 * Set by existMenuId when a saved start-up menu ID exists, so onCreate skips selecting the
	 * home tab and waits for the server check instead.
	 */
	private boolean requestExistMenuId;
	private String mHomeMenuId;
	
	TabLayout tabLayout;
	
	ImageView iv_logo;
	TextView tv_title;
	TextView tv_org;
	
	/**
	 * Reports 0 unless the tab bar is VISIBLE, so a GONE or INVISIBLE bar never adds height to the
	 * caller's layout.
	 */
	public int getTabLayoutHeight(){
		if(tabLayout.getVisibility() == View.VISIBLE){
			return tabLayout.getHeight();
		}else{
			return 0;
		}
	}
	
	float lastTopScrollY;
	float lastBottomScrollY;
	
	LinearLayout ll_header;
	LinearLayout ll_btn_group;
	int lastY;

	private FloatingBtnAnim mFloatingBtnAnim =null;
	
	float lastUpBtnGroupY;
	float lastDownBtnGroupY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this activity with the app's mover so the public move methods below can be
		// reached from elsewhere.
		app.mover().setMainActivityWeakReference(this);
		
		Bundle pushData = getIntent().getBundleExtra("pushData");
		if(pushData == null) {
			// The saved start-up menu is checked only on a normal launch; a push launch goes
			// straight to the push target.
			existMenuId();
		}

		setContentView(R.layout.act_main);
		mContext = this;
		// Order matters: initSideMenu fills homeTabList, which initTabMenu needs to build tabs,
		// and Util.selectTab below needs those tabs to exist.
		initView();
		initSideMenu();
		initTabMenu();
		
		if(pushData != null) {
			Util.selectTab(tabLayout, HOME_1_DEPTH_MENU_INDEX);
			// The push bundle is handed on 200 ms later, after the home tab has been selected and
			// its content requested.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					PushDynamicLinkActivity.restartOnPush(app, MainActivity.this, pushData);
				}
			}, 200);
		}else {
			// When a start-up menu check is pending, its callback chooses the screen, so the home
			// tab is not selected here.
			if(!requestExistMenuId) {
				Util.selectTab(tabLayout, HOME_1_DEPTH_MENU_INDEX);
			}
		}
		
		checkAndStartCoachMarkActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		addDrawerListener(mMainActivityDrawerListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		removeDrawerListener(mMainActivityDrawerListener);
	}

	private static final String IS_SHOWED_COACH_MARK_ACT_01 = "IS_SHOWED_COACHMARK_ACT_01";
	private void checkAndStartCoachMarkActivity(){
		// The flag is stored before the coach mark activity is launched 100 ms later, so the guide
		// appears at most once per install.
		boolean isShowCoachActivity = (boolean) SharedData.getSharedData(mContext, IS_SHOWED_COACH_MARK_ACT_01, false);
		if(!isShowCoachActivity) {
			SharedData.saveSharedData(mContext, IS_SHOWED_COACH_MARK_ACT_01, true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent coachMarkActivityIntent = new Intent(MainActivity.this, CoachmarkActivity.class); 
					startActivity(coachMarkActivityIntent);
				}
			}, 100);
		}
	}

	private void existMenuId() {
		// An empty saved value means no start-up menu; the method returns with requestExistMenuId
		// still false.
		mHomeMenuId = (String) SharedData.getSharedData(this, SharedData.BeginningValue.BEGINNING_ID.name(), "");
		if(TextUtils.isEmpty(mHomeMenuId)) {
			return;
		}
		requestExistMenuId = true;
		// Code 99007 is the request code runAuthRequestCode maps to requestExistMenuId.
		getAuthorization(99007);
	}


	private void requestExistMenuId(final String auth) {
		RetrofitCall.build(mContext, "", auth, null, new RetrofitCallAble<ExistMenuModel>() {
			@Override
			public Call<ExistMenuModel> getRequestApi(String baseUrl, ApiClientService service, String token) {
				// The "MENU_EXIST" URL template gets its {APPCODE} and {MENU_ID} placeholders
				// filled; if app is null or the template is empty, the baseUrl passed in is used
				// unchanged.
				if (app != null) {
					baseUrl = app.data().getUrl("MENU_EXIST");
					if(!TextUtils.isEmpty(baseUrl)) {
						baseUrl = baseUrl.replace("{APPCODE}", "AND_PHONE_MNL_KR");
						baseUrl = baseUrl.replace("{MENU_ID}", mHomeMenuId);
					}
				}
				return service.getExistMenuId(auth, baseUrl);
			}
			@Override
			public void onSucces(ExistMenuModel data) {
				if(data != null) {
					if(data.isRESULT()) {
						// Only a result flagged true whose data has USE_YN "Y" leads to
						// goInitMove; every other outcome, including a failed call, falls through
						// to goHome.
						if(data.getDATA() != null && "Y".equals(data.getDATA().getUSE_YN())) {
							Util.Log("requestExistMenuId >>> onSucces >>>getUSE_YN : Y 초기화면 이동");
							app.mover().goInitMove(MainActivity.this);
							return;
						} else {
							Util.LogE("requestExistMenuId >>> onSucces >>>getUSE_YN : N 디폴트 메뉴로 이동");
						}
					} else {
						Util.LogE("requestExistMenuId >>> onSucces >>>data.isRESULT() : false 디폴트 메뉴로 이동");
					}
				} else {
					Util.LogE("requestExistMenuId >>> onSucces >>>data != null 디폴트 메뉴로 이동");
				}
				app.mover().goHome(MainActivity.this);
			}
			@Override
			public void onFailure(Throwable e) {
				Util.LogE("requestExistMenuId >>> onFailure >>> 통신실패. 디폴트 메뉴로 이동");
				app.mover().goHome(MainActivity.this);
			}
		});
	}

	private void initView() {
		findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
		mMyNewsRoomBtn = (ImageButton)findViewById(R.id.btn_top_right_1);
		mMyNewsRoomBtn.setOnClickListener(onClickListener);
		findViewById(R.id.btn_top_right_2).setOnClickListener(onClickListener);
		findViewById(R.id.btn_top_right_3).setOnClickListener(onClickListener);
		ll_header = (LinearLayout)findViewById(R.id.ll_header);
		ll_btn_group = (LinearLayout)findViewById(R.id.ll_btn_group);
		
		iv_logo = (ImageView)findViewById(R.id.iv_logo);
		iv_logo.setOnClickListener(onClickListener);	
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_org = (TextView)findViewById(R.id.tv_org);
		tv_org.setOnClickListener(onClickListener);
		

		// The organisation label stays in its layout default state unless login data with a
		// company name is present.
		if(app != null && app.data().getLoginModelData() != null){
			final String orgName = app.data().getLoginModelData().getDATA().getCOMPANY_NAME();
			if( orgName != null) {
				tv_org.setText(orgName);
				tv_org.setVisibility(View.VISIBLE);
			}
		}



		bt_top = (ImageButton)findViewById(R.id.bt_top);
		bt_top.setOnClickListener(onClickListener);
		
		bt_search = (ImageButton)findViewById(R.id.bt_search);
		bt_search.setOnClickListener(onClickListener);
		// The floating button animator drives ll_btn_group and is fed scroll offsets by
		// onHeaderScrollListener.
		mFloatingBtnAnim = new FloatingBtnAnim(mContext,ll_btn_group);
		mMainHideEdittext = (EditText) findViewById(R.id.mainHideEdittext);
	}

	private void clearContent(){
		// Pops only the top back stack entry; with an empty stack nothing happens. clearAllContent
		// is the call used where the whole stack must go.
		FragmentManager mFragmentManager = getSupportFragmentManager();
		int entryCount = mFragmentManager.getBackStackEntryCount();
		if (0 < entryCount) {
			mFragmentManager.popBackStack();
		}
	}
	
	/**
	 * Extra data of the last clicked drawer entry, forwarded to notice, report and list fragments
	 * by menuRun.
	 */
	private MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra mLeftMenuXtra;
	/**
	 * Side drawer groups from APPSERVICE categories; the child click handler assumes adapter group
	 * positions match these indices.
	 */
	ArrayList<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> leftMenu = new ArrayList<>();
	/**
	 * Bottom icon entries of the drawer from ICONLINK categories; matched to clicked views by
	 * numeric ID.
	 */
	ArrayList<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> leftDownMenu = new ArrayList<>();
	/**
	 * Tab bar entries from HOMEFOOTER categories; after initTabMenu, index i here is tab position
	 * i.
	 */
	ArrayList<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> homeTabList = new ArrayList<>();

	private void initSideMenu(){
		mDrawerLayout = (DrawerLayout) findViewById(R.id.layoutDrawer);
		mMenuView = findViewById(R.id.mainDrawerLayout);
		
		MobileAppMenuModel mobileAppMenuModel = ((YonhapApplication) this.getApplicationContext()).getMobileAppMenuModel();
		// Without a cached menu model the intro activity is started and this method returns,
		// leaving mDrawerMenu null and homeTabList empty, so no tabs are built.
		if(mobileAppMenuModel == null){
			Util.Toast(this,"재시작합니다.");
			startActivity(new Intent(getApplicationContext(), IntroActivity.class));
			return;
		}
		MobileAppMenuModel.MobileAppMenu appMenu = mobileAppMenuModel.getDATA().getMOBILE_APP_MENU();


		// The SQLite helper is opened once around the loop because selectFavriteMenu reads from it
		// for each FAVORITE group, and it is closed right after.
		SQLiteUtil.getInstance(mContext).singletonOpen();

		for (MobileAppMenuModel.MobileAppMenu.AppMenus appMenus : appMenu.getMENUS()) {

			List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> groupMenu = appMenus.getMENU();

			// A non-left MYNEWSROOM category becomes one synthetic group whose children are its
			// groups cast to child menus; it is passed as the "data" extra to MyNewsRoomActivity.
			if(!appMenus.isIS_LEFT_MENU() && appMenus.getCATEGORY().equals("MYNEWSROOM")) {
				myNewsRoomTabList = new MobileAppMenuModel().new MobileAppMenu().new AppMenus().new AppGroupMenu();
				myNewsRoomTabList.setCATEGORY("MYNEWSROOM");
				List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> newMenuList = new ArrayList<>();
				for(MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu aMenu : groupMenu) {
					MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu cMenu = aMenu.castAppChildMenu();
					newMenuList.add(cMenu);
				}
				myNewsRoomTabList.setMENU(newMenuList);
			}

			// Each group is routed by its category's left flag and name: ICONLINK to leftDownMenu,
			// APPSERVICE to leftMenu, HOMEFOOTER to homeTabList; other categories add nothing
			// here.
			for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu menu : groupMenu) {
				if(appMenus.isIS_LEFT_MENU() && appMenus.getCATEGORY().equals("ICONLINK")){
					leftDownMenu.add(menu);

				}else if(appMenus.isIS_LEFT_MENU() && appMenus.getCATEGORY().equals("APPSERVICE")){
					// A FAVORITE group's children are replaced with the favorites
					// selectFavriteMenu picks from the sibling groups.
					if(menu.getTYPE().equals("FAVORITE")){
						menu.setMENU(SQLiteUtil.getInstance(mContext).selectFavriteMenu(groupMenu));
						leftMenu.add(menu);
					}else{
						leftMenu.add(menu);
					}

				}else if(!appMenus.isIS_LEFT_MENU() && appMenus.getCATEGORY().equals("HOMEFOOTER")){
					homeTabList.add(menu);
				}
			}
		}
		SQLiteUtil.getInstance(mContext).singletonClose();
		// The drawer is built from the lists filled above together with the three listeners that
		// run menu actions.
		mDrawerMenu = new DrawerMenu(mMenuView, this, leftMenu, leftDownMenu, mLeftMenuListener, 
				mLeftChildMenuListener, mLeftDownMenuListener);
	}

	private void initTabMenu(){
		tabLayout = (TabLayout) findViewById(R.id.tabs); 
		// The listener is attached before tabs are added; tabs are added unselected, so nothing
		// loads until a tab is selected explicitly.
		tabLayout.addOnTabSelectedListener(onTabSelectedListener);

		// The loop index is stepped back whenever an entry is removed, so each entry is visited
		// once and tab positions stay equal to list indices.
		for (int i = 0; i < homeTabList.size(); i++){
			TabLayout.Tab tab = tabLayout.newTab();
			View view = getLayoutInflater().inflate(R.layout.view_icon_main_tab_layout, null, false);
			FontTextView title = (FontTextView) view.findViewById(R.id.title);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);

			tab.setCustomView(view);

			title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			title.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			
			title.setText(homeTabList.get(i).getNAME());

			String setName = "";
			String urlName = "";
			String iconSet = homeTabList.get(i).getICON_SET();
			String iconUrl = homeTabList.get(i).getICON_URL();
        	
        	// A non-null ICON_SET wins even when it is empty, so an entry with ICON_SET "" and an
        	// ICON_URL is treated as having no icon and is removed.
        	if(iconSet != null){
        		setName = iconSet.trim();
        	}else if(!TextUtils.isEmpty(iconUrl)){
        		urlName = iconUrl.trim();
        	}
			
			// ICON_SET holds "normal.png|selected.png" drawable names
			if(setName.endsWith(".png")){
				// "tab_a.png|tab_a_on.png" splits into "tab_a.png" and "tab_a_on.png"; cutting the
				// last four characters gives drawable names "tab_a" and "tab_a_on", looked up by
				// name in this package.
				String[] names = setName.split("\\|");
				String normal = names[0];
				String img1 = normal.substring(0, normal.length()-4);
				String selected = names[1];
				String img2 = selected.substring(0, selected.length()-4);

				int normalId = mContext.getResources().getIdentifier(img1, "drawable", mContext.getPackageName());
				int selectedId = mContext.getResources().getIdentifier(img2, "drawable", mContext.getPackageName());

				// A StateListDrawable picks the first matching state in insertion order, so the
				// empty state set, which matches everything, has to be added last.
				StateListDrawable drawable = new StateListDrawable();
				try {
					drawable.addState(new int[]{android.R.attr.state_pressed}, mContext.getResources().getDrawable(selectedId));
				} catch (Resources.NotFoundException e) {
					Util.LogE(e.getMessage()); 
				}
				try {
					drawable.addState(new int[]{android.R.attr.state_selected}, mContext.getResources().getDrawable(selectedId));	
				} catch (Resources.NotFoundException e) {
					Util.LogE(e.getMessage()); 
				}
				try {
					drawable.addState(new int[]{}, mContext.getResources().getDrawable(normalId));
				} catch (Resources.NotFoundException e) {
					Util.LogE(e.getMessage()); 
				}
				icon.setImageDrawable(drawable);
			}
			
			// Entries with neither an icon set nor an icon URL get no tab and leave homeTabList;
			// the continue skips adding the tab.
			if(TextUtils.isEmpty(setName)&&TextUtils.isEmpty(urlName)){
				homeTabList.remove(i--);
				continue;
			}
			title.setTextColor(Util.getColor(mContext, R.color.color_40474d));
			title.setFontType(mContext, 0);
			icon.setSelected(false);
			// Added without selecting, so onTabSelected does not fire while the bar is being
			// built.
			tabLayout.addTab(tab,false);
		}
	}
	
	public void leftMenuSelectEffect(Context context, String menuId){
		// Proceeds only when called with the exact application context object, a reference check;
		// internal calls pass getApplicationContext() to get through.
		if(context != this.getApplicationContext()){
			return ;
		}
		if(mDrawerMenu != null){
			mDrawerMenu.setSelMenuID(menuId);
		}
	}
	
	private String mLeftMenuGroupId, mLeftMenuOldMenuId;
	private String leftMenuName;
	/**
	 * Handles drawer group taps; groups with children return false so the list view expands or
	 * collapses them itself.
	 */
	private ExpandableListView.OnGroupClickListener mLeftMenuListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, final View v, final int groupPosition, long id) {
			final ExpandableAdapter leftMenuAdapter = (ExpandableAdapter)parent.getExpandableListAdapter();
			if(leftMenuAdapter.getChildrenCount(groupPosition) <= 0){
				// A childless group at position 3 is also left to the list view and runs no menu
				// action.
				if(groupPosition == 3){
	                return false;
	             }
				
				mDrawerLayout.closeDrawers();
				leftMenuName = leftMenuAdapter.getGroup(groupPosition);
				final String linkType = leftMenuAdapter.getGroupLinkType(groupPosition);
				final String linkValue = leftMenuAdapter.getGroupLinkValue(groupPosition);
				mLeftMenuGroupId = leftMenuAdapter.getGroupMenuId(groupPosition);
				mLeftMenuOldMenuId = leftMenuAdapter.getmSelMenuID();
				
				// For an EXTERN link the highlight stays on the previously selected menu; other
				// link types highlight the tapped group.
				if(linkType.equals(MenuProcess.LinkType.EXTERN.toString())){
					leftMenuSelectEffect(getApplicationContext(), mLeftMenuOldMenuId);
				}else {
					leftMenuSelectEffect(getApplicationContext(), mLeftMenuGroupId);
				}
				mLeftMenuXtra = leftMenuAdapter.getGroupXtra(groupPosition);
				// The fields set above are read later by menuRun's handlers, so they must be
				// assigned before this call; its result tells the list view whether the tap was
				// consumed.
				boolean result = menuRun(linkType, linkValue);
				return result;
			}
			return false;
		}
	};
	
	/**
	 * Handles drawer child taps; goLeftMenu also calls it directly with a null view, which this
	 * code never reads.
	 */
	private ExpandableListView.OnChildClickListener mLeftChildMenuListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
			mDrawerLayout.closeDrawers();
			ll_header.setTranslationY(0);
			final ExpandableAdapter leftMenuAdapter = (ExpandableAdapter)parent.getExpandableListAdapter();
			leftMenuAdapter.getGroup(groupPosition);
			Util.stringToLong(leftMenuAdapter.getGroupMenuId(groupPosition));
			leftMenuName = leftMenuAdapter.getChild(groupPosition, childPosition);
			String childMenuId = leftMenuAdapter.getChildMenuId(groupPosition, childPosition);
			mLeftMenuGroupId = childMenuId;
            String myMenuType = leftMenuAdapter.getGroupMenu(groupPosition).getMENU().get(childPosition).getTYPE();
            String myLinkType = leftMenuAdapter.getGroupMenu(groupPosition).getMENU().get(childPosition).getLINK_TYPE();
            String myLinkValue = leftMenuAdapter.getGroupMenu(groupPosition).getMENU().get(childPosition).getLINK_VALUE();
			
			// EXTERN children leave the drawer highlight where it was.
			if(!myLinkType.equals(MenuProcess.LinkType.EXTERN.toString())){
				leftMenuSelectEffect(getApplicationContext(), childMenuId);
			}
			
			// a favorite entry is redirected to the same menu inside its parent group
			if(myMenuType != null && "FAVORITE".equals(myMenuType.toUpperCase())){
				// A favorite is replayed as a click on the child with the same name inside the
				// group named by PARENT_NAME; if no such child is found the tap is consumed and
				// nothing runs.
				final String parentName = leftMenu.get(groupPosition).getMENU().get(childPosition).getPARENT_NAME();
				for(int i = 0; i < leftMenu.size();i++){
					if(leftMenu.get(i).getNAME().equals(parentName)){
						for(int j =0; j<leftMenu.get(i).getMENU().size(); j++){
							if(leftMenu.get(i).getMENU().get(j).getNAME().equals(leftMenuName)){
								return mLeftChildMenuListener.onChildClick(parent, v, i, j, id);
							}
						}
					}
				}
				return true;
            }
			boolean result = menuRun(myLinkType, myLinkValue);
			return result;
		}
	};
	

	/**
	 * Restyles tab titles on selection changes and loads the selected tab's content into the
	 * fragment container.
	 */
	TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			
			View customView = tab.getCustomView();
			if(customView == null){
				return;
			}
			FontTextView textView = (FontTextView)customView.findViewById(R.id.title);
			if(textView != null){
				textView.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
				textView.setFontType(mContext, 1);
			}

			// Tab position is used directly as an index into homeTabList, which initTabMenu keeps
			// aligned.
			int position = tab.getPosition();
			setContent(position);
			((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tabLayout.getWindowToken(), 0);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			View customView = tab.getCustomView();
			if(customView != null){
				FontTextView textView = (FontTextView)customView.findViewById(R.id.title);
				if(textView != null){
					textView.setTextColor(Util.getColor(mContext, R.color.color_40474d));
					textView.setFontType(mContext, 0);
				}
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
		}
	};

	/**
	 * Finds the bottom icon entry whose numeric ID equals the clicked view's ID and runs its link.
	 */
	public View.OnClickListener mLeftDownMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mDrawerLayout.closeDrawers();
			ll_header.setTranslationY(0);
			String tapName ="";
			String linkType = "", linkValue = "";
			
			MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra xtra = null;
			String id = "";
			// If no entry matches, id keeps the last entry's ID, xtra is null and the link type
			// and value stay empty strings.
			for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu menu : leftDownMenu) {
				id = menu.getID();
				if(id != null && Util.stringToInt(id) == v.getId()){ 
					xtra = menu.getXTRA_1();
					tapName = menu.getNAME();
					linkType = menu.getLINK_TYPE();
					linkValue = menu.getLINK_VALUE();
					leftMenuName = tapName;
					break;
				}
			}
			mLeftMenuGroupId = id;
			mLeftMenuXtra =  xtra;
			menuRun(linkType, linkValue);
		}
	};


	private void setContent(int position) {
		ll_header.setTranslationY(0);
		Bundle args = new Bundle();
		// The position string doubles as the fragment tag, so tab 2 is replaced into the container
		// under tag "2".
		String home_fragment_tag = String .valueOf(position);

		homeTabList.get(position).getLINK_VALUE();
		String viewName = homeTabList.get(position).getVIEW_NAME();

		MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu componentData = homeTabList.get(position);
		
		Fragment fragment = null; 
		
		if (componentData  != null){
            // VIEW_NAME picks the fragment: "home_ppsrch" gets a CharacterFragment with only
            // "data"; every other name gets a LayoutParentFragment with "act_menu", "data" and
            // "fragment_tag".
            if("home_my".equals(viewName)){
                fragment = new LayoutParentFragment(onHeaderScrollListener);
				args.putInt("act_menu", HOME_1_DEPTH_MENU_INDEX);

                args.putSerializable("data",componentData);
                args.putString("fragment_tag",home_fragment_tag);
                        
                fragment.setArguments(args);
            }else if("home_inbu".equals(viewName)){
                fragment = new LayoutParentFragment(onHeaderScrollListener);
				args.putInt("act_menu", HOME_1_DEPTH_MENU_INDEX);

				args.putSerializable("data", componentData);
				args.putString("fragment_tag",home_fragment_tag);

                fragment.setArguments(args);
            }else if("home_ppsrch".equals(viewName)){
                fragment = CharacterFragment.newInstance(onHeaderScrollListener);
				args.putSerializable("data", componentData);
				fragment.setArguments(args);
            }else{
                // Unlisted view names additionally pass "tab_layout_mode" 0.
                fragment = new LayoutParentFragment(onHeaderScrollListener);
				args.putInt("act_menu", HOME_1_DEPTH_MENU_INDEX);

				args.putSerializable("data", componentData);
				args.putString("fragment_tag",home_fragment_tag);
				args.putInt("tab_layout_mode", 0);
				fragment.setArguments(args);
			}
			mIsCreateFirstNewsList = false;

			if(fragment != null){
				replaceContent(fragment, R.id.fl_content, home_fragment_tag);
			}
		}
	}

	/**
	 * Moves the header by the fragment's scroll offset and hands the sticky value to the floating
	 * button animator.
	 */
	BaseFragment.OnHeaderScrollListener onHeaderScrollListener = new BaseFragment.OnHeaderScrollListener() {
		@Override
		public void onScrollY(int sticky, int top) {
			ll_header.setTranslationY(top);
			if(mFloatingBtnAnim != null)
				mFloatingBtnAnim.setBtnLayout2(sticky);
		}

		@Override
		public void onScrollState(int scrollX) {
			
		}
	};

	private boolean menuRun(String linkType, String linkValue) {
		
		// Passes the link type and value to MenuProcess.run with handlers for data lists, in-app
		// pages and web views; the boolean it returns becomes the caller's click result.
		return MenuProcess.run(this,new MenuProcess.MenuLinkTypeData() {
			@Override
			public void runLinkTypeData(final String tap_VALUE) {
				// Clears all content and shows the tab bar at once, then 200 ms later opens a
				// NewsListFragment for the link URL under mLeftMenuGroupId, and 300 ms after that
				// hides the tab bar.
				final Handler h = new Handler();
				leftMenuSelectEffect(getApplicationContext(),mLeftMenuGroupId);
				mDrawerLayout.closeDrawers();
				clearAllContent();
				tabLayout.setVisibility(View.VISIBLE);
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						ll_header.setTranslationY(0);
						BaseFragment fragment = new NewsListFragment(onHeaderScrollListener, null);
						Bundle args = new Bundle();
						args.putInt("act_menu",HOME_1_DEPTH_MENU_INDEX);
						args.putInt("force_depth",1);
						args.putSerializable("url", tap_VALUE);
						// leftMenuName is read when this runnable fires, not when the menu was
						// clicked.
						args.putString("tap_name",leftMenuName);
						fragment.setArguments(args);
						changeContent(fragment, mLeftMenuGroupId, R.id.fl_content);
						
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								tabLayout.setVisibility(TabLayout.GONE);
							}
						}, 300);
					}
				}, 200);
			}
		},new MenuProcess.MenuLinkTypeAppPage() {
			@Override
			public void runLinkTypeAppPage(final String linkValue) {
				// Page names are lower-cased first, so "Notice" and "notice" reach the same case;
				// unknown names fall to default and do nothing.
				String appPage = linkValue.toLowerCase();
				Handler h = new Handler();
				switch(appPage)
				{
					case "insabugojebo":
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								mDrawerLayout.closeDrawers();
								startActivity(new Intent(MainActivity.this, JeboInsaBugoSelectActivity.class));
							}
						}, 250);
						break;

					// Opens the news room as a separate activity, so the drawer highlight goes
					// back to the previous menu and home is marked before starting it.
					case "room_home":
						clearAllContent();

						leftMenuSelectEffect(getApplicationContext(), mLeftMenuOldMenuId);
						leftMenuHomeSelect();

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(mContext, MyNewsRoomActivity.class);
								intent.putExtra("data", myNewsRoomTabList);
								startActivity(intent);
								overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
							}
						}, 200);
						
						break;

					// Notice and report pop only the top fragment and return the highlight to the
					// previous menu; notice also forwards mLeftMenuXtra.
					case "notice":
						clearContent();

						leftMenuSelectEffect(getApplicationContext(), mLeftMenuOldMenuId);
						leftMenuHomeSelect();

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(mContext, NoticeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("xtra", mLeftMenuXtra);
								startActivity(intent);
								overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
							}
						}, 200);

						break;

					case "report":
						clearContent();

						leftMenuSelectEffect(getApplicationContext(), mLeftMenuOldMenuId);
						leftMenuHomeSelect();

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(mContext, SuggestionActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
							}
						}, 200);

						break;

					case "set":
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								mDrawerLayout.closeDrawers();
								startSettingMainActivity();
							}
						}, 250);

						break;

					// The bodo, media and today cases share one pattern: highlight the clicked
					// menu, clear all content, load a fragment with "force_depth" 1 after 200 ms,
					// then hide the tab bar 300 ms later.
					case "bodo":
						leftMenuSelectEffect(getApplicationContext(), mLeftMenuGroupId);
						clearAllContent();
						tabLayout.setVisibility(View.VISIBLE);

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								ll_header.setTranslationY(0);
								BaseFragment fragment = new BodoFragment(onHeaderScrollListener, null);
								Bundle args = new Bundle();
								args.putInt("act_menu", HOME_1_DEPTH_MENU_INDEX);
								args.putSerializable("xtra", mLeftMenuXtra);
								args.putInt("force_depth", 1);
								fragment.setArguments(args);
								changeContent(fragment, mLeftMenuGroupId, R.id.fl_content);

								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										tabLayout.setVisibility(TabLayout.GONE);
									}
								}, 300);
							}
						}, 200);

						break;

					// Clears content and resets the header now, then shows the tab bar and asks
					// the mover to go home 200 ms later.
					case "home":
						clearAllContent();
						ll_header.setTranslationY(0);

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								tabLayout.setVisibility(TabLayout.VISIBLE);
								if(app != null){
									app.mover().goHome(MainActivity.this);
								}
							}
						}, 200);

						break;

					case "media":
						leftMenuSelectEffect(getApplicationContext(), mLeftMenuGroupId);
						mDrawerLayout.closeDrawers();
						clearAllContent();
						tabLayout.setVisibility(View.VISIBLE);

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								ll_header.setTranslationY(0);
								BaseFragment fragment = new MediaTrendFragment(onHeaderScrollListener, null);
								Bundle args = new Bundle();
								args.putInt("force_depth", 1);
								fragment.setArguments(args);
								changeContent(fragment, mLeftMenuGroupId, R.id.fl_content);

								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										tabLayout.setVisibility(TabLayout.GONE);
									}
								}, 300);
							}
						}, 200);

						break;

					case "today":
						leftMenuSelectEffect(getApplicationContext(), mLeftMenuGroupId);
						mDrawerLayout.closeDrawers();
						clearAllContent();
						tabLayout.setVisibility(View.VISIBLE);

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								ll_header.setTranslationY(0);
								BaseFragment fragment = new ScheduleFragment(onHeaderScrollListener, null);
								Bundle args = new Bundle();
								args.putInt("force_depth", 1);
								args.putSerializable("xtra", mLeftMenuXtra);
								fragment.setArguments(args);
								changeContent(fragment, mLeftMenuGroupId, R.id.fl_content);

								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										tabLayout.setVisibility(TabLayout.GONE);
									}
								}, 300);
							}
						}, 200);

						break;

					default:
						break;

				}
			}
		},new MenuProcess.MenuLinkTypeWebView() {
			@Override
			public void runLinkTypeWebView(final String linkValue) {
				// A web view link pops the top fragment, restores the previous highlight and home
				// marking, then opens the page 200 ms later.
				clearContent();
				Handler h = new Handler();
				leftMenuSelectEffect(getApplicationContext(),mLeftMenuOldMenuId);
				leftMenuHomeSelect();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						MenuProcess.runWebView(MainActivity.this, linkValue);
					}
				}, 200);
			}
		},linkType,linkValue);
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first and consumes the press.
		if(mDrawerLayout.isDrawerOpen(mMenuView)){
			mDrawerLayout.closeDrawer(mMenuView);
			return;
		}else if(!isTwo){
			final FragmentManager mFragmentManager = ((FragmentActivity)mContext).getSupportFragmentManager();
			// With fragments on the back stack, list scrolling is stopped, then the top entry is
			// popped 200 ms later and the home menu is marked again.
			if(mFragmentManager.getBackStackEntryCount() >= 1){
				List<Fragment> fragmentList = mFragmentManager.getFragments();
				for (Fragment fragment : fragmentList) {
					if(fragment instanceof BaseListFragment){
						((BaseListFragment)fragment).stopListViewScroll();
					}	
				}
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mFragmentManager.popBackStack();
						leftMenuHomeSelect();
					}
				}, 200);
				return;
			}else{
					// With an empty stack the first press only shows a toast and starts the
					// two-second window held in isTwo.
					Util.Toast(mContext, "뒤로 버튼을 한번 더 누르시면 종료됩니다.");
					new FinishTimer(2000, 1).start();
					return;
			}
		}else{
			// A second press inside the window clears login data and finishes the activity; only
			// this path reaches super.onBackPressed.
			app.data().loginDataClear();
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * Sets isTwo when constructed and clears it when the countdown ends; ticks do nothing, so only
	 * the end time matters.
	 */
	public class FinishTimer extends CountDownTimer{
		public FinishTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			isTwo = true;
		}
		@Override
		public void onFinish() {
			isTwo = false;
		}
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * Restyles each tab's title and icon from tab.isSelected(), for paths that change selection
	 * without going through onTabSelected; tabs lacking a custom view, icon or title are skipped.
	 */
	private void changeTabIcon(){
		for (int i = 0; i < tabLayout.getTabCount(); i++){
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if(tab == null){
				continue;
			}
			View view = tab.getCustomView();
			if(view == null){
				continue;
			}
			ImageView icon = null;
			FontTextView title = null;
			try {
				icon = (ImageView) view.findViewById(R.id.icon);
				title = (FontTextView) view.findViewById(R.id.title);
			} catch (Exception e) {
				Util.LogE(e.getMessage());
			}
			if(icon == null || title == null){
				continue;
			}
			if(tab.isSelected()){
				title.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
				title.setFontType(mContext, 1);
				icon.setSelected(true);
			}else{
				title.setTextColor(Util.getColor(mContext, R.color.color_40474d));
				title.setFontType(mContext, 0);
				icon.setSelected(false);
			}
		}
	}
	
	/**
	 * Marks the drawer's home entry, resets the header offset and shows the tab bar; mDrawerMenu
	 * must already be built.
	 */
	private void leftMenuHomeSelect(){
		mDrawerMenu.setSelMenuID("0100000");
		ll_header.setTranslationY(0);
		tabLayout.setVisibility(TabLayout.VISIBLE);
	}
	
	/**
	 * Loads the home tab's content directly, without changing which tab is selected.
	 */
	public void moveDefaultHome(Context context){
		if(context != this.getApplicationContext()){
			return ;
		}
		setContent(HOME_1_DEPTH_MENU_INDEX);
	}
	public TabLayout getTabLayout(Context context){
		if(context != this.getApplicationContext()){
			return null;
		}
		return tabLayout;
	}
	
	/**
	 * Resolves a menu ID first against the tab entries, then against the news room children; with
	 * no match the mover's running flag is cleared and the home tab content is loaded.
	 */
	public void move1depth(final Context context,final String menuId){
		
		Util.Log("MenuMover >>> MainActivity >>> move1depth " + menuId);
		if(context != this.getApplicationContext()){
			return ;
		}

		int size = homeTabList.size();
        String tabID;
        for (int i = 0; i < size; i++) {
            tabID = homeTabList.get(i).getID();
            if (menuId.equals(tabID)) {
                Util.Log("MenuMover >>> 1단 메뉴 menuId.equals(tab.getID())");
                // Selecting the tab that is already selected would only trigger onTabReselected,
                // which does nothing, so its content is reloaded directly instead.
                if (tabLayout.getSelectedTabPosition() == i) {
                    setContent(i);
                    return;
                } else {
                    Util.selectTab(tabLayout, i);
                    return;
                }
            }
        }
        // A news room match makes sure some tab is selected, syncs tab styling, then 150 ms later
        // clicks the news room button and marks the mover as running.
        for (int i = 0; myNewsRoomTabList != null && i < myNewsRoomTabList.getMENU().size(); i++) {
			MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu groupMenu = myNewsRoomTabList.getMENU().get(i);
			tabID = groupMenu.getID();
			if(menuId.equals(tabID)) {
				Util.Log("MenuMover >>>  마이뉴스룸 menuId.equals(groupMenu.getID())");
				if(this.tabLayout.getSelectedTabPosition() == -1) {
					Util.selectTabNoHandle(tabLayout, HOME_1_DEPTH_MENU_INDEX);
				}
				changeTabIcon();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mMyNewsRoomBtn.performClick();
						app.mover().setMenuMoveRunning(true);
					}
				}, 150);
				return;
			}
		}

		Util.LogE("MenuMover >>> MainActivity >>> move1depth menuId not match");
		app.mover().setMenuMoveRunning(false);
		moveDefaultHome(context);
	}
	
	/**
	 * Returns true if the ID belongs to a bottom icon entry or the drawer adapter finds it as a
	 * group or child; without an adapter it returns false.
	 */
	public boolean isLeftMenu(String menuId){
		Util.Log("MainActivity >>> isLeftMenu");
		final ExpandableAdapter expandableAdapter = getLeftMenuAdapter();
		if(expandableAdapter == null){
			return false;
		}
		
		for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu menu :leftDownMenu) {
			if (menuId.equals(menu.getID())) {
				return true;
			}
		}
		// The position array is treated as found when either its group or its child index is not
		// -1.
		final int[] menuPossition = expandableAdapter.getMenuPosition(menuId);
		if(menuPossition[0] != -1 || menuPossition[1] != -1){
			return true;
		} else {
			return false;
		}
	}
	
	public void goLeftMenu(final Context context,final String menuId){
		Util.Log("MenuMover >>> MainActivity >>> goLeftMenu " + menuId);
		if(context != this.getApplicationContext() || mDrawerMenu == null) return ;
		// Makes sure a tab is selected before a drawer menu runs, so the tab bar is never left
		// with no selection.
		if(this.tabLayout.getSelectedTabPosition() == -1) {
			Util.selectTabNoHandle(tabLayout, HOME_1_DEPTH_MENU_INDEX);
		}

		final ExpandableAdapter leftMenuAdapter = getLeftMenuAdapter();
		if(leftMenuAdapter != null){
			changeTabIcon();
			final int[] menuPossition = leftMenuAdapter.getMenuPosition(menuId);

			// A group index of -1 means the ID is not in the expandable list, so it is tried as a
			// bottom icon entry.
			if(menuPossition[0] != -1){

				// A child index of -1 means the ID names a group; either click is replayed 150 ms
				// later through the same listeners a real tap uses.
				if(menuPossition[1] == -1){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mLeftMenuListener.onGroupClick(mDrawerMenu.getExpandableListView(), null, menuPossition[0], 0);	
						}
					}, 150);
				}else{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mLeftChildMenuListener.onChildClick(mDrawerMenu.getExpandableListView(), null, menuPossition[0], menuPossition[1], 0);
						}
					}, 150);
				}

			}else{
				// bottom icon menus are matched by view id
				View v = new View(this);
				// The ID is parsed the same way mLeftDownMenuListener parses entry IDs, so the
				// lookup there can match it.
				v.setId(Util.stringToInt(menuId));
				mLeftDownMenuListener.onClick(v);
			}
		}
	}
	
	/**
	 * Returns null when the drawer or its list view cannot be reached (the exception is logged) or
	 * when the adapter is not an ExpandableAdapter.
	 */
	private ExpandableAdapter getLeftMenuAdapter(){
		ExpandableAdapter expandableAdapter = null;
		try {
			ExpandableListAdapter adapter = mDrawerMenu.getExpandableListView().getExpandableListAdapter();
			if(adapter instanceof ExpandableAdapter){
				expandableAdapter = (ExpandableAdapter) adapter;
			}
		} catch (Exception e) {
			Util.LogE(e.getMessage());
			return null;
		}
		if(expandableAdapter == null){
			return null;
		}
		return expandableAdapter;
	}

	/**
	 * onResume adds and onPause removes mMainActivityDrawerListener, so it is registered once at
	 * most while the activity is in the foreground.
	 */
	public void addDrawerListener(DrawerLayout.DrawerListener listener){
		if(listener != null) mDrawerLayout.addDrawerListener(listener);
	}

	public void removeDrawerListener(DrawerLayout.DrawerListener listener){
		if(listener != null) {
			try {
				mDrawerLayout.removeDrawerListener(listener);
			} catch (Exception e) {}
		}
	}

	/**
	 * Hides the soft keyboard, via the hidden edit text, on every drawer state change.
	 */
	DrawerLayout.DrawerListener mMainActivityDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
			Util.hideSoftKeyboard(mContext, mMainHideEdittext);
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}
	};


	/**
	 * When a token is available now the request runs at once; when the token is empty nothing runs
	 * here, and onSuccesAuthorization later re-enters runAuthRequestCode with the same code.
	 */
	@Override
	public synchronized void getAuthorization(int requestCode) {
		String auth = "";
		if(app != null){
			auth = app.auth().getAuthorization(this,requestCode);
		}
		if(!TextUtils.isEmpty(auth)){
			runAuthRequestCode(requestCode, auth);
		}
	}

	/**
	 * Only request code 99007 is handled; any other code is ignored.
	 */
	@Override
	public void runAuthRequestCode(int requestCode, String auth) {
		Util.Log("MainActivity >>>  runAuthRequestCode");
		if(requestCode == 99007) {
			requestExistMenuId(auth);
		}
	}

	@Override
	public void onSuccesAuthorization(int requestCode, String auth) {
		runAuthRequestCode(requestCode, auth);
	}

	/**
	 * A failed authorization sends the user to the login screen.
	 */
	@Override
	public void onFailureAuthorization(int requestCode, Throwable e) {

		dismissLoadingBar();
		Util.goLoginActivity(this);
	}

	/**
	 * Every path except a handled btn_top_right_2 press falls through to onClickSendFragment.
	 */
	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View v) {
			switch (v.getId()) {
				case R.id.bt_search: {
					Intent intent = new Intent(mContext, SearchActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					break;
				}
				case R.id.btn_top_left:
					((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mDrawerLayout.getWindowToken(), 0);
					if(mDrawerLayout.isDrawerOpen(mMenuView)){
						mDrawerLayout.closeDrawers();
					}else{
						mDrawerLayout.openDrawer(mMenuView);
					}
					break;
				case R.id.btn_top_right_1: {
					Intent intent = new Intent(mContext, MyNewsRoomActivity.class);
					intent.putExtra("data", myNewsRoomTabList);
					startActivity(intent);
					overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					break;
				}
				case R.id.btn_top_right_2:
					// The web page opens 200 ms later and the early return skips
					// onClickSendFragment; with no app the press still reaches it.
					if(app != null){
						final String url = app.data().getUrl("YNA_TV");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								MenuProcess.runWebView(MainActivity.this, url);
							}
						}, 200);
						return;
					}
					break;
				case R.id.btn_top_right_3:
					startSettingMainActivity();
					break;
				// Logo and organisation label both act as a home button: clear content, reset the
				// header, show tabs and ask the mover to go home.
				case R.id.iv_logo:
				case R.id.tv_org:
					clearAllContent();
					ll_header.setTranslationY(0);
					tabLayout.setVisibility(View.VISIBLE);
					if(app != null){
						app.mover().goHome(MainActivity.this);
					}
					break;
				default:
					break;
			}
			onClickSendFragment(v);
		}
	};

}
