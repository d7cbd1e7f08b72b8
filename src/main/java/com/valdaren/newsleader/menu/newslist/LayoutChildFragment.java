/*
 * Shows a second row of tabs with its own pager inside one page of a parent pager. The tabs come
 * from one of three sources, chosen from the child menu's extra data: server labels, a popup menu
 * group found by a mapping key, or the child menu's own sub-menus. onCreate reads the arguments
 * and any saved child states, and onCreateView picks the mode and inflates the layout. When the
 * parent page is selected, onViewpagerSelect builds a fresh CustomPagerAdapter; in label mode it
 * then gets authorization and requests labels, whose success filters them into tabDataList, hands
 * them to the adapter and shows the tabs through whenShowLabel. Most view steps are posted on the
 * inherited handler, and page changes reach the visible list fragment through childPageSelect.
 */
package com.valdaren.newsleader.menu.newslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.custom.CustomTabLayout;
import com.valdaren.newsleader.custom.FixedSpeedScrollViewPager;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.newslist.mynews.MyNewsListFragment;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMyNewsActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.LabelModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements AuthorizationAble so that the label request waits for a token: initLabel asks for one
 * with request code 96001, and either path (returned at once or delivered to
 * onSuccesAuthorization) ends in runAuthRequestCode.
 */
public class LayoutChildFragment extends BaseFragment implements AuthSupport.AuthorizationAble {

	/**
	 * mSubMenuType holds one of these three values, or 0 when no mode applies or the popup lookup
	 * fails; with 0 the adapter reports no pages.
	 */
	public static final int SUBMENU_LABEL = 4040;
	public static final int SUBMENU_MENU = 4060;
	public static final int SUBMENU_POPUP = 4050;

	protected Context mContext = null;

	/**
	 * Copied into every child page's bundle as "act_menu".
	 */
	protected int mActMenu;
	protected int mSubMenuType;

	/**
	 * Resolved by initPopup from the mapping key; read by the adapter, selectTabUrl and move3depth
	 * in popup mode.
	 */
	private MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu mPopupGroupMenu;
	private MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu mTabMenu;
	protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu mTabChildMenu;

	protected CustomTabLayout mTabLayout;
	private View mRootView;
	private View mFragmentView;
	protected FixedSpeedScrollViewPager mViewPager;

	// LabelList
	private List<LabelModel.Data> tabDataList;
	// LabelList Adapter
	protected CustomFragmentStatePagerAdapter mCustomPagerAdapter;

	/**
	 * The child menu's XTRA_1 data; its display type, label types and mapping key decide the mode
	 * in onCreateView.
	 */
	protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra mXtra;

	private FragmentActivity mActivity;

	private View mLabelLoadFailLayout;
	private View mLabelFailRefreshText;

	/**
	 * Makes whenShowLabel run at most once per request; requestLabel clears it before each
	 * request.
	 */
	private boolean isShowLable;
	/**
	 * Compared with 1, the value of TabLayout.MODE_FIXED, in initTabLayout; any other value gives
	 * a scrollable strip.
	 */
	private int mTabLayoutMode;
	private boolean isViewPagerAnim = true; //뷰페이저 선택시 애니메이션 처리

	/**
	 * Last position reported by onPageSelected.
	 */
	private int mSelectPosition;

	protected ViewPager mRootViewPager;

	private View ll_loading;

	/**
	 * When true together with isViewPagerAnim, whenShowLabel drops the show delay.
	 */
	private boolean isDirectInitLabel;

	private View mLabelNothingYonhap;
	private View mLabelNothingAnother;
	/**
	 * Set when returning from the keyword settings screen, so that the next label success sets the
	 * adapter on the pager again and rebuilds its pages.
	 */
	private boolean isConfigOnActivity;

	/**
	 * True once the label request has ended, in success or failure; whenShowLabel waits for it.
	 */
	private boolean isResponseLabel;

	private String mLinkValue;

	/**
	 * List shared with the creator; each created view appends a weak reference to its tab layout,
	 * which holds null for the blank-view cases.
	 */
	protected List<WeakReference<TabLayout>> childTabLayoutList;

	private boolean firstInitLayoutChild;

	/**
	 * Set when onCreate receives saved state.
	 */
	private boolean isRecycLayoutChild;

	protected BaseFragment.OnHeaderScrollListener onListViewScrollListener = null;
	protected BaseFragment.OnHeaderScrollListener onMainHeaderScrollListener;

	/**
	 * Used when the system recreates the fragment; the root pager, both scroll listeners and the
	 * shared tab list then stay null.
	 */
	public LayoutChildFragment() {
	}


	/**
	 * Stores references passed in by the parent. They are not saved, so a recreated instance does
	 * not have them.
	 */
	@SuppressLint("ValidFragment")
	public LayoutChildFragment(ViewPager mRootViewPager, OnHeaderScrollListener onMainHeaderScrollListener, OnHeaderScrollListener onListViewScrollListener, List<WeakReference<TabLayout>> childTabLayoutList) {
		this.mRootViewPager = mRootViewPager;
		this.onMainHeaderScrollListener = onMainHeaderScrollListener;
		this.onListViewScrollListener = onListViewScrollListener;
		this.childTabLayoutList = childTabLayoutList;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity is captured once here; later code uses these fields and does not read
		// getActivity() again.
		mContext = getActivity();
		mActivity = getActivity();

		tabDataList = new ArrayList<>();

		if (savedInstanceState != null) {
			Util.Log("LayoutChildFragment : isRecycleFragment == true");
			isRecycLayoutChild = true;

			// Restores child page states that onSaveInstanceState wrote under "saveLayoutChild".
			SparseArray<Bundle> sparseArray = savedInstanceState.getSparseParcelableArray("saveLayoutChild");
			if (sparseArray != null) {
				saveFragmentStates = sparseArray;
			}
		}

		// Guarantees a map, so saveFragmentState and loadFragmentState work on a fresh instance.
		if (saveFragmentStates == null) {
			saveFragmentStates = new SparseArray<>();
		}


		Bundle arg = getArguments();
		if (arg != null) {
			mActMenu = arg.getInt("act_menu");
			mLinkValue = arg.getString("linkValue");
			// The default of -1 means the position is unknown, and isShowingFragment then reports
			// true.
			itemPosition = arg.getInt("itemPosition", -1);
			mTabLayoutMode = arg.getInt("tab_layout_mode", TabLayout.MODE_SCROLLABLE);
			isViewPagerAnim = arg.getBoolean("viewpager_animation", true);
			Serializable data = arg.getSerializable("child_data");
			if (data != null) {
				// If the cast fails, the error is logged and mXtra stays null, so onCreateView
				// takes the branch without extra data.
				try {
					mTabChildMenu = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) data;
					mXtra = mTabChildMenu.getXTRA_1();
				} catch (Exception e) {
					Util.LogE(e.getMessage());
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Util.Log("LayoutChildFragment >>> onCreateView");
		View view = null;
		// Mode choice: display type "T" with non-empty LABEL_TYPES gives label mode, "T" with a
		// mapping key gives popup mode, and "T" with neither gives a blank view. Any other type,
		// or no extra data, gives menu mode when the child has MENU, and otherwise type 0 with the
		// full layout.
		if (null != mXtra) {
			if ("T".equals(mXtra.getSUB_MENU_DISPLAY_TYPE())) {
				//노출
				if (!TextUtils.isEmpty(mXtra.getLABEL_TYPES())) {
					mSubMenuType = SUBMENU_LABEL;
					view = inflater.inflate(R.layout.frag_depth_3_child, container, false);
					initView(view);
				} else if (!TextUtils.isEmpty(mXtra.getSUB_MENU_DATA_MAPPING())) {
					mSubMenuType = SUBMENU_POPUP;
					// initPopup runs before inflation and can reset the type to 0; the layout is
					// still inflated, but initTabLayout is then skipped below.
					initPopup();
					view = inflater.inflate(R.layout.frag_depth_3_child, container, false);
					initView(view);
				} else {
					// A bare View has none of the ids looked up below, so the fail layout, the
					// retry text and the loading view stay null.
					view = new View(mContext);
				}
			} else {
				//미노출
				if (mTabChildMenu == null) {
					Util.LogE("mTabChildMenu == null ");
					view = new View(mContext);
				} else {
					if (mTabChildMenu.getMENU() != null) {
						Util.Log("mTabChildMenu.getMENU() != null ");
						mSubMenuType = SUBMENU_MENU;
					} else {
						Util.Log("3depth layout -> not \"T\".equals(mXtra.getSUB_MENU_DISPLAY_TYPE()");
					}
					view = inflater.inflate(R.layout.frag_depth_3_child, container, false);
					initView(view);
				}
			}
		} else {
			if (mTabChildMenu == null) {
				Util.LogE("mTabChildMenu == null ");
				view = new View(mContext);
			} else {
				if (mTabChildMenu.getMENU() != null) {
					Util.Log("mTabChildMenu.getMENU() != null ");
					mSubMenuType = SUBMENU_MENU;
				} else {
					Util.Log("3depth layout -> not \"T\".equals(mXtra.getSUB_MENU_DISPLAY_TYPE()");
				}
				view = inflater.inflate(R.layout.frag_depth_3_child, container, false);
				initView(view);
			}
		}

		// Registered even for a blank view, in which case the reference holds null.
		if (childTabLayoutList != null) {
			childTabLayoutList.add(new WeakReference<>(mTabLayout));
		}
		Util.cheakVariable(getActivity(), app, onListViewScrollListener);
		// Each new view starts with the header scrolled to the top.
		onListViewScrollListener.onScrollY(0, 0);
		mLabelLoadFailLayout = view.findViewById(R.id.ll_label_load_fail);
		mLabelFailRefreshText = view.findViewById(R.id.text2);
		if (mLabelFailRefreshText != null) {
			// Retry re-enters the whole authorization and label request path.
			mLabelFailRefreshText.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View v) {
					initLabel();
				}
			});
		}
		ll_loading = view.findViewById(R.id.ll_loading);
		// Label mode sets up its tab strip later, in whenShowLabel, once labels have arrived.
		if (SUBMENU_POPUP == mSubMenuType || SUBMENU_MENU == mSubMenuType) {
			initTabLayout();
		}

		// A non-null mRootView is the condition both setVisible and whenShowLabel check.
		mRootView = view;
		return view;
	}

	/**
	 *  Fragment setVisible();이 Fragment가 Adddata되기 전에 작동하지 않으므로 hander에 등록된다.
	 */
	public void setVisible(final boolean visible) {
		// Does nothing before the view exists or when the handler is null. Visible shows the pager
		// and tabs and hides the loading view; not visible does the reverse.
		if (mRootView != null) {
			if (visible) {
				if (handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (ll_loading != null) {
								ll_loading.setVisibility(View.INVISIBLE);
							}
							if (mViewPager != null) {
								mViewPager.setVisibility(View.VISIBLE);
							}
							if (mTabLayout != null) {
								mTabLayout.setVisibility(View.VISIBLE);
							}

						}
					});
				}
			} else {
				if (handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (ll_loading != null) {
								ll_loading.setVisibility(View.VISIBLE);
							}
							if (mViewPager != null) {
								mViewPager.setVisibility(View.INVISIBLE);
							}
							if (mTabLayout != null) {
								mTabLayout.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Main 에서 Viewpager 에서 페이지가 선택되었을때  호출 된다.
	 */
	public void onViewpagerSelect() {
		onViewpagerSelect(0);
	}
	/**
	 * Main 에서 Viewpager 에서 페이지가 선택되었을때  호출 된다.
	 */
	public void onViewpagerSelect(long delay) {
		// Each call replaces the adapter. Label mode then fetches labels again; popup and menu
		// modes restyle the tabs and show them right away.
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Util.Log("Child >>> onViewpagerSelect");
					setViewPagerAdapter();
					switch (mSubMenuType) {
						case SUBMENU_LABEL:
							initLabel();
							break;
						case SUBMENU_POPUP:
						case SUBMENU_MENU:
							initTabLayoutTheme();
							visibleMenu();

							break;
					}
				}
			}, delay);
		}

	}

	/**
	 * Shows the content, then after 200 ms passes this fragment to app.mover(), which is how
	 * move3depth can later be reached for this page.
	 */
	private void visibleMenu() {
		setVisible(true);
		if (app != null) {
			mViewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					app.mover().setLayoutChildWeakReference(LayoutChildFragment.this);
				}
			}, 200);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Util.Log("LayoutChildFragment >>> requestCode: " + requestCode);
		// Code 1000 matches the keyword settings launch in initLableNothingView. Only label mode
		// reloads, flagging isConfigOnActivity so the pager gets its adapter again.
		switch (requestCode) {
			case 1000:
				Util.Log("LayoutChildFragment >>> onActivityResult >>> REQUEST_SETTING_ACTIVITY");
                if( mSubMenuType == SUBMENU_LABEL) {
                    isConfigOnActivity = true;
                    initLabel();
                }
				break;
		}
	}

	/**
	 * The layout must contain R.id.pager and R.id.tabs, or the casts and calls below fail. The tab
	 * strip stays invisible until setVisible(true).
	 */
	protected void initView(View view) {
		mFragmentView = view;
		mViewPager = (FixedSpeedScrollViewPager) view.findViewById(R.id.pager);
		// A 150 ms page scroll duration on the inner pager.
		mViewPager.setScrollDuration(150);
		if( mViewPager instanceof FixedSpeedScrollViewPager){
			mViewPager.setRootViewPagerScroll(true);
		}
		mTabLayout = (CustomTabLayout) view.findViewById(R.id.tabs);
		mTabLayout.setVisibility(View.INVISIBLE);
		initLableNothingView(view);
	}

	/**
	 * Binds the two empty-state banners. The first opens keyword settings for result code 1000;
	 * the second gets its number text only when the app's init model is loaded, otherwise the
	 * method returns early.
	 */
	private void initLableNothingView(View view) {


		/*************RadioLabel NothingView ***********/
		//아이템이 하나도 없을 경우 - 연합뉴스가 없을 경우( 산업별트렌드 / 마이 뉴스 )
		mLabelNothingYonhap = view.findViewById(R.id.view_bnr_keyword2);
		//아이템이 하나도 없을 경우 - 연합뉴스 외 라벨 없는 경우
		mLabelNothingAnother = view.findViewById(R.id.view_bnr_keyword3);

		FontTextView tv_bnr_keyword2_set_msg2 = (FontTextView) view.findViewById(R.id.tv_bnr_keyword2_set_msg2);
		tv_bnr_keyword2_set_msg2.setText(Util.getHtmlSpanned(mActivity.getResources().getString(R.string.str_my_news_set_1)));
		view.findViewById(R.id.ll_bnr_keyword2_keyword_set2).setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {

				Intent intent = new Intent(getActivity(), SettingKeyWordMyNewsActivity.class);
				if(mActivity != null) {
					mActivity.startActivityForResult(intent, 1000);
					mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				}
			}
		});
		// Without the init model the second banner keeps its layout text.
		if( app == null || app.data().getInitModel() == null) {
			return;
		}
		FontTextView tv_bnr_keyword3_text1 = (FontTextView)view.findViewById(R.id.view_bnr_keyword3_text1);
		tv_bnr_keyword3_text1.setText(String.format(getString(R.string.str_my_news_set_3), app.data().getInitModel().getDATA().getFOOTER().getQUESTIONNUM().getCODE_VALUE()));
	}

	/**
	 * Label Manager 에서 리스트를 불러오는 함수
	 */
	public void initLabel() {
		Util.Log("LayoutChildFragment >>> initLabel");
		if (app != null) {
            getAuthorization(96001);
		}
	}

	/**
	 * Clears isShowLable so this response can show the tabs again, even after an earlier show.
	 */
	private void requestLabel(final String auth){
		this.isShowLable = false;
		Util.Log("LayoutChildFragment >>> requestLabel");
		RetrofitCall.build(mContext, "", auth, null, new RetrofitCallAble<LabelModel>() {

			@Override
			public Call<LabelModel> getRequestApi(String appCode, ApiClientService service, String location) {
				// Before the URL is built, the content is hidden, the filtered list is emptied and
				// the fail and empty banners are hidden.
				setVisible(false);
                isResponseLabel = false;
				tabDataList.clear();
                String labelurl = "";
                if (app != null) {
                    labelurl = app.data().getUrl("LABEL_LIST");
					mLabelLoadFailLayout.setVisibility(View.GONE);
					mLabelNothingYonhap.setVisibility(View.GONE);
					mLabelNothingAnother.setVisibility(View.GONE);
                    // Fills the {APPCODE} and {USER_SEQ} placeholders; an empty URL is passed on
                    // unchanged.
                    labelurl = TextUtils.isEmpty(labelurl) ? labelurl : labelurl.replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{USER_SEQ}", app.data().getUserSeq());

                }
				Log.e("devtag","apiUrl = "+labelurl);
				return service.getLabel(auth, labelurl);
			}

			@Override
			public void onSucces(LabelModel response) {
				isResponseLabel = true;
				if (app != null) {
					app.data().setLabelModelData(response);
				}
				mLabelLoadFailLayout.setVisibility(View.GONE);
				// Types follow the LABEL_TYPES order and labels keep server order within a type.
				// For example "B,A" over [A1, B1, A2] gives [B1, A1, A2]. Empty tokens such as the
				// middle of "A,,B" are skipped, and a type listed twice adds its labels twice.
				String label_tybe[] = mXtra.getLABEL_TYPES().split(",");
				if (response != null && response.getDATA() != null) {
					if(mLabelLoadFailLayout != null) {
						mLabelLoadFailLayout.setVisibility(View.GONE);
					}
					List<LabelModel.Data> labelList = response.getDATA();
					for (String tybe : label_tybe) {
						if (!TextUtils.isEmpty(tybe)) {
							for (LabelModel.Data data : labelList) {
								if (tybe.equals(data.getLABEL_TYPE())) {
									tabDataList.add(data);
								}
							}
						}
					}

					// The adapter exists here because onViewpagerSelect builds it before
					// initLabel. setLabelList notifies the pager; after the settings screen,
					// setting the adapter again rebuilds every page.
					if (mCustomPagerAdapter != null) {
						if (mCustomPagerAdapter instanceof CustomPagerAdapter) {
							Util.Log("onSucces mCustomPagerAdapter.setLabelList(tabDataList)");
							((CustomPagerAdapter) mCustomPagerAdapter).setLabelList(tabDataList);
                            if (isConfigOnActivity) {
                                mViewPager.setAdapter(mCustomPagerAdapter);
								Util.Log("mViewPager.setAdapter(mCustomPagerAdapter)");
                                isConfigOnActivity = false;
                            }
						} else {
							Util.LogE("onSucces !(mCustomPagerAdapter instanceof CustomPagerAdapter)");
						}
					} else {
						Util.LogE("onSucces mCustomPagerAdapter == null");
					}
					Util.Log("onSucces >>> tabDataList.size(): " + tabDataList.size());

					whenShowLabel();

					// Tells the currently shown page it is selected, now that the pages may have
					// changed.
					if (mViewPager != null) {
						childPageSelect(mViewPager.getCurrentItem());
					}
				} else {
					// A null response or null DATA is handled exactly like a network failure.
					onFailure(null);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				isResponseLabel = true;
				if (mLabelLoadFailLayout != null) {
					mLabelLoadFailLayout.setVisibility(View.VISIBLE);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingBar();
						setVisible(true);
						if (mViewPager != null) {
							childPageSelect(mViewPager.getCurrentItem());
						}
					}

				});
			}
		});
	}


	/**
	 * Acts only once per request, and only after both the view and the response exist. An empty
	 * list goes straight to the empty banner. Otherwise the tab setup runs on the handler, or is
	 * queued until the view attaches when there is no handler.
	 */
	private synchronized void whenShowLabel(){
		Util.Log("LayoutChildFragment >>> whenShowLabel");

		if (!isShowLable && mRootView != null && isResponseLabel) {
			isShowLable = true;
			if (this.isViewPagerAnim && this.isDirectInitLabel) {
				this.isViewPagerAnim = false;
			}
			Util.Log("tabDataList.size(): "+tabDataList.size());
			// With animation the tabs are built 70 ms after the task runs and shown 80 ms later,
			// 150 ms in all; without it they are built at once and shown after 80 ms.
			final boolean showAnim = this.isViewPagerAnim;
			if (!tabDataList.isEmpty()) { // 정상적이 동작

				Runnable showTabTask = new Runnable() {
					@Override
					public void run() {
						// Returns false for a non-empty list, so the setup continues; it has
						// already ended loading and made the content visible.
						boolean checkNothingLabe = checkNothingLabeAndSetNotingLabelUI();
						if (!checkNothingLabe) {
							int showingDelayTime = 0;
							if (showAnim) {
								showingDelayTime = 70;
								showingDelayTime = Math.max(0, showingDelayTime);
							}
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									initTabLayout();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (mTabLayout != null) {
												visibleMenu();
											}
										}
									}, 80);
								}
							}, showingDelayTime);
						}
					}
				};

				if (handler == null) {
					addRequireAttachViewTask(showTabTask);
				} else {
					handler.post(showTabTask);
				}

			}else{ //아이템이 하나도 없는 경우 -> Noting화면 그리기
				checkNothingLabeAndSetNotingLabelUI();
			}
		}
		// Cleared on every call, so only the first show can use the delay.
		isViewPagerAnim = false;
	}

	/**
	 * 아이템이 하나도 없을 경우 뉴스 없는 화면을 보여주고 true를 반환한다.
	 * 아이템이 있으면 첫 번째 MyNewsListFragment의 라벨을 점검한다.
	 */
	public boolean checkNothingLabeAndSetNotingLabelUI(){
		dismissLoadingBar();
		setVisible(true);
		if (tabDataList.isEmpty()) {
			mLabelNothingYonhap.setVisibility(View.VISIBLE);
			return true;
		} else {
			if( mCustomPagerAdapter != null ) {
				Fragment fragment = mCustomPagerAdapter.getFragment(0);
				if( fragment instanceof MyNewsListFragment) {
					((MyNewsListFragment) fragment).checkNoUserLabel();
				}
			}
		}
		return false;
	}

	/**
	 * UserLabel 설정이 true인지 false 인지를 판단
	 * @return yes : true / no : false
	 */
	public boolean isUserLabel() {
		if( tabDataList == null) {
			Util.LogE("tabDataList  == null");
			return false;
		}
		for (LabelModel.Data data :  tabDataList) {
			String label_type = data.getLABEL_TYPE();
			if( !TextUtils.isEmpty(label_type)
					&& label_type.startsWith("P")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * If the mapping key finds no popup group, the type falls back to 0, which gives no pages and
	 * skips the tab setup.
	 */
	private void initPopup() {
		if (app != null) {
			mPopupGroupMenu = app.data().getPopup(mXtra.getSUB_MENU_DATA_MAPPING());
		}
		if ( mPopupGroupMenu == null ) {
			Util.LogE("No find popup menu : " + mXtra.getSUB_MENU_DATA_MAPPING());
			mSubMenuType = 0;
		}
	}

	/**
	 * Clears the activity's mIsCreateFirstNewsList flag, sets the tab mode, then applies the
	 * custom tab views.
	 */
	private void initTabLayout() {
		Util.Log("LayoutChildFragment >>> initTabLayout");
		FragmentActivity activity = getActivity();
		if( activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) activity).mIsCreateFirstNewsList = false;
		}
		if (mTabMenu != null) {
			mTabMenu.getLINK_VALUE();
		} else if (mTabChildMenu != null) {
			mTabChildMenu.getLINK_VALUE();
		}

		// Fixed mode fills the width. Scrollable mode sizes the indicator to the content and puts
		// icon and text inline.
		if (mTabLayoutMode == 1) {
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
			mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		} else {
			mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			mTabLayout.setTabIndicatorFullWidth(false);
			mTabLayout.setInlineLabel(true);
		}

		initTabLayoutTheme();
	}


	/**
	 * The first loop finds whether any tab is already selected. The second replaces each tab's
	 * view with the icon layout and styles it as selected or not; when nothing is selected, tab 0
	 * is styled as selected.
	 */
	private void initTabLayoutTheme() {

		Util.Log("initTabLayoutTheme");
		mTabLayout.setParams();
		boolean getSelcNum = false;
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab != null && tab.isSelected()) {
				getSelcNum = true;
			}
		}

		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab != null) {
				View customView = mActivity.getLayoutInflater().inflate(R.layout.view_icon_tab_layout, null, false);
				FontTextView name = (FontTextView) customView.findViewById(R.id.title);
				ImageView icon = (ImageView) customView.findViewById(R.id.icon);

				// 14 dp is converted to pixels and set in pixel units, so the size does not follow
				// the system font scale.
				float size = Util.convertDpToPixel(mContext, 14);
				String title = "";
				if(tab.getText() != null){
					title = tab.getText().toString();
				}
				tab.setCustomView(customView);
				name.setText(title);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				name.setFontType(mContext, 1);

				Rect bounds = new Rect();
				Paint textPaint = name.getPaint();
				// The label width is the measured text plus 4 dp. For a 40 px title at density 2
				// this gives 40 + 8 = 48 px.
				textPaint.getTextBounds(title, 0, title.length(), bounds);
				int width = bounds.width();
				name.setLayoutParams(new LinearLayout.LayoutParams(width + ((int)Util.dpToPx(mContext, 4)), ViewGroup.LayoutParams.MATCH_PARENT));

				// getLabelType returns "" outside label mode, so popup and menu tabs never show
				// the icon.
				if(mCustomPagerAdapter instanceof CustomPagerAdapter){
					if(((CustomPagerAdapter)mCustomPagerAdapter).getLabelType(i).startsWith("P")){
						icon.setVisibility(View.VISIBLE);
						icon.setImageResource(R.drawable.selector_ico_person);
					}else{
						icon.setVisibility(View.GONE);
					}
				}


				if(getSelcNum){
					if (tab.isSelected()) {
						name.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
						name.setFontType(mContext, 1);
					} else {
						name.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
						name.setFontType(mContext, 0);
					}
				}else{
					if (i == 0) {
						name.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
						name.setFontType(mContext, 1);
					}else {
						name.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
						name.setFontType(mContext, 0);
					}
				}
			}
		}
		mTabLayout.setCustomTheme();
	}

	/**
	 * An inner class: it reads the fragment's mode, menus and listeners live, so count and pages
	 * follow mSubMenuType at call time.
	 */
	public class CustomPagerAdapter extends CustomFragmentStatePagerAdapter {

		List<LabelModel.Data> labelList;

		public CustomPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Copies into its own list, so requestLabel clearing tabDataList does not change the pages
		 * until the next set.
		 */
		public void setLabelList(List<LabelModel.Data> llist){
			if (labelList == null) {
				labelList = new ArrayList<LabelModel.Data>();
			} else {
				labelList.clear();
			}
			if (llist != null) {
				Util.Log("list.size(): "+llist.size());
				labelList.addAll(llist);
			} else {
				Util.Log("llist == null");
				labelList.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			Util.Log("LayoutChildFragment >>> getItem");
			if (mSubMenuType == SUBMENU_LABEL) {
				Util.Log("LayoutChildFragment >>> CustomPagerAdapter >>> getItem >>> mLinkValue: "+mLinkValue);
				Fragment fragment = null;
				if ("home_my_yna".equals(mLinkValue))
				{
					fragment = new MyNewsListFragment(onListViewScrollListener, mViewPager);
				}
				else if ("home_my_wwch".equals(mLinkValue))
				{
					fragment = new MyNewsListFragment(onListViewScrollListener,mViewPager);
				}
				else if ("home_my_swch".equals(mLinkValue))
				{
					fragment = new MyNewsListFragment(onListViewScrollListener,mViewPager);
				}
				else {
					Util.Log("Unknown mLinkValue");
					fragment = new MyNewsListFragment(onListViewScrollListener, mViewPager);
				}

				Bundle bundle = new Bundle();
				bundle.putInt("act_menu", mActMenu);
				bundle.putString("linkValue", mLinkValue);
				String link_value = "";
				String dataUrlKey = "";
				// A missing child menu or extra data is logged and leaves both values empty.
				try {
					link_value = mTabChildMenu.getLINK_VALUE();
					dataUrlKey = mTabChildMenu.getXTRA_1().getDATA_URL_KEY();
				}catch (Exception e){
					Util.LogE(e.getMessage());
				}
				bundle.putString("url", link_value != null && link_value.startsWith("http") ? link_value : app.data().getUrl(dataUrlKey));

				bundle.putSerializable("child_data", mTabChildMenu);
				bundle.putInt("itemPosition", position);
				String seq = "";
				seq = labelList.get(position).getLABEL_SEQ();
				bundle.putString("seq", seq);
				Util.Log("seq: "+seq);

                // The three known link values get fixed tab names; any other uses the child menu's
                // name.
                bundle.putString("tap_name",
                        "home_my_yna".equals(mLinkValue) ? "마이뉴스 > 연합뉴스" :
                         "home_my_wwch".equals(mLinkValue) ? "마이뉴스 > 웹워치" :
                          "home_my_swch".equals(mLinkValue) ?"마이뉴스 > 소셜워치": mTabChildMenu.getNAME());
				fragment.setArguments(bundle);
				return fragment;

			} else if (mSubMenuType == SUBMENU_POPUP || mSubMenuType == SUBMENU_MENU) {

				MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu childMenu = null;
				try {
					childMenu = mSubMenuType == SUBMENU_POPUP ? mPopupGroupMenu.getMENU().get(position) : mTabChildMenu.getMENU().get(position);
				} catch (Exception e) {
					Util.LogE(e.getMessage());
				}

				if (childMenu == null) {
					Util.LogE("childMenu == null");
					return new Fragment();
				}

				String linkUrl = childMenu.getLINK_VALUE();
				String dataUrlKey = "";
				try {
					dataUrlKey = childMenu.getXTRA_1().getDATA_URL_KEY();
				}catch (Exception e){

				}
				// A link that is empty or does not start with "http" is replaced by the URL looked
				// up with DATA_URL_KEY.
				if ( TextUtils.isEmpty(linkUrl) || !(linkUrl.startsWith("http"))) {
					linkUrl = app.data().getUrl(dataUrlKey);
				}

				Fragment fragment = null;
				Bundle bundle = new Bundle();
				// A URL that still holds a {...} placeholder gets a MyNewsListFragment; any other
				// URL gets a NewsListFragment with popup_mode "T".
				if (linkUrl != null && linkUrl.contains("{") && linkUrl.contains("}")) { // 치환 값이 남아 있는 URL

					fragment = new MyNewsListFragment(onListViewScrollListener,mViewPager);
					bundle.putString("seq", "123"); //mock
				} else {
					fragment = new NewsListFragment(onListViewScrollListener,mViewPager);
					bundle.putString("seq", "123"); //mock
					bundle.putString("popup_mode", "T");
				}
				bundle.putInt("act_menu", mActMenu);
				bundle.putString("url", linkUrl);
				if (!TextUtils.isEmpty(dataUrlKey)) {
					bundle.putString("data_url_key", dataUrlKey);
				}
				bundle.putInt("itemPosition", position);
				bundle.putSerializable("child_data", childMenu);
				bundle.putString("tap_name", childMenu.getNAME() == null ? "" : childMenu.getNAME());
				fragment.setArguments(bundle);
				return fragment;
			} else {
				Util.LogE("unknown submenu type");
				return new Fragment();
			}
		}

		@Override
		public int getCount() {
			if (mSubMenuType == SUBMENU_LABEL) {
				if(labelList == null){
					return 0;
				}
				return labelList.size();
			} else if (mSubMenuType == SUBMENU_POPUP) {
				if (mPopupGroupMenu.getMENU() != null) {
					return mPopupGroupMenu.getMENU().size();
				}
			} else if (mSubMenuType == SUBMENU_MENU) {
				if (mTabChildMenu.getMENU() != null ) {
					return mTabChildMenu.getMENU().size();
				}
			}
			return 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (mSubMenuType == SUBMENU_LABEL) {
				if(labelList == null){
					return "";
				}
				return labelList.get(position).getLABEL_NAME();
			} else if (mSubMenuType == SUBMENU_POPUP){
				try {
					return mPopupGroupMenu.getMENU().get(position).getNAME();
				} catch (Exception e) {
					Util.LogE(e.getMessage());
				}
			}else if (mSubMenuType == SUBMENU_MENU){
				try {
					return mTabChildMenu.getMENU().get(position).getNAME();
				} catch (Exception e) {
					Util.LogE(e.getMessage());
				}
			}
			return "";
		}

		/**
		 * Returns "" outside label mode or before labels are set.
		 */
		public String getLabelType(int position){
			String label = "";
			if (mSubMenuType == LayoutChildFragment.SUBMENU_LABEL && labelList != null) {
				if(labelList != null){
					label = labelList.get(position).getLABEL_TYPE();
				}
			}

			return label;

		}

	}

	public TabLayout getTabLayout() {
		return mTabLayout;
	}

	@Override
	public void runAuthRequestCode(final int requestCode, final String authorization) {
        // Only 96001, the label request code, leads anywhere.
        if( requestCode == 96001) {
            requestLabel(authorization);
        }

	}

	@Override
	public synchronized void getAuthorization(final int requestCode) {
		String auth = "";
		if (app != null) {
			auth = app.auth().getAuthorization(this, requestCode);
		} else {
			Util.LogE("app == null");
		}
		if (!TextUtils.isEmpty(auth)) {
			runAuthRequestCode(requestCode, auth);
		}
	}

	@Override
	public void onSuccesAuthorization(int requestCode, String auth) {
		runAuthRequestCode(requestCode, auth);
	}

	@Override
	public void onFailureAuthorization(int requestCode, Throwable th) {
		dismissLoadingBar();
		Util.goLoginActivity(mActivity);
	}

	/**
	 * getChildFragmentManager throws before the fragment is attached; in that case the setup is
	 * queued with addRequireAttachViewTask, otherwise it runs now.
	 */
	protected void setViewPagerAdapter() {
		FragmentManager fm = null;
		try {
			fm = getChildFragmentManager();
		} catch (Exception e) {
			Util.LogE(e.getMessage());
		}

		Runnable setAdapterRunnable = new Runnable() {
			@Override
			public void run() {

				FragmentManager fm = null;
				try {
					fm = getChildFragmentManager();
				} catch (Exception e) {
					Util.LogE(e.getMessage());
				}
				if (fm == null) {
					Util.LogE("fm == null");
					return;
				}
				if (mViewPager == null) {
					return;
				}
				// Each run builds a fresh adapter. Page listeners are cleared before ours is
				// added, so it is not registered twice, and setupWithViewPager rebuilds the tabs
				// from the page titles.
				mCustomPagerAdapter = new CustomPagerAdapter(fm);
				mCustomPagerAdapter.setTag("LChild~Adapter");
				mViewPager.clearOnPageChangeListeners();
				mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
				mViewPager.setAdapter(mCustomPagerAdapter);
				mTabLayout.setupWithViewPager(mViewPager);
				mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
				// setAdapter does not report the first page as selected, so the selection is fired
				// by hand after layout.
				mViewPager.post(new Runnable() {
					@Override
					public void run() {

						/* ViewPager Change 가 초기화시 처리 되지 않는 부분을 처리해 줌 */
						viewPagerPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
					}
				});
			}
		};
        if (fm == null) {
			Util.LogE("getChildFragmentManager() == null");
            addRequireAttachViewTask(setAdapterRunnable);
        } else {
			setAdapterRunnable.run();
		}
	}

	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int i) {
			Log.e("devtag","onPageSelected position = "+i);
			Util.Log("LayoutChildFragment >>> onPageSelected: "+i);
			mSelectPosition = i;
			if (handler != null) {
				onListViewScrollListener.onScrollY(0, 0);
				mTabLayout.setY(0);
			}
			childPageSelect(i);
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};

	/**
	 * Does nothing until an adapter exists. A position of -1 means the parent changed pages: the
	 * pager jumps to page 0 without animation if needed, and page 0 is notified.
	 */
	public void childPageSelect(int position){

        if( mCustomPagerAdapter == null){return;}
		if ( position == -1 ) {
			Util.Log("userSelectPage position: -1, parent에서 페이지 변경 일어남");
			// getFragment 에서 -1로 가면 없으므로...
			if ( mViewPager.getCurrentItem() != 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mViewPager.setCurrentItem(0, false);
					}
				});
			}
			position = 0;
		}
		// The page fragment gets its scroll count reset and is told it was selected; a
		// MyNewsListFragment also gets onPageSel.
		Fragment fragment = mCustomPagerAdapter.getFragment(position);
		if (fragment instanceof BaseListFragment) {
			BaseListFragment baseListFragment = ((BaseListFragment) fragment);
			baseListFragment.resetScrollCount();
			((BaseListFragment) fragment).userSelectPage();
		}
		if (fragment instanceof MyNewsListFragment) {
			((MyNewsListFragment)fragment).onPageSel();
		}
	}

	/**
	 * Selecting a tab moves the pager and styles its custom view as selected; unselecting reverts
	 * it, with the same colours and font types as initTabLayoutTheme.
	 */
	protected TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			mViewPager.setCurrentItem(tab.getPosition());
			View customView = tab.getCustomView();
			if (customView != null) {
				FontTextView name = (FontTextView) customView.findViewById(R.id.title);
				ImageView icon = (ImageView) customView.findViewById(R.id.icon);

				name.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
				name.setFontType(mContext, 1);
				icon.setSelected(true);
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			View customView = tab.getCustomView();
			if (customView != null) {
				FontTextView name = (FontTextView) customView.findViewById(R.id.title);
				ImageView icon = (ImageView) customView.findViewById(R.id.icon);

				name.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
				name.setFontType(mContext, 0);
				icon.setSelected(false);
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};


	public boolean isFirstInitLayoutChild() {
		return firstInitLayoutChild;
	}

	public void setFirstInitLayoutChild(boolean first) {
		this.firstInitLayoutChild = first;
	}

	// URL의 page 파라미터와 같은 탭을 선택
	void selectTabUrl(String linkUrl) {
		Util.LogE("selectTabUrl() >>> url: "+linkUrl);
		if (linkUrl == null) {return; }
		if (mPopupGroupMenu == null || mPopupGroupMenu.getMENU() == null) {return;}
		String findPageId = null;
		try {
			findPageId = Uri.parse(linkUrl).getQueryParameter("page");
		} catch (Exception e) {
			Util.LogE(e.getMessage());
		}
		if ( findPageId == null) {
			return;
		}
		int findIndex = -1;
		List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> menuList = mPopupGroupMenu.getMENU();
		int count = menuList.size();
		for (int i = 0; i < count; i++) {
			String url = menuList.get(i).getLINK_VALUE();
			Uri uri = Uri.parse(url);
			String pageId = uri.getQueryParameter("page");
			if (findPageId.equals(pageId)) {
				findIndex = i;
				break;
			}
		}
		// The index must also be within the current tab count, because the tabs may not be built
		// yet.
		if ( findIndex >= 0 && findIndex < mTabLayout.getTabCount()) {
			Util.selectTab(mTabLayout, findIndex);
		}
	}

	void selectTabIndex(int index) {
		Util.selectTab(mTabLayout, index);
	}


	/**
	 * 현재 Fragment에 적용된 scroll listener
	 */
	BaseFragment.OnHeaderScrollListener getListViewScrollListener(){
		return onListViewScrollListener;
	}

	/**
	 * 현재 Fragment에 적용되어진 viewpager
	 */
	public ViewPager getViewPager(){
		return mViewPager;
	}

	/**
	 * 상위(root) viewpager
	 */
	public ViewPager getRootViewPager(){
		return mRootViewPager;
	}

/**
 * This page's index in the root pager, from the arguments; -1 when unknown.
 */
private int itemPosition;
	/**
	 * 현재 fragment items 중 보이는 fragment인지 점검
	 */
	public boolean isShowingFragment() {
		if (app == null && handler == null) { return false; } // isRecycleFragment
		Util.Log("LayoutChild >>> mItemPosition: "+itemPosition);
		if(mRootViewPager != null) {
			if (itemPosition > -1) {
				if(mRootViewPager.getCurrentItem() == itemPosition) {
					Util.Log("parentViewPager.getCurrentItem() == mItemPosition");
					return true;
				} else {
					Util.Log("parentViewPager.getCurrentItem() != mItemPosition");
					return false;
				}
			} else {
				Util.Log("!(mItemPosition > -1)");
			}
        }else{
			Util.Log("parentViewPager == null");
		}
        return true;
    }

	//////////////////////////////
	//////////////////////////////
	//////////State Save /////////
	//////////////////////////////
	//////////////////////////////

	private SparseArray<Bundle> saveFragmentStates;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the child states under the key that onCreate reads back.
		outState.putSparseParcelableArray("saveLayoutChild", saveFragmentStates);
	}

	/**
	 * 하위 프래그먼트 상태를 index별로 저장
	 */
	public void saveFragmentState(int index, Bundle fragmentState) {
		if (this.saveFragmentStates != null) {
			saveFragmentStates.put(index, fragmentState);
		}
	}
	/**
	 * index별로 저장된 하위 프래그먼트 상태를 반환
	 */
	public Bundle loadFragmentState(int index) {
		if (this.saveFragmentStates != null) {
			return saveFragmentStates.get(index);
		}
		return null;
	}


	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////

	/**
	 * 팝업 메뉴의 ID가 일치하는 탭으로 이동
	 */
	public void move3depth(Context context, String menuId) {
		Util.Log("MenuMover >>> LayoutChildFragment >>> move3depth "+menuId);
		Context currentContext = null;
		try { currentContext = getContext().getApplicationContext();} catch (Exception e) { Util.LogE(e.getMessage()); }
		if (context == currentContext
				&& !TextUtils.isEmpty(menuId)
				&& mSubMenuType == SUBMENU_POPUP) {
			for (int i = 0; i < mPopupGroupMenu.getMENU().size(); i++) {
				String serverMenuId = mPopupGroupMenu.getMENU().get(i).getID();
				if (menuId.equals(serverMenuId)) {
					selectTabIndex(i);
					break;
				}
			}
		}
	}

}
