/*
 * Base fragment for screens in this package. It captures the context, the activity and a Handler
 * in onAttach, and it creates the application object and a loading dialog in onCreate. When the
 * view is destroyed it dismisses the dialog and drops pending handler work. Work that needs the
 * fragment attached goes through addRequireAttachViewTask: the task is posted at once when the
 * handler exists, and otherwise it is queued until onStart posts the whole queue. The navigation
 * helpers act on the host activity's support fragment manager, and they use string tags that are
 * also the back stack entry names. The other helpers load images, insert blank spacers and
 * estimate how far a list has scrolled.
 */
package com.valdaren.newsleader.menu.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.commonsware.cwac.merge.MergeAdapter;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.LoadingDialog;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class BaseFragment extends Fragment {
    protected YonhapApplication app;

    public Context mContext = null;
    public Activity mActivity = null;
    public Dialog dialog = null;
    /**
     * Created in onAttach and null before that; addRequireAttachViewTask uses the null case to
     * decide between posting a task and queuing it.
     */
    public Handler handler = null;
    /**
     * Set by callers through setParentContent and cleared in onDestroy, so a destroyed fragment no
     * longer refers to its parent.
     */
    public BaseFragment parentContent = null;
    public int finishedCount = 0;
    protected LoadingDialog sLoadingDialog;

    public interface OnHeaderScrollListener{
        public void onScrollY(int dy, int scrollY);
        public void onScrollState(int state);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        handler = new Handler();

    }

    /**
     * Holds tasks added while handler was still null; the private onViewCreated empties it on each
     * onStart.
     */
    private List<Runnable> requireViewTasks;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created lazily here and in addRequireAttachViewTask, because a task can be queued before
        // onCreate runs, and entries already in the list must not be lost.
        if (requireViewTasks == null) {
            requireViewTasks = new ArrayList<>();
        }

        if(getContext() != null && getContext().getApplicationContext() != null) {
            app = YonhapApplication.getInstance(getContext().getApplicationContext());
        }else{
            Util.LogE("getContext fail");
        }

        // If there is no dialog yet, one is created, even when mContext is null. A dialog that is
        // currently showing is kept. An existing hidden dialog is replaced by a new one when
        // mContext is set.
        if(mContext == null || sLoadingDialog == null || sLoadingDialog.isShowing()){
            if(sLoadingDialog == null){
                sLoadingDialog = LoadingDialog.create(mContext, null, null);
            }
        } else {
            sLoadingDialog = LoadingDialog.create(mContext, null, null);
        }
    }

    public YonhapApplication getApp() {
        return app;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = null;
        try{
            // getChildFragmentManager throws when the fragment has no host; the message is logged
            // and the result is not forwarded.
            fragmentManager = getChildFragmentManager();
        }catch(Exception e){
            Util.LogE(e.getMessage());
        }

        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // Passes the result to every child fragment, so nested fragments see results for
            // requests they started.
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }



    public void onBackContent() {

    }


    @Override
    public void onDestroyView(){
        // Closes the dialog before the view goes away. removeCallbacksAndMessages(null) removes
        // every pending runnable and message, so no queued task runs after the view is torn down.
        dismissLoadingBar();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        parentContent = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void callNewClear() {

    }

    public void callResume() {
    }

    public void callRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start. After the first drain the list stays empty while handler is set,
        // because new tasks are then posted directly.
        onViewCreated();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public BaseFragment getParentContent() {
        return parentContent;
    }

    public void setParentContent(BaseFragment content) {
        this.parentContent = content;
    }

    public void hideInput(EditText editText) {
        // Uses mContext, so a call before onAttach throws a NullPointerException.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void showLoadingBar() {
        // Does nothing unless the fragment is added and the dialog is not already showing, so
        // repeated calls do not open it twice. An exception from show is logged and swallowed.
        if(isAdded()) {
            if(sLoadingDialog != null && !sLoadingDialog.isShowing()) {
                try {
                    sLoadingDialog.show();
                } catch (Exception e) {
                    Util.Log("e : " + e.getMessage());
                }
            }
        }
    }

    public void showLoadingBar(boolean cancelable) {
        if(isAdded()) {
            if(sLoadingDialog != null && !sLoadingDialog.isShowing()) {
                try {
                    // The cancelable flag stays on the same dialog object, so later calls to plain
                    // showLoadingBar keep it.
                    sLoadingDialog.setCancelable(cancelable);
                    sLoadingDialog.show();
                } catch (Exception e) {
                    Util.Log("e : " + e.getMessage());
                }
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

    public BaseFragment getContent(String tag) {
        // Searches the activity's manager, not the child manager. It returns null for an unknown
        // tag and throws ClassCastException if the tag belongs to a fragment that is not a
        // BaseFragment.
        BaseFragment fragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    public void viewContent(BaseFragment content, String tag, int resourceId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment existingContent = getContent(tag);

        // For an unknown tag, the content is added and recorded in the back stack under that same
        // tag; the else branch depends on this when it later searches by name.
        if (existingContent == null) {
            // 컨텐츠가 존재하지 않을 경우 새로 추가
            transaction.add(resourceId, content, tag);
            transaction.addToBackStack(tag);
        } else {
            // 컨텐츠가 이미 존재하는 경우 해당 컨텐츠를 보이도록 함
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();

            // The content argument is ignored here; the fragment already registered under tag is
            // shown and every other back stack entry is hidden. Each entry needs a name, as
            // addToBackStack(tag) gives it.
            for (int i = 0; i < backStackEntryCount; i++) {
                String currentTag = fragmentManager.getBackStackEntryAt(i).getName();
                BaseFragment currentContent = getContent(currentTag);
                if (currentTag.equals(tag)) {
                    transaction.show(currentContent);
                } else {
                    transaction.hide(currentContent);
                }
            }
        }

        // Uses plain commit, so this must run before the activity saves its state.
        transaction.commit();
    }


    public void addContent(BaseFragment content, String tag, int resourceId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        getContent(tag);

        // Queues a pop of the current top entry ahead of this add, so the new content takes that
        // entry's place instead of stacking on top of it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
        transaction.add(resourceId, content, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void replaceContent(BaseFragment content, String tag, int resourceId){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Swaps whatever is in resourceId with a fade and adds no back stack entry, so Back does
        // not return to the previous content.
        transaction.replace(resourceId, content, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    protected void contentPopBackStack(){
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void setImageView(ImageView imageView, String imageUrl){
        setImageView(imageView, imageUrl, "");
    }

    public void setImageView(ImageView imageView, String imageUrl, String subDir){
        // A null or empty URL hides the view with GONE, so it takes no layout space; any other URL
        // makes it visible.
        if(imageUrl != null && imageUrl.length() > 0) {
            imageView.setVisibility(View.VISIBLE);

            String imagePath = "";

            // The two-argument overload passes an empty subDir, so it ends up in the
            // single-argument path lookup.
            if(TextUtils.isEmpty(subDir)) {
                imagePath = ImageUtil.getImagePath(imageUrl);
            }else{
                imagePath = ImageUtil.getImagePath(imageUrl, subDir);
            }

            ImageUtil.setImageAnimationHolderOriginal(mContext, imagePath, imageView, R.color.black);
            Util.Log("Image url: " + imagePath);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }

    public void addSpace(Context context, MergeAdapter adapter, int space){
        // Inflates with mActivity but converts with the caller's context. space is in dp and
        // becomes the top padding of a blank header.
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View header = inflater.inflate(R.layout.header_blank,null,false);
        header.setPadding(0, (int)Util.convertDpToPixel(context, space),0,0);
        adapter.addView(header);
    }

    public void addSpace(Context context, LinearLayout layout, int space){
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View header = inflater.inflate(R.layout.header_blank,null,false);
        header.setPadding(0, (int)Util.convertDpToPixel(context, space),0,0);
        layout.addView(header);
    }

    /**
     * Caches row heights by adapter position. Every list passed to getScrollY shares this cache,
     * so one instance should serve a single list.
     */
    Dictionary mListViewItemHeights = new Hashtable();
    public int getScrollY(AbsListView listView){
        View c = listView.getChildAt(0); //this is the first visible row
        if(c == null) {
            return 0;
        }
        int scrollY = -c.getTop();
        // Stores the height of the first visible row so later calls can add it once it has
        // scrolled above. Example: first visible position 2 with top -30, and cached heights 100
        // and 120 for positions 0 and 1, give 30 + 100 + 120 = 250, which is returned as -250.
        // Positions never seen add 0.
        mListViewItemHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
        for (int i = 0; i < listView.getFirstVisiblePosition(); ++i) {
            Integer e = (Integer)mListViewItemHeights.get(i);
            if(e != null) {
                scrollY += e;
            }
        }
        return -scrollY;
    }

    public int[] getListScrollInfo(AbsListView listView){
        int mPosition = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        // Returns {first visible position, top of that row}; the top is 0 when the list has no
        // children.
        int mTop = (v == null) ? 0 : v.getTop();
        Util.Log("mPosition"+mPosition+","+mTop);
        return new int[] {mPosition, mTop};
    }

    public boolean isShowingLoadingbar(){
        // Needs onCreate to have run, since sLoadingDialog is null before that.
        return sLoadingDialog.isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void onViewCreated(){
        if(this instanceof BaseListFragment) Util.Log(((BaseListFragment)this).getLogHeader()+"BaseFragment >>> onViewCreated >>> for requireViewTasks");
        else Util.Log("BaseFragment >>> onViewCreated >>> for requireViewTasks");

        for (Runnable task : requireViewTasks) {
            handler.post(task);
        }
        // Cleared after posting, so a later onStart does not post the same tasks again.
        requireViewTasks.clear();
    }

    public void addRequireAttachViewTask(Runnable task){
        String logHeader = "";
        if(this instanceof BaseListFragment) logHeader = ((BaseListFragment)this).getLogHeader();
        Util.Log(logHeader+"addRequireAttachViewTask");
        // Once onAttach has created the handler, the task is posted at once, even if the view does
        // not exist yet. Before that it waits in requireViewTasks until onStart.
        if (handler != null) {
            Util.Log(logHeader+"handler != null");
            handler.post(task);
        } else {
            Util.Log(logHeader+"handler == null");
            if (requireViewTasks == null) {
                requireViewTasks = new ArrayList<>();
            }
            requireViewTasks.add(task);
        }
    }

}
