/*
 * Shows one photo of a gallery as a page with an optional caption panel at the bottom. newInstance
 * packs the page's cid, menu, photo model and gallery title into the arguments, onCreate unpacks
 * them, and once the view exists initView fills in the image and texts. Tapping the photo toggles
 * the bottom panel and asks PhotoDetailActivity to make its top layout and guide match. The
 * activity's ll_top visibility serves as the shared show/hide state, and each new page copies it.
 */
package com.valdaren.newsleader.menu.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.RemakeDataModel;

public class PhotoPinchFragment extends BaseFragment {

    RemakeDataModel.DataModel mModel;
    int mCid;
    int mMenu;
    Context mContext;

    /**
     * Gallery title; null when newInstance got an empty title, because the key is then never
     * written.
     */
    private String pictorialTitle;

    /**
     * Holds the caption text views; it is hidden as a whole when there is no title, caption or
     * gallery title.
     */
    private LinearLayout ll_bottom_content;
    /**
     * Outer bottom panel whose visibility toggles when the photo is tapped.
     */
    LinearLayout ll_bottom;

    public static PhotoPinchFragment newInstance(int cid, int menu, RemakeDataModel.DataModel source, String pictorialTitle) {
        PhotoPinchFragment fragment = new PhotoPinchFragment();
        Bundle args = new Bundle();
        args.putInt("frag_cid", cid);
        args.putInt("act_menu", menu);
        args.putSerializable("data", source);

        // An empty title is left out of the bundle, so getString in onCreate yields null rather
        // than an empty string.
        if (!TextUtils.isEmpty(pictorialTitle)) {
            args.putSerializable("pictorial_title", pictorialTitle);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        if (getArguments() != null) {
            mCid = getArguments().getInt("frag_cid");
            mMenu = getArguments().getInt("act_menu");
            mModel = (RemakeDataModel.DataModel) getArguments().getSerializable("data");
            pictorialTitle = getArguments().getString("pictorial_title");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // A page created while the top bar is hidden starts with its bottom panel hidden too, so
        // the panel state carries over from page to page.
        int visibility = getActivity().findViewById(R.id.ll_top).getVisibility();
        ll_bottom.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_photo_pinch, container, false);
        // The root view is tagged with the page's cid so it can be found by tag.
        v.setTag(mCid);
        return v;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_photo:
                    // The top bar's current visibility decides the direction: if it is visible,
                    // the panel slides out downward and is hidden; if hidden, the panel slides in
                    // and is shown.
                    int visibility = getActivity().findViewById(R.id.ll_top).getVisibility();

                    Animation slideup = AnimationUtils.loadAnimation(mContext, visibility == View.VISIBLE ? R.anim.slide_out_down : R.anim.slide_in_up);
                    ll_bottom.startAnimation(slideup);
                    // After this the panel's new visibility is passed to PhotoDetailActivity for
                    // both the top layout and the guide layout, which keeps ll_top in step for the
                    // next tap.
                    ll_bottom.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);

                    ((PhotoDetailActivity) getActivity()).setTopLayoutAndAnimation(ll_bottom.getVisibility());
                    ((PhotoDetailActivity) getActivity()).setGuideLayoutAndAnimation(true, ll_bottom.getVisibility(), false, false);
                    break;
            }
        }
    };

    private void initView(View v) {
        ll_bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);
        ll_bottom_content = (LinearLayout) v.findViewById(R.id.ll_bottom_content);

        ImageView iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(onClickListener);

        // 제목 뉴스 텍스트
        TextView tv_news_title = (TextView) v.findViewById(R.id.tv_news_title);
        TextView tv_date = (TextView) v.findViewById(R.id.tv_date);
        TextView tv_news = (TextView) v.findViewById(R.id.tv_news);
        TextView tv_mail = (TextView) v.findViewById(R.id.tv_mail);
        TextView tv_pictorial_title = (TextView) v.findViewById(R.id.tv_pictorial_title);
        // Date and mail are never shown on this page.
        tv_date.setVisibility(View.GONE);
        tv_mail.setVisibility(View.GONE);

        if (mModel != null) {
            // A null CONTENT becomes an empty string; TITLE may stay null, which TextUtils.isEmpty
            // treats as empty.
            String title = mModel.getTITLE(), content = "";

            if (mModel.getCONTENT() != null)
                content = mModel.getCONTENT();

            // Trimming makes whitespace-only strings count as empty in the checks below.
            title = title != null ? title.trim() : title;
            content = content != null ? content.trim() : content;
            pictorialTitle = pictorialTitle != null ? pictorialTitle.trim() : pictorialTitle;

            // The whole text block is hidden only when all three strings are empty; otherwise each
            // view is shown only for its own non-empty string.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(pictorialTitle)) {
                ll_bottom_content.setVisibility(View.GONE);
                Util.Log(" ll_bottom_content.setVisibility(View.GONE);");
            } else {
                ll_bottom_content.setVisibility(View.VISIBLE);
                Util.Log(" ll_bottom_content.setVisibility(View.VISIBLE);");
                Util.Log("pictorialTitle: " + pictorialTitle + "\ntitle: " + title + "\ncontent: " + content);

                if (!TextUtils.isEmpty(pictorialTitle)) {
                    tv_pictorial_title.setText(pictorialTitle);
                    tv_pictorial_title.setVisibility(View.VISIBLE);
                } else {
                    tv_pictorial_title.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(title)) {
                    tv_news_title.setText(title);
                    tv_news_title.setVisibility(View.VISIBLE);
                } else {
                    tv_news_title.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(content)) {
                    // Removes spaces that open a line: "a\n   b" becomes "a\nb".
                    tv_news.setText(content.replaceAll("\n +", "\n"));
                    tv_news.setVisibility(View.VISIBLE);
                } else {
                    tv_news.setVisibility(View.GONE);
                }
            }


            // A non-empty IMG is loaded as given, with its IMG_TYPE; otherwise the path is first
            // passed through ImageUtil.getImageReplacePath with "_P4".
            if (!TextUtils.isEmpty(mModel.getIMG())) {
                Util.Log("mModel.getIMG_TYPE(): " + mModel.getIMG_TYPE());
                setImageView(iv_photo, mModel.getIMG(), mModel.getIMG_TYPE());
            } else {
                Util.Log("mModel.getIMG() 강제 P4: " + mModel.getIMG());
                setImageView(iv_photo, ImageUtil.getImageReplacePath(mModel.getIMG(), "_P4"), mModel.getIMG_TYPE());
            }
        } else {
            // Without a model nothing is filled in; the views keep their layout defaults apart
            // from the hidden date and mail.
            Util.LogE("mModel == null");
        }

    }
}
