/*
 * Shows the photos of one gallery as a grid of thumbnails over the photo detail screen, with the
 * current photo outlined. onCreate reads the gallery model and the current index from the fragment
 * arguments, and initView builds the grid, the close button and pull-to-refresh. GridViewAdapter
 * renders each cell from the shared mModelList. A tapped cell's position goes to
 * PhotoDetailActivity.setPrevGrid and the close button calls prevFragment, so the fragment is
 * meant to be hosted by that activity. Pull-to-refresh only shows the spinner for about a second;
 * it reloads no data.
 */
package com.valdaren.newsleader.menu.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.HeaderGridView;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.RemakeDataModel;

import java.util.List;

public class PhotoDetailGridFragment extends BaseFragment
{
    /**
     * Hosting activity, captured in onCreate; the adapter uses it for inflation and for the size
     * conversions in getView.
     */
    Context mContext;

    int mMenu;
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Gallery model from the "data" argument; its DATA list, kept in mModelList, backs every
     * adapter call, so the arguments must be set before the view is created.
     */
    RemakeDataModel mPhotoModel;
    List<RemakeDataModel.DataModel> mModelList;
    /**
     * Index of the photo currently open in the detail view; the grid scrolls to it and outlines
     * its cell.
     */
    private int mIndex;

    GridViewAdapter gridViewAdapter = null;
    HeaderGridView gridview = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        if (getArguments() != null)
        {
            mMenu = getArguments().getInt("act_menu");
            mPhotoModel = ((RemakeDataModel) getArguments().getSerializable("data"));
            mIndex = getArguments().getInt("current_photo_index");
            mModelList = mPhotoModel.getDATA();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_photo_detail_grid, container, false);

        initView(v);

        return v;
    }

    private void initView(View v)
    {
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(refreshListener);

        // Set up the grid view.
        gridview = (HeaderGridView) v.findViewById(R.id.gridview);
        // Each cell is inflated from cell_olny_photo, which must contain iv_thumb and iv_border.
        gridViewAdapter = new GridViewAdapter(mContext, R.layout.cell_olny_photo);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The raw grid position is handed to PhotoDetailActivity.setPrevGrid as the chosen
                // photo index.
                Util.Log("position ==> : " + position);

                ((PhotoDetailActivity) getActivity()).setPrevGrid(position);
            }
        });

        ImageView grid_close = (ImageView) v.findViewById(R.id.iv_grid_close);
        grid_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FragmentActivity _activity = getActivity();
                // Guarded by instanceof, so the close button does nothing under any other host
                // activity.
                if (_activity instanceof PhotoDetailActivity)
                    ((PhotoDetailActivity) _activity).prevFragment();
            }
        });

        // Brings the current photo's cell into view when the grid opens.
        gridview.smoothScrollToPosition(mIndex);
    }

    /** SwipeRefreshLayout refresh listener **/
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            // Starts a 1000 ms countdown with 100 ms ticks; only its end matters, when StartTimer
            // hides the spinner again.
            new StartTimer(1 * 1000, 100).start();
        }
    };

    /**
     * Countdown whose only effect is clearing the refresh spinner in onFinish; onTick does
     * nothing.
     */
    public class StartTimer extends CountDownTimer
    {
        public StartTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {

        }
    }

    /**
     * Adapter over mModelList using the view-holder pattern: a recycled convertView carries its
     * GridViewHolder in its tag, so findViewById runs only when a cell is first inflated. getItem
     * and getItemId return null and 0, so callers work with the position alone.
     */
    class GridViewAdapter extends BaseAdapter
    {
        private Context context;
        private int mLayoutId = 0;

        public GridViewAdapter(Context context, int layoutId)
        {
            this.context = context;
            mLayoutId = layoutId;
        }

        @Override
        public int getCount()
        {
            return mModelList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            final GridViewHolder holder;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            RemakeDataModel.DataModel gridData = mModelList.get(position);

            if (view == null)
            {
                view = inflater.inflate(mLayoutId, null);

                holder = new GridViewHolder();
                holder.iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
                holder.iv_border = (ImageView) view.findViewById(R.id.iv_border);
                view.setTag(holder);
            }
            else
            {
                holder = (GridViewHolder) view.getTag();
            }

            // 설정
            float dp = Util.getWindowWidth(mContext);
            // Cell height comes from the window width converted to dp, less 9, divided by 3, then
            // converted back to pixels; a converted width of 360 gives (360 - 9) / 3 = 117 before
            // the conversion back. It is recomputed on every bind.
            float density = Util.convertPixelsToDp(mContext, dp);
            float size = (density - 9) / 3;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.iv_thumb.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.iv_border.getLayoutParams();

            float lp = Util.convertDpToPixel(mContext, size);

            // Thumbnail and border get the same height so the outline covers the image; both
            // LayoutParams objects are changed in place.
            layoutParams.height = (int) lp;

            layoutParams2.height = (int) lp;

            setImageView(holder.iv_thumb, gridData.getIMG(), gridData.getIMG_TYPE());

            // Only the cell whose position equals mIndex shows the border; every other cell,
            // recycled ones included, is reset to GONE.
            if (mIndex == position)
            {
                holder.iv_border.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.iv_border.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Holds a cell's two image views so that rebinding skips view lookups.
     */
    static class GridViewHolder
    {
        ImageView iv_thumb = null;
        ImageView iv_border = null;
    }
}
