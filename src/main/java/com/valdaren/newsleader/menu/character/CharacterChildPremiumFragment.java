/*
 * Shows three pickers filled from a premium code list fetched over the network, and opens a search
 * result screen for the code the user picks. Loading starts from onCreateView or
 * setUserVisibleHint, but only while the outer pager is on index 2. It then runs getAuthorization,
 * runAuthRequestCode and requestPeoplePremiumCode. On success it reverses each exam sub-list and
 * fills the spinners through setDataToSp. The click listener reads the stored
 * mPeoplePremiumCodeModel using spinner positions, so the lists and the spinner contents must stay
 * in the same order.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.BigSpinnerAdapter;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.PeoplePremiumCodeModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the authorization callbacks, so the auth helper can resume the code request once a
 * token is available.
 */
public class CharacterChildPremiumFragment extends BaseFragment implements AuthSupport.AuthorizationAble {

	private Context mContext = null;
	private View mView = null;
	private Spinner mSpAssemblyman = null;
	private Spinner mSpExamination = null;
	private Spinner mSpExaminationSub = null;
	private Spinner mSpBusiness = null;

	private PeoplePremiumCodeModel mPeoplePremiumCodeModel = null;

	/**
	 * Set to true before the request starts, not after it succeeds, so the two entry points never
	 * start a second load; after a failure, only the retry dialog reloads.
	 */
	private boolean mIsPpPremiumCodeModelLoaded = false;

	private ViewPager mViewPager = null;
	TextView mTvExaminationTitle = null;

	public static CharacterChildPremiumFragment newInstance() {
		CharacterChildPremiumFragment fragment = new CharacterChildPremiumFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View resultView = inflater.inflate(R.layout.frag_character_child_premium, container, false);
		initView(resultView);

		// The static index of the outer pager decides whether this tab is showing; a pager can
		// create this view while a neighbouring page is on screen.
		if(!mIsPpPremiumCodeModelLoaded && CharacterFragment.mViewPageIndex == 2){
			mIsPpPremiumCodeModelLoaded = true;
			getAuthorization(90001);
		}
		return resultView;
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		// The inherited app field is checked because getAuthorization uses it straight away, and
		// the pager can call this hint before the fragment is set up.
		if(isVisibleToUser && app != null) {
			if(!mIsPpPremiumCodeModelLoaded) {
				if(CharacterFragment.mViewPageIndex == 2){
					mIsPpPremiumCodeModelLoaded = true;
					getAuthorization(90001);
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView(View view) {
		mSpAssemblyman = (Spinner) view.findViewById(R.id.sp_assemblyman);
		mSpExamination = (Spinner) view.findViewById(R.id.sp_examination);
		mSpExaminationSub = (Spinner) view.findViewById(R.id.sp_examination_sub);
		mSpBusiness = (Spinner) view.findViewById(R.id.sp_business);

		view.findViewById(R.id.bt_assemblyman).setOnClickListener(onClickListener);
		view.findViewById(R.id.bt_examination).setOnClickListener(onClickListener);
		view.findViewById(R.id.bt_business).setOnClickListener(onClickListener);
		mTvExaminationTitle = (TextView) view.findViewById(R.id.tv_examination2);
		mView = view;
	}

	/**
	 * Each button looks up the item at the chosen spinner position in the matching list of the
	 * stored model, so a position maps one-to-one to the list the spinner was built from.
	 */
	OnOnceClickListener onClickListener = new OnOnceClickListener() {
		@Override
		public void onOnceClick(View view) {
			PeoplePremiumCodeModel.DataModel.CodeModel categoryModel;
			PeoplePremiumCodeModel.DataModel.CodeModel categorySubModel;

			int spinnerSelectedIndex;

			switch (view.getId()){
				case R.id.bt_assemblyman:
					spinnerSelectedIndex = mSpAssemblyman.getSelectedItemPosition();
					categoryModel = mPeoplePremiumCodeModel.getDATA().getAssemblymanList().get(spinnerSelectedIndex);
					requestSearch("N", categoryModel.getCODE_ID(), categoryModel.getCODE_NAME());
					break;
				case R.id.bt_examination:
					int examinationIndex = mSpExamination.getSelectedItemPosition();
					int examinationSubIndex = mSpExaminationSub.getSelectedItemPosition();
					categoryModel = mPeoplePremiumCodeModel.getDATA().getExamList().get(examinationIndex);
					// The sub index refers to the reversed SUB_LIST, which matches the sub spinner
					// because the reversal runs before setDataToSp builds any adapter.
					categorySubModel = categoryModel.getSUB_LIST().get(examinationSubIndex);
					requestSearch("E", categorySubModel.getCODE_ID(), categorySubModel.getCODE_NAME());
					break;
				case R.id.bt_business:
					spinnerSelectedIndex = mSpBusiness.getSelectedItemPosition();
					categoryModel = mPeoplePremiumCodeModel.getDATA().getBusinessList().get(spinnerSelectedIndex);
					requestSearch("B",categoryModel.getCODE_ID(), categoryModel.getCODE_NAME() );
					break;
			}
		}
	};

	/**
	 * Sends the search type ("N", "E" or "B" from the buttons) and the category code. The
	 * detail-search extras are set to false and empty strings, so the result screen runs a premium
	 * category search and shows the code name as its title.
	 */
	private void requestSearch(String ptype, String pcategory, String keyword){
		Intent resultActivity = new Intent(mContext, CharacterSearchResultActivity.class);
		resultActivity.putExtra( "stype", CharacterSearchResultActivity.SEARCH_STYPE.PREMIUM);
		resultActivity.putExtra( "ptype", ptype);
		resultActivity.putExtra( "isDetailSearch",false);
		resultActivity.putExtra( "BaseSearch","");
		resultActivity.putExtra( "DetailSearchName", "");
		resultActivity.putExtra( "DetailSearchBirthPlace","");
		resultActivity.putExtra( "DetailSearchJob","");
		resultActivity.putExtra( "DetailSearchSchool", "");
		resultActivity.putExtra( CharacterSearchResultActivity.CharacterSearchResultIntentKey.PCATEGORY, pcategory);
		resultActivity.putExtra(	CharacterSearchResultActivity.CharacterSearchResultIntentKey.TITLE_SEARCH_KEYWORD, keyword);
		startActivity(resultActivity);
		// Overriding the transition right after startActivity makes the new screen slide in from
		// the right.
		getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
	}

	/**
	 * Builds display lists of CODE_NAME values in list order, so spinner position i is model index
	 * i.
	 */
	private void setDataToSp(final PeoplePremiumCodeModel peoplePremiumCodeModel){
		List<String> list = new ArrayList<>();
		String title="";
		for(PeoplePremiumCodeModel.DataModel.CodeModel m : peoplePremiumCodeModel.getDATA().getExamList()){
			list.add(m.getCODE_NAME());
			// Joins the exam names with slashes; for names A, B, C, the title grows from "A" to
			// "A/B" to "A/B/C".
			title += new String(title.equals("") ? "" : "/" ) + m.getCODE_NAME();
		}
		mTvExaminationTitle.setText(title);
		BigSpinnerAdapter adapter = new BigSpinnerAdapter( mContext, list);
		mSpExamination.setAdapter(adapter);
		// Each exam selection rebuilds the sub spinner from that exam's SUB_LIST; the spinner
		// reports its first selection once laid out, which fills the sub spinner at the start.
		mSpExamination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				List<String> list2 = new ArrayList<>();
				PeoplePremiumCodeModel.DataModel.CodeModel categoryModel = peoplePremiumCodeModel.getDATA().getExamList().get(position);
				for(PeoplePremiumCodeModel.DataModel.CodeModel m : categoryModel.getSUB_LIST()){
					list2.add(m.getCODE_NAME());
				}
				BigSpinnerAdapter adapter2 = new BigSpinnerAdapter(mContext, list2);
				mSpExaminationSub.setAdapter(adapter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		list = new ArrayList<>();
		for(PeoplePremiumCodeModel.DataModel.CodeModel m : peoplePremiumCodeModel.getDATA().getAssemblymanList()){
			list.add(m.getCODE_NAME());
		}
		adapter = new BigSpinnerAdapter( mContext, list);
		mSpAssemblyman.setAdapter(adapter);


		list = new ArrayList<>();
		for(PeoplePremiumCodeModel.DataModel.CodeModel m : peoplePremiumCodeModel.getDATA().getBusinessList()){
			list.add(m.getCODE_NAME());
		}
		adapter = new BigSpinnerAdapter( mContext, list);
		mSpBusiness.setAdapter(adapter);
	}

	/**
	 * The positive button re-runs the whole authorization and load path. The other button removes
	 * the listeners from the three buttons, so they do nothing while no model is loaded.
	 */
	private void retryPeoplePremiumCodeDialog(){
		CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title),
				getString(R.string.service_network_error),
				getString(R.string.alert_confirm),
				getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if(i == DialogInterface.BUTTON_POSITIVE){
							getAuthorization(90001);
						}
						else{
							mView.findViewById(R.id.bt_assemblyman).setOnClickListener(null);
							mView.findViewById(R.id.bt_examination).setOnClickListener(null);
							mView.findViewById(R.id.bt_business).setOnClickListener(null);
							return;
						}
					}
				});
	}

	/**
	 * Uses the Retrofit helper with an empty base URL; the full URL comes from app configuration
	 * in getRequestApi.
	 */
	private void requestPeoplePremiumCode(final String authorization){
		RetrofitCall.build(mContext, "", authorization, null, new RetrofitCallAble<PeoplePremiumCodeModel>() {
			@Override
			public Call<PeoplePremiumCodeModel> getRequestApi(String url, ApiClientService service, String authorization) {
				// The loading bar is shown when the call is built, and both onSucces and onFailure
				// dismiss it.
				showLoadingBar(false);
				String _url = app.data().getUrl("PEOPLE_PREMIUM");
				// The {APPCODE} placeholder is filled in only when a URL was configured; an empty
				// or null value is passed on as it is.
				if (!TextUtils.isEmpty(_url)) {
					_url = _url.replace("{APPCODE}", "AND_PHONE_MNL_KR");
				}
				Util.Log("▷▷▷ Real _url: " + _url);
				return service.requestPremiumCodeModel(authorization, _url);
			}

			@Override
			public void onSucces(PeoplePremiumCodeModel response) {
				dismissLoadingBar();
				// A null response or a false RESULT is treated like a network failure and brings
				// up the retry dialog.
				if(response != null && response.isRESULT() == true){
					mPeoplePremiumCodeModel = response;
					int size = mPeoplePremiumCodeModel.getDATA().getExamList().size();
					for(int i = 0; i < size; i++){
						// Reverses each exam's sub-list in place on the stored model, so the
						// spinner order and the click lookups both see the reversed order.
						Collections.reverse(mPeoplePremiumCodeModel.getDATA().getExamList().get(i).getSUB_LIST());
					}
					setDataToSp(mPeoplePremiumCodeModel);
				}
				else{
					retryPeoplePremiumCodeDialog();
				}
			}
			@Override
			public void onFailure(Throwable e) {
				dismissLoadingBar();
				retryPeoplePremiumCodeDialog();
			}
		});
	}

	@Override
	public synchronized void getAuthorization(int requestCode) {
		String authorization = app.auth().getAuthorization(this, requestCode);
		if(!TextUtils.isEmpty(authorization))
			runAuthRequestCode(requestCode, authorization);
	}

	@Override
	public void runAuthRequestCode(int RC_TYPE, String Auth) {
		// Only this request code leads to a request; any other code is ignored.
		if(RC_TYPE == 90001){
			requestPeoplePremiumCode(Auth);
		}
	}

	@Override
	public void onSuccesAuthorization(int RC_TYPE, String Auth) {
		runAuthRequestCode(RC_TYPE, Auth);
	}

	@Override
	public void onFailureAuthorization(int RC_TYPE, Throwable t) {
		// Failing to authorize ends loading and sends the user to the login screen instead of
		// offering a retry.
		dismissLoadingBar();
		Util.goLoginActivity(getActivity());
	}
}
