/*
 * Builds the article-list call for a list screen whose URL comes from mUrl, filling in the app
 * code and user number. Its requestData, setNewsList and lastItemVisible overrides have empty
 * bodies.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.net.service.ApiClientService;

import retrofit2.Call;

public class MediaTodayFragment extends BaseListFragment {

	public MediaTodayFragment() {
		super();
	}

	public MediaTodayFragment(BaseFragment.OnHeaderScrollListener headerScrollListener, ViewPager viewPager) {
		super(headerScrollListener, viewPager);
	}

	/**
	 * Returns the call with the base url and the filled-in list URL.
	 */
	protected Call<String> getCall(String mode, ApiClientService apiService, String url) {
		// 앱 코드와 사용자 번호를 목록 주소에 채운다.
		String listUrl;
		// Without app or with an empty mUrl, the list URL is an empty string.
		if(app != null && !TextUtils.isEmpty(mUrl)) {
			Util.Log("mUrl: " + mUrl);
			listUrl = mUrl.replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{USER_SEQ}", app.data().getUserSeq());
		} else {
			listUrl = "";
		}
		return apiService.getArticleList_Temp(url, listUrl);
	}

	@Override
	public void requestData(String mode) {
	}

	@Override
	protected void setNewsList() {
	}

	@Override
	protected void lastItemVisible() {
	}
}
