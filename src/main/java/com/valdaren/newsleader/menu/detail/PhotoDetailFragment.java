/*
 * Shows the photo list in a ViewPager with one PhotoPinchFragment per DataModel, starting at the
 * index given in the arguments. Each page change tells the hosting PhotoDetailActivity which guide
 * arrows to enable, the new position and the CID of the shown photo. A start index of 0 is
 * reported by hand after a short delay, while any other start index is reported through the
 * listener when setCurrentItem moves the pager.
 */
package com.valdaren.newsleader.menu.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.RemakeDataModel;

import java.util.List;

public class PhotoDetailFragment extends BaseFragment {
	int mMenu;
	int mIndex;

	Context mContext = null;

	RemakeDataModel mPhotoModel;
	private String pictorialTitle;

	ViewPager viewPager;
	private CustomPagerAdapter mCustomPagerAdapter;
	/**
	 * Size of the DATA list; used both as the adapter's page count and to choose the arrows for a
	 * page.
	 */
	int totalCnt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		if (getArguments() != null) {
			mMenu = getArguments().getInt("act_menu");
			mPhotoModel = (RemakeDataModel) getArguments().getSerializable("ARG_DATA");
			mIndex = getArguments().getInt("ARG_POSITION", 0);
			pictorialTitle = getArguments().getString("pictorial_title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_photo_detail, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// Without a model no pager is built and viewPager stays null.
		if (mPhotoModel == null) {
			return;
		}
		totalCnt = mPhotoModel.getDATA().size();

		viewPager = (ViewPager) view.findViewById(R.id.pinch_pager);
		// Pages are nested fragments, so they go through the child fragment manager.
		mCustomPagerAdapter = new CustomPagerAdapter(getChildFragmentManager(), totalCnt,pictorialTitle,mPhotoModel);
		viewPager.setAdapter(mCustomPagerAdapter);

		ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			// 가운데는 왼쪽 오른쪽 둘다 있기 때문에 true
			@Override
			public void onPageSelected(int position) {
				final FragmentActivity activity = getActivity();
				try {
					// 이미지가 한장만 있는경우
					if (activity instanceof PhotoDetailActivity) {
						// With 5 photos, position 0 enables only the right arrow, position 4 only
						// the left, and position 2 both; a single photo enables neither.
						if (totalCnt == 1) {
							((PhotoDetailActivity) activity).setGuideLayoutAndAnimation(false, View.VISIBLE, false, false);
						}
						// 가장 첫번째 이미지인 경우
						else if (position == 0) {
							((PhotoDetailActivity) activity).setGuideLayoutAndAnimation(false, View.VISIBLE, false, true);
						}
						// 가장 마지막 이미지인 경우
						else if (position == totalCnt - 1) {
							((PhotoDetailActivity) activity).setGuideLayoutAndAnimation(false, View.VISIBLE, true, false);

						}
						// 가운데 이미지 인 경우
						else {
							((PhotoDetailActivity) activity).setGuideLayoutAndAnimation(false, View.VISIBLE, true, true);
						}
					}
				} catch (Exception ignored) {
				}

				if (activity instanceof PhotoDetailActivity) {
					PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) activity;
					photoDetailActivity.setPagePosition(position);
					// The guard keeps get(position) from running on an empty list; otherwise the
					// position is in range because the page count equals the list size.
					if (mPhotoModel.getDATA().isEmpty() == false) {
						photoDetailActivity.setCid(mPhotoModel.getDATA().get(position).getCID());
					}
				}
			}
		};

		// Registered before setCurrentItem so that a non-zero start index reaches onPageSelected.
		viewPager.addOnPageChangeListener(onPageChangeListener);
		viewPager.setCurrentItem(mIndex);
		// The 200 ms delayed call reports page 0, which setCurrentItem(0) on a new pager does not
		// report on its own.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIndex == 0) {
					onPageChangeListener.onPageSelected(0);
				}
			}
		}, 200);

	}

	public void setPageIndex(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * Finds the pages tagged with the positions before and after the current one and sets their
	 * ll_bottom bar. Any lookup that fails, such as the missing neighbour at either end, is
	 * ignored.
	 */
	public void setCountLayout(int visible) {
		try {
			viewPager.findViewWithTag(viewPager.getCurrentItem() - 1).findViewById(R.id.ll_bottom).setVisibility(visible);
		} catch (Exception ignored) {
		}

		try {
			viewPager.findViewWithTag(viewPager.getCurrentItem() + 1).findViewById(R.id.ll_bottom).setVisibility(visible);
		} catch (Exception ignored) {
		}
	}

	public static class CustomPagerAdapter extends FragmentStatePagerAdapter {
		private RemakeDataModel model;
		private String pictorialTitle;
		private int totalCnt;

		public CustomPagerAdapter(FragmentManager fm, int totalCnt, String pictorialTitle,RemakeDataModel model) {
			super(fm);
			this.totalCnt = totalCnt;
			this.model = model;
			this.pictorialTitle = pictorialTitle;
		}

		@Override
		public Fragment getItem(int position) {
			if(null == model){
				return null;
			}
			List<RemakeDataModel.DataModel> dataModelList = this.model.getDATA();
			if (dataModelList == null || dataModelList.isEmpty()) {
				// An empty or missing list yields a blank page, although getCount still reports
				// totalCnt.
				return new Fragment();
			} else {
				RemakeDataModel.DataModel item = dataModelList.get(position);
				return PhotoPinchFragment.newInstance(position, 0, item, this.pictorialTitle);
			}
		}

		@Override
		public int getCount() {
			return this.totalCnt;
		}
	}
}
