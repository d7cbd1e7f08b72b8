package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Main screen, news lists and drawer (J8 to J14). */
public class MainListsTest extends AppTestBase {

    /** The page the section pager of the shown bottom tab (or of a LayoutChildFragment) is on, once loaded. */
    private static Fragment page(Fragment parent) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            View v = parent.getView();
            ViewPager pager = v == null ? null : v.findViewById(R.id.pager);
            f[0] = pager == null ? null : ((CustomFragmentStatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    private static Fragment content(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The list of a news list page once its rows are shown. */
    private static ListView rows(Fragment list) {
        ListView lv = list.getView().findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > 3);
        return lv;
    }

    private static int count(String request) {
        int n = 0;
        for (String r : server.requests()) if (r.contains(request)) n++;
        return n;
    }

    /**
     * A finger pulling the list down from its top. The host draws nothing, so the spinner's view animation
     * never reports its end as drawing would: the test reports it.
     */
    private static void pull(ViewGroup swipe) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] m : moves) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, m[0], 300, m[1], 0));
        settle(300);
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView"))
                ReflectionHelpers.callInstanceMethod(swipe.getChildAt(i), "onAnimationEnd");
    }

    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void mainScreenShowsMenuTabsAndCompanyAndExitsOnSecondBack() {
        MainActivity main = loginToMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("홈", tabTitle(tabs, 0));
        assertEquals("한빛일보", ((TextView) main.findViewById(R.id.tv_org)).getText().toString());
        assertTrue(content(main) instanceof LayoutParentFragment);
        main.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedBeginningPageOpensWhenTheServerStillHasIt() {
        MainActivity first = loginToMain();
        SharedData.saveSharedData(first, SharedData.BeginningValue.BEGINNING_ID.name(), "2302000");
        SharedData.saveSharedData(first, SharedData.BeginningValue.BEGINNING_MENU_PATH.name(), "2300000");
        first.finish();
        MainActivity main = start(MainActivity.class, new Intent(first, MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.tabs);
        waitFor(() -> tabs.getSelectedTabPosition() == 1);
        Fragment parent = content(main);
        TabLayout sections = parent.getView().findViewById(R.id.tabs);
        waitFor(() -> sections.getSelectedTabPosition() == 1);
        assertTrue(server.requests().toString().contains("/api/v1/menu.exist?appcode=AND_PHONE_MNL_KR&menuid=2302000"));
    }

    @Test
    public void bottomTabShowsItsSectionTabs() {
        MainActivity main = loginToMain();
        Fragment home = content(main);
        TabLayout sections = home.getView().findViewById(R.id.tabs);
        assertEquals(8, sections.getTabCount());
        assertEquals("정치", tabTitle(sections, 1));
        sections.getTabAt(1).select();
        Fragment politics = page(home);
        assertTrue(politics instanceof NewsListFragment);
        rows(politics);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.pager)).getCurrentItem());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> content(main) != home);
        Fragment myNews = page(content(main));
        assertTrue(myNews instanceof LayoutChildFragment);
        TabLayout labels = myNews.getView().findViewById(R.id.tabs);
        waitFor(() -> labels.getTabCount() > 0);
    }
    @Test
    public void newsListRefreshesPagesToTheEndSwitchesToListAndOpensAnArticle() {
        MainActivity main = loginToMain();
        Fragment home = page(content(main));
        ListView lv = rows(home);
        int pageLoads = count("/api/v1/page?page=home");
        pull(home.getView().findViewById(R.id.swipe_refresh));
        waitFor(() -> count("/api/v1/page?page=home") == pageLoads + 1);
        rows(home);

        lv.findViewById(R.id.ll_select_type_list).performClick();
        assertEquals(8001, SharedData.getSharedData(main, "list_card_select_view_type", 0));
        waitFor(() -> lv.findViewById(R.id.ll_select_type_card).getVisibility() == View.VISIBLE);

        View footer = (View) lv.getTag();
        TextView end = footer.findViewById(R.id.tv_title_more);
        for (int i = 0; i < 20; i++) { lv.scrollListBy(3000); settle(200); System.out.println("DBG " + lv.getCount() + " " + lv.getLastVisiblePosition() + " " + lv.canScrollVertically(1) + " " + end.getVisibility()); }
        System.out.println("DBG " + server.requests());
        waitFor(() -> {
            lv.setSelection(lv.getCount() - 1);
            return end.getVisibility() == View.VISIBLE;
        });
        assertEquals("더 이상 콘텐츠가 없습니다.", end.getText().toString());
        assertEquals(" / 19", ((TextView) footer.findViewById(R.id.tv_total_count)).getText().toString());
        assertTrue(server.requests().toString().contains("/api/v1/list?ds=home.2&count=10&pageno=3"));

        lv.setSelection(0);
        settle(100);
        View row = null;
        for (int i = 0; i < lv.getChildCount() && row == null; i++)
            if (lv.getChildAt(i).findViewById(R.id.iv_thumb) != null) row = lv.getChildAt(i);
        row.performClick();
        Intent viewer = nextStarted(main);
        assertEquals(WebViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
    }
}
