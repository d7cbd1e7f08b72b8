/*
 * Base activity for screens that host fragments. It creates the application object and a loading
 * dialog on create, and it shows or dismisses that dialog on request. Each activity result is
 * first checked for a logout flag and then passed to every fragment. On resume it fires the auth
 * keep-list callbacks when the refresh token time is very recent. Content is swapped through the
 * support fragment manager using tags that are also back stack names, and replaceContent empties
 * the back stack first through clearAllContent. Fragments can register click listeners held
 * through weak references, and onClickSendFragment passes a click to each one that is still alive.
 */
package com.valdaren.newsleader.menu.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.commonsware.cwac.merge.MergeAdapter;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.EdgeToEdgeHelper;
import com.valdaren.newsleader.common.LoadingDialog;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.setting.SettingMainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Boolean extra; when a returned activity sets it to true, this screen opens IntroActivity and
     * finishes itself.
     */
    public static final String ACTIVITY_RESULT_LOGOUT = "ActivityResultLogout";

    public boolean mIsCreateFirstNewsList;

    Context mContext = null;
    protected YonhapApplication app;
    /**
     * Listeners are held weakly, so registering one does not keep it alive. Cleared references
     * stay in the list and are skipped when clicks are passed on.
     */
    List<WeakReference<View.OnClickListener>> fragmentOnClickListenerList = new ArrayList<WeakReference<View.OnClickListener>>();
    protected ImageButton bt_top;
    boolean useTopButton;

    protected ImageButton bt_search;
    boolean useSearchButton;

    TextView tv_banner_title;
    View include_banner;

    protected LoadingDialog sLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.LogE("BaseFragmentActivity onCreate");
        
        EdgeToEdgeHelper.apply(getWindow(), findViewById(android.R.id.content));
        onRestoreInstanceStateCustom(savedInstanceState);
        mContext = this;

        if(getApplicationContext() != null) {
            app = YonhapApplication.getInstance(getApplicationContext());
        }else{
            Util.LogE("getContext fail");
        }

        // On a new activity the field is still null, so a dialog is created. An existing hidden
        // dialog would be replaced and a showing one kept.
        if(sLoadingDialog == null || sLoadingDialog.isShowing()){
            if(sLoadingDialog == null){
                sLoadingDialog = LoadingDialog.create(mContext, null, null);
            }
        } else {
            sLoadingDialog = LoadingDialog.create(mContext, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Util.Log("BaseFragmentActivity >>> requestCode: " + requestCode);
        if (data != null) {
            // A logout result opens IntroActivity and finishes this activity, but the loop below
            // still passes the result to every fragment.
            boolean isLogoutData = data.getBooleanExtra(ACTIVITY_RESULT_LOGOUT, false);
            if (isLogoutData) {
                Intent introIntent = new Intent(this, IntroActivity.class);
                startActivity(introIntent);
                finish();
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // Reaches only fragments in this activity's manager; each BaseFragment passes the result
        // on to its own children.
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super, so the dialog closes while the activity window still exists.
        dismissLoadingBar();
        super.onDestroy();
    }

    public void showLoadingBar() {
        if(sLoadingDialog != null && !sLoadingDialog.isShowing()) {
            try {
                sLoadingDialog.show();
            } catch (Exception e) {
                Util.Log("e : " + e.getMessage());
            }
        }
    }

    public void dismissLoadingBar() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()){
            try {
                sLoadingDialog.dismiss();
            } catch (Exception e) {
                Util.Log("e : " + e.getMessage());
            }
        }
    }



    public ProgressBar getProgressbar() {
        // Throws a NullPointerException if called before onCreate has created the dialog.
        return sLoadingDialog.getProgressbar();
    }

    public Fragment getContent(String tag) {
        Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    public void replaceContent(Fragment content, int resourceId){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The back stack is emptied first, so Back does not return to earlier content; the replace
        // itself adds no back stack entry.
        clearAllContent();
        transaction.replace(resourceId, content);
        transaction.commitAllowingStateLoss();
    }

    public void changeContent(BaseFragment content, String tag, int resourceId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 기존 fragment 가 있는 경우 제거
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The pop is only queued and runs when pending operations execute, just ahead of the
            // add below.
            fragmentManager.popBackStack();
        }

        // 새로운 fragment 추가
        transaction.setCustomAnimations(R.anim.appear_from_right, R.anim.disappear_to_right, R.anim.appear_from_right, R.anim.disappear_to_right);
        // The animations are set before add because they apply only to operations added after
        // them; the same pair is used when this entry is popped.
        transaction.add(resourceId, content, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void replaceContent(Fragment content, int resourceId, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        clearAllContent();
        transaction.replace(resourceId, content, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does the same as the overload above that takes a tag; only the order of the arguments
     * differs.
     */
    public void replaceContent(Fragment content, String tag, int resourceId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        clearAllContent();
        transaction.replace(resourceId, content, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the same show and hide walk as BaseFragment.viewContent. An unknown tag is added under
     * that back stack name; a known tag is shown and every other named entry is hidden. Plain
     * commit needs the state not yet saved.
     */
    public void viewContent(Fragment content, String tag, int resourceId){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingContent = getContent(tag);

        if (existingContent == null) {
            // add the fragment to the container and add to the back stack
            transaction.add(resourceId, content, tag);
            transaction.addToBackStack(tag);
        } else {
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            String currentTag = "";
            Fragment currentContent = null;

            for (int i = 0; i < backStackEntryCount; i++) {
                currentTag = fragmentManager.getBackStackEntryAt(i).getName();
                currentContent = getContent(currentTag);
                if (currentTag.equals(tag)) {
                    transaction.show(currentContent);
                } else {
                    transaction.hide(currentContent);
                }
            }
        }

        transaction.commit();
    }

    public void clearFragment(Fragment fragment) {
        // Uses plain commit, so it throws if the activity has already saved its state.
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public void clearAllContent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pops are only queued, so the count stays fixed during the loop and each entry name gets
        // its own inclusive pop request. When names are unique, the request for entry 0 already
        // covers the whole stack.
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack(fm.getBackStackEntryAt(i).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        ft.commitAllowingStateLoss();
    }

    public void addSpace(Context context, MergeAdapter adapter, int space){
        LayoutInflater inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.header_blank,null,false);
        header.setPadding(0, (int)Util.convertDpToPixel(context, space),0,0);
        adapter.addView(header);
    }

    Dictionary mListViewItemHeights = new Hashtable();
    /**
     * Gives the same estimate as BaseFragment.getScrollY: the negated sum of the cached heights of
     * rows above the first visible row, plus that row's hidden part. Here the cache belongs to the
     * activity.
     */
    public int getScrollY(AbsListView listView){
        View c = listView.getChildAt(0); //this is the first visible row
        if(c == null) {
            return 0;
        }
        int scrollY = -c.getTop();
        mListViewItemHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
        for (int i = 0; i < listView.getFirstVisiblePosition(); ++i) {
            Integer e = (Integer)mListViewItemHeights.get(i);
            if(e != null) {
                scrollY += e;
            }
        }
        return -scrollY;
    }

    public interface OnHeaderScrollListener{
        public void onScrollY(int dy, int scrollY);

        public void onScrollState(int state);
    }

    public void startSettingMainActivity() {
        Intent settingMainIntent = new Intent(mContext, SettingMainActivity.class);
        // Request code 1000. The result comes back through onActivityResult, where a set logout
        // flag closes this activity.
        startActivityForResult(settingMainIntent, 1000);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    public void disableViewForTime(final View viewId, long disableTime) {
        // 버튼 비활성화
        viewId.setEnabled(false);

        // disableTime 후 버튼 활성화
        final long delayMillis = disableTime;
        // Runs on the view's thread after delayMillis milliseconds and turns the view back on, so
        // repeated taps during that window are ignored.
        viewId.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewId.setEnabled(true);
            }
        }, delayMillis);
    }




    /**
     * Only stores the flag; within this class, only getUseTopButton reads it.
     */
    public void setUseTopButton(boolean use) {
        this.useTopButton = use;
    }

    public boolean getUseTopButton() {
        return useTopButton;
    }

    public void setTopButton(int visibility) {
        if(bt_top != null) {
            // Any value other than VISIBLE, including INVISIBLE, becomes GONE, so the hidden
            // button never keeps its space.
            bt_top.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            Util.Log("bt_top == null");
        }
    }

    public void setUseSearchButton(boolean use) {
        this.useSearchButton = use;
    }

    public boolean getUseSearchButton() {
        return useSearchButton;
    }

    public void setSearchButton(int visibility) {
        if(bt_search != null) {
            // Follows the same rule as setTopButton: anything other than VISIBLE hides the search
            // button with GONE.
            bt_search.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            Util.Log("bt_search == null");
        }
    }


    public void setBanner(int no){
    }

    private void onRestoreInstanceStateCustom(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginActivity is skipped; every other subclass runs the check below.
        if(!(this instanceof LoginActivity)) {
            // Elapsed time since the refresh token time was stored. Example: stored 2000 ms ago
            // gives 2000 < 6000, so the keep-list callbacks fire with true; at 6000 ms or more
            // nothing happens.
            long time = System.currentTimeMillis() - app.data().getRefreshTokenTimeMillis();
            if(time < 6000) { // 로그인 직후 토큰 생성시
                app.auth().callBackAuthKeepList(true);
                Util.Log("LoginData.callBackAuthKeepList(true)");
            }
        }
    }

    public void addFragmentOnClickListenerList(View.OnClickListener listener) {
        WeakReference<View.OnClickListener> ref = new WeakReference<>(listener);
        fragmentOnClickListenerList.add(ref);
    }

    public void removeFragmentOnClickListenerList(View.OnClickListener listener) {
        WeakReference<View.OnClickListener> targetRef = null;
        for(WeakReference<View.OnClickListener> ref : fragmentOnClickListenerList) {
            // Matches by identity and removes only the first matching reference, so a listener
            // registered twice keeps its second entry.
            if(ref.get() == listener) {
                targetRef = ref;
                break;
            }
        }

        if(targetRef != null) {
            fragmentOnClickListenerList.remove(targetRef);
        }
    }

    protected void onClickSendFragment(View v) {
        // fragment custom onclick event
        // 프래그먼트에서 등록한 리스너를 지원하는 방법
        for(WeakReference<View.OnClickListener> ref : fragmentOnClickListenerList) {
            // ref.get() returns null once the listener has been collected, so such entries are
            // skipped and the others still receive the click.
            View.OnClickListener listener = ref.get();
            if(listener != null) {
                listener.onClick(v);
            }
        }
    }

    public String getViewerUrl(String filePath) {
        // Builds the URL through the application's data object; this needs app, which is set in
        // onCreate.
        return app.data().getViewerUrl(filePath);
    }

    public String getAuthorization(AuthSupport.AuthorizationAble holder, int authType) {
        // Passes holder and authType to the application's auth object and returns its result
        // unchanged.
        return app.auth().getAuthorization(holder, authType);
    }

}
