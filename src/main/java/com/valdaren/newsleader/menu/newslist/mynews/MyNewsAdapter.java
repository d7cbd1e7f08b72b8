/*
 * Binds a labelled article list to list rows, picking the row layout from the model's layout id
 * and falling back to a default layout when no resource matches. setData must run before the
 * adapter is used, because getCount, getView and the click path all read the stored model and
 * activity. getView reuses rows through a holder kept in the view tag, fills in the title, date
 * and a thumbnail, and attaches a click listener. On click, every article becomes a viewer mode,
 * the list is stored in the application's shared data under a fresh random key, and only that key
 * and the tapped position travel in the intent to the pager activity.
 */
package com.valdaren.newsleader.menu.newslist.mynews;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.LabelArticleListModel;

import java.util.ArrayList;
import java.util.List;

public class MyNewsAdapter extends BaseAdapter {
    protected static final boolean USE_WEBVIEW_PAGER = true;
    LabelArticleListModel mModel;
    Activity mActivity;
    int layoutId;
    private String layoutName;
    /**
     * Blocks repeat opens: the first click sets it, and a handler clears it 1000 ms later, so
     * further taps in that second do nothing.
     */
    private boolean isGoDetail;  //상세페이지로의 이동을 담당하는 변수
    /**
     * setData sets this to "L" and nothing else assigns it, so showImgLR only takes the
     * left-thumbnail branch.
     */
    private String imagePos; // 이미지 L, R
    /**
     * Image type from the model after ImageUtil.checkImgType; showImg passes it to
     * ImageUtil.getImagePath to build each thumbnail path.
     */
    private String mImgType;

    public void setData(Activity activity, LabelArticleListModel model) {
        mActivity = activity;
        mModel = model;
        // A null layout id becomes an empty name. The name is lowercased so it can match a
        // resource name, and getIdentifier returns 0 when nothing matches.
        layoutName = (model.getLAYOUT_ID() == null?"":model.getLAYOUT_ID().toLowerCase());
        layoutId = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());
        String defaultLayout = "list_latest";
        // 레이아웃을 찾지 못하면 기본 레이아웃 사용
        if (layoutId<=0) {
            // The fallback name still goes to the title's setTextWithOption call, even though the
            // inflated resource is type_list_latest.
            layoutName = defaultLayout;
            layoutId = R.layout.type_list_latest;
        }
        mImgType = ImageUtil.checkImgType( model.getIMG_TYPE());
        imagePos = "L";
    }

    @Override
    public int getCount() {
        // Relies on setData having stored a model first; the row count is the size of the model's
        // data list.
        return mModel.getDATA().size();
    }

    @Override
    public LabelArticleListModel.Data getItem(int position) {
        return mModel.getDATA().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewHolder viewHolder = null;
        if (v==null) {
            v = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon_new = (ImageView)v.findViewById(R.id.iv_icon_new);
            viewHolder.tv_title = (TextView)v.findViewById(R.id.tv_title);
            viewHolder.tv_reg_dt = (TextView)v.findViewById(R.id.tv_reg_dt);
            viewHolder.iv_thumb_l = (ImageView)v.findViewById(R.id.iv_thumb_l);
            viewHolder.iv_thumb_r = (ImageView)v.findViewById(R.id.iv_thumb_r);
            // Keeps the holder in the tag so a recycled row skips the findViewById lookups and
            // jumps to the else branch.
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        final LabelArticleListModel.Data data = mModel.getDATA().get(position);

        showTitle(viewHolder, data);
        showIconNew(viewHolder, data);
        showRegDt(viewHolder, data);
        showImgLR(viewHolder, data);

        v.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View view) {
                // Reads the item again at click time using the captured final position, so the
                // pager opens on the row that was tapped.
                goArticleViewDetail(mModel.getDATA().get(position), position);
            }
        });

        return v;
    }

    private void showTitle(ViewHolder viewHolder, LabelArticleListModel.Data data) {
        // Only a FontTextView title gets text; a plain TextView in a layout is left as it was.
        if (viewHolder.tv_title instanceof FontTextView) {
            ((FontTextView)viewHolder.tv_title).setTextWithOption(
                    data.getTITLE(),
                    layoutName,
                    null,
                    null,
                    data.getURGENCY(),
                    null,
                    data.getKEYWORD_ORG(),
                    "default_0"
            );
        }
    }
    private void showIconNew(ViewHolder viewHolder, LabelArticleListModel.Data data) {
        // The new icon is hidden on every row, whatever the data says.
        viewHolder.iv_icon_new.setVisibility(View.GONE);
    }
    private void showRegDt(ViewHolder viewHolder, LabelArticleListModel.Data data) {
        // 날짜 포맷 후 셋팅.
        String sendD = Util.formattedDate(
                data.getDIST_DATETIME(),
                "yyyyMMddHHmmss",
                "M월 d일 HH:mm");
        viewHolder.tv_reg_dt.setText(sendD);
    }
    private void showImgLR(ViewHolder viewHolder, LabelArticleListModel.Data data) {
        // With no thumbnail URL both image slots are hidden, which also clears thumbnails left
        // over on a recycled row.
        if(TextUtils.isEmpty(data.getTHUMBNAIL_URL())){
            viewHolder.iv_thumb_l.setVisibility(View.GONE);
            viewHolder.iv_thumb_r.setVisibility(View.GONE);
        } else {
            if (imagePos.toUpperCase().equals("L")) {
                viewHolder.iv_thumb_l.setVisibility(View.VISIBLE);
                viewHolder.iv_thumb_r.setVisibility(View.GONE);
                showImg(viewHolder.iv_thumb_l, data.getTHUMBNAIL_URL());
            } else if (imagePos.toUpperCase().equals("R")) {
                viewHolder.iv_thumb_r.setVisibility(View.VISIBLE);
                viewHolder.iv_thumb_l.setVisibility(View.GONE);
                showImg(viewHolder.iv_thumb_r, data.getTHUMBNAIL_URL());
            }
        }
    }
    private void goArticleViewDetail(LabelArticleListModel.Data data, int position) {
        if (!isGoDetail) {
            isGoDetail = true;
            // 새로운 WebView 페이지로 이동
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isGoDetail = false;
                }
            }, 1000);
            WebViewModes modes = new WebViewModes();
            List<WebViewMode> list = new ArrayList<>();
            // Builds one mode per article in list order, so the pager index matches the tapped
            // position.
            for (LabelArticleListModel.Data arr : mModel.getDATA()) {
                WebViewMode mode = new WebViewMode();
                String cid = arr.getCONTENTS_ID();
                String title = arr.getTITLE();
                mode.setCid(cid);
                mode.setTitle(title);
                if (mActivity instanceof BaseFragmentActivity) {
                    mode.setUrl(((BaseFragmentActivity)mActivity).getViewerUrl(cid));
                } else {
                    // When the host isn't a BaseFragmentActivity the mode is still added, with
                    // only its id and title set.
                    Util.LogE("! mActivity instanceof BaseFragmentActivity");
                }
                list.add(mode);
            }
            modes.setModes(list);
            YonhapApplication app = YonhapApplication.getInstance(mActivity.getApplicationContext());
            // If no application instance is returned, nothing opens, but the delayed reset still
            // clears the guard.
            if (app!=null) {
                Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
                // 새로운 uuid를 찾는다. (이미 존재한다면 다른 것으로 바꿈.)
                String uuid;
                // Keeps drawing random keys until one is not already in the shared store, so no
                // earlier entry is overwritten.
                do {
                    uuid = TelephonyHelper.getUUIDRandom(mActivity);
                } while (app.data().containsKey(uuid));
                app.data().addData(uuid, modes);
                Util.Log("uuid: "+uuid);
                // Only the key goes into the intent; the mode list stays in the application's data
                // under that key.
                intent.putExtra("modes", uuid);
                intent.putExtra("position", position);
                // Results return to the host activity with request code 1400, and the transition
                // slides the new screen in from the right.
                mActivity.startActivityForResult(intent, 1400);
                mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
        }
    }
    // 이미지 등록함수[이미지,문자열(이미지 패스)]
    private void showImg(ImageView iv, String path) {
        // An empty path hides the view and loads nothing.
        if(TextUtils.isEmpty(path)){
            iv.setVisibility(View.GONE);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        ImageUtil.setImageAnimation(mActivity, ImageUtil.getImagePath(path,  mImgType), iv);
    }
    /**
     * Caches row views between getView calls; bt_share and cb_favorite are never looked up here.
     */
    static class ViewHolder {
        TextView tv_title;
        ImageView iv_thumb_l;
        ImageView iv_thumb_r;
        ImageView iv_icon_new;
        TextView tv_reg_dt;
        ImageButton bt_share;
        CheckBox cb_favorite;
    }
}
