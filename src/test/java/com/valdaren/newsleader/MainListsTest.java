/*
 * Drives the main screen from a fresh login and checks its bottom tabs, the section tabs and
 * pagers inside them, a news list's refresh, paging, view switch and article opening, the
 * personnel list search, the drawer's entries and favourites, and the top-right button. The host
 * draws no frames and has no real finger, so helpers stand in: pull feeds a swipe and ends the
 * refresh spinner's animation by reflection, touchMode forces touch mode, the drawer waits call
 * computeScroll, and opens drains queued intents before a tap so that only the tap's own intent is
 * read. Request counts on the shared stub server are taken before an action and compared after it.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.character.JeboInsaBugoSelectActivity;
import com.valdaren.newsleader.menu.leftmenu.BodoFragment;
import com.valdaren.newsleader.menu.leftmenu.MediaTrendFragment;
import com.valdaren.newsleader.menu.leftmenu.NoticeActivity;
import com.valdaren.newsleader.menu.leftmenu.ScheduleFragment;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;
import com.valdaren.newsleader.menu.setting.SettingMainActivity;
import com.valdaren.newsleader.net.model.ArticleListModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main screen, news lists and drawer. */
public class MainListsTest extends AppTestBase {

    /**
     * As a user: from the launcher to the main screen. The host's clock starts near 0, so it is moved on
     * by a second, as on a phone, where taps are not within the 0.8 s that taps are throttled by since boot.
     */
    private static MainActivity mainScreen() {
        MainActivity main = loginToMain();
        // idleFor moves the looper's clock forward as well as running the work posted meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The page the section pager of the shown bottom tab (or of a LayoutChildFragment) is on, once loaded. */
    private static Fragment page(Fragment parent) {
        // Waits until the parent's view has a pager and the pager's adapter has a fragment with a
        // created view at the current item. The cast assumes the pager with id pager uses
        // CustomFragmentStatePagerAdapter.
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
        // Only checks that some fragment is in fl_content; callers check its class or wait for it
        // to change.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The list of a news list page once its rows are shown. */
    private static ListView rows(Fragment list) {
        // getCount includes header and footer rows, so more than 3 applies to all rows, not to
        // data rows alone.
        ListView lv = list.getView().findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > 3);
        return lv;
    }

    /** Titles of the article rows a list shows. */
    private static String titles(ListView lv) {
        // getItemAtPosition covers every row, and only News items are kept, so header, footer and
        // other component rows drop out. The result is List.toString, such as "[a, b]", which
        // tests compare as text.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++)
            if (lv.getItemAtPosition(i) instanceof ArticleListModel.DataModel.Components.News)
                l.add(((ArticleListModel.DataModel.Components.News) lv.getItemAtPosition(i)).getTITLE());
        return l.toString();
    }

    /** The row of a drawer group (child -1) or child as shown. */
    private static View row(ExpandableListView groups, int group, int child) {
        // The packed position is turned into a flat row and then into a child index by subtracting
        // the first visible position. A row that is not on screen gives null, because getChildAt
        // returns null outside its range.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group) : ExpandableListView.getPackedPositionForChild(group, child);
        int flat = groups.getFlatListPosition(packed);
        return groups.getChildAt(flat - groups.getFirstVisiblePosition());
    }

    /** A tap on a drawer row, opening the group first as the user would. */
    private static void click(ExpandableListView groups, int group, int child) {
        // Only a child tap expands its group. settle lets the list lay out the new child rows
        // before the row is looked up.
        if (child >= 0) groups.expandGroup(group);
        settle(50);
        View row = row(groups, group, child);
        groups.performItemClick(row, groups.getPositionForView(row), 0);
    }

    /** The activity a tap opens (its class name, or null when it opens none). */
    private static String opens(Activity from, Runnable tap, Intent... out) {
        while (nextStarted(from) != null) ;
        // The empty loop above drains intents already queued from earlier taps, so the one read
        // after the tap belongs to it.
        tap.run();
        // Half a second of looper time runs the tap's posted work before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent i = nextStarted(from);
        // The optional out array hands the caller the whole intent, for checking its extras.
        if (out.length > 0) out[0] = i;
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Depth-first search that checks v itself, then its children in order, and returns the first
     * view of the type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Counts every logged request containing the text, including those of earlier tests, so
     * callers compare counts before and after an action.
     */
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
        // Five events 20 ms apart at x 300: down at y 200, moves to 260, 500 and 900, then up at
        // 900, a pull long enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] m : moves) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, m[0], 300, m[1], 0));
        // settle lets the refresh start and its request go out before the spinner's animation is
        // ended.
        settle(300);
        // The spinner child is matched by its simple class name, not by type, and its
        // onAnimationEnd is called by reflection.
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView"))
                ReflectionHelpers.callInstanceMethod(swipe.getChildAt(i), "onAnimationEnd");
    }

    /** A finger on the screen puts the window in touch mode, which lists keep their scroll position in. */
    private static void touchMode(View v) {
        // getViewRootImpl and ensureTouchMode are hidden framework methods, so both are reached
        // through reflection.
        Object root = ReflectionHelpers.callInstanceMethod(v, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Bottom and section tabs hold custom views with a title TextView; the my-news label tabs are
     * read with getText instead.
     */
    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void mainScreenShowsMenuTabsAndCompanyAndExitsOnSecondBack() {
        MainActivity main = mainScreen();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("홈", tabTitle(tabs, 0));
        assertEquals("한빛일보", ((TextView) main.findViewById(R.id.tv_org)).getText().toString());
        assertTrue(content(main) instanceof LayoutParentFragment);
        // The first back press only shows the toast and leaves the activity running; the second
        // finishes it.
        main.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomTabShowsItsSectionTabs() {
        MainActivity main = mainScreen();
        Fragment home = content(main);
        TabLayout sections = home.getView().findViewById(R.id.tabs);
        // The home tab has eight section tabs, and selecting one moves the pager to its index.
        assertEquals(8, sections.getTabCount());
        assertEquals("정치", tabTitle(sections, 1));
        sections.getTabAt(1).select();
        Fragment politics = page(home);
        assertTrue(politics instanceof NewsListFragment);
        rows(politics);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.pager)).getCurrentItem());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Switching the bottom tab puts another fragment in fl_content, so the wait is for it to
        // differ from home.
        waitFor(() -> content(main) != home);
        Fragment myNews = page(content(main));
        assertTrue(myNews instanceof LayoutChildFragment);
        TabLayout labels = myNews.getView().findViewById(R.id.tabs);
        // The label tabs are filled only after loading, so they are awaited before being read.
        waitFor(() -> labels.getTabCount() > 0);
        assertEquals("국회", labels.getTabAt(0).getText().toString());
        assertEquals("반도체", labels.getTabAt(1).getText().toString());
    }
    @Test
    public void newsListRefreshesPagesToTheEndSwitchesToListAndOpensAnArticle() {
        MainActivity main = mainScreen();
        Fragment home = page(content(main));
        ListView lv = rows(home);
        // The page-load count is taken before the pull; one more load and the list showing again
        // mean the refresh reloaded the page.
        int pageLoads = count("/api/v1/page?page=home");
        pull(home.getView().findViewById(R.id.swipe_refresh));
        waitFor(() -> count("/api/v1/page?page=home") == pageLoads + 1 && lv.getVisibility() == View.VISIBLE);
        rows(home);

        // The list/card switch sits in the list's header; choosing list stores 8001 and then shows
        // the card switch.
        lv.findViewById(R.id.ll_select_type_list).performClick();
        assertEquals(8001, SharedData.getSharedData(main, "list_card_select_view_type", 0));
        waitFor(() -> lv.findViewById(R.id.ll_select_type_card) != null && lv.findViewById(R.id.ll_select_type_card).getVisibility() == View.VISIBLE);

        // The list keeps its footer view in its tag.
        View footer = (View) lv.getTag();
        TextView end = footer.findViewById(R.id.tv_title_more);
        // Touch mode lets the list keep its scroll position between the steps of the loop below.
        touchMode(lv);
        // Each round scrolls up 10 pixels and then a full height down, so the list moves even when
        // it already sits at the bottom, until the end-of-content text shows.
        waitFor(() -> {
            lv.scrollListBy(-10);
            lv.scrollListBy(lv.getHeight());
            return end.getVisibility() == View.VISIBLE;
        });
        assertEquals("더 이상 콘텐츠가 없습니다.", end.getText().toString());
        assertEquals(" / 19", ((TextView) footer.findViewById(R.id.tv_total_count)).getText().toString());
        // Reaching the end took a third page at 10 rows per page.
        assertTrue(server.requests().toString().contains("/api/v1/list?ds=home.2&count=10&pageno=3"));

        // Starting at the first visible row, the first News row is found, and its on-screen child
        // view is clicked.
        int first = lv.getFirstVisiblePosition(), p = first;
        while (!(lv.getItemAtPosition(p) instanceof ArticleListModel.DataModel.Components.News)) p++;
        lv.getChildAt(p - first).performClick();
        Intent viewer = nextStarted(main);
        assertEquals(WebViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer must open on the clicked article: the page its intent points at has the row's
        // CID.
        WebViewModes modes = (WebViewModes) ((YonhapApplication) main.getApplication()).data().getData(viewer.getStringExtra("modes"));
        String cid = ((ArticleListModel.DataModel.Components.News) lv.getItemAtPosition(p)).getCID();
        assertEquals(cid, modes.getModes().get(viewer.getIntExtra("position", -1)).getCid());

        // the sub-menu spinner of a list (POPUP_MENU) reloads the list from the chosen entry's link
        TabLayout sections = content(main).getView().findViewById(R.id.tabs);
        // Section tab 5 holds a list with a sub-menu spinner of two entries, awaited together with
        // a known title.
        sections.getTabAt(5).select();
        Fragment culture = page(content(main));
        ListView cl = culture.getView().findViewById(R.id.listview);
        Spinner[] menu = new Spinner[1];
        waitFor(() -> titles(cl).contains("국립박물관") && (menu[0] = find(cl, Spinner.class)) != null && menu[0].getCount() == 2);
        long t = SystemClock.uptimeMillis();
        // A touch-down reaches the spinner before setSelection, as a user's finger would before
        // picking an entry.
        menu[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        menu[0].setSelection(1);
        waitFor(() -> titles(cl).contains("프로야구 올스타전, 역대 최다 관중")); // the culture list now shows the sports items
    }
    @Test
    public void personnelListSearchesInsideItsHeaderAndKeepsTheKeyword() {
        MainActivity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Waits until the second bottom tab shows its section tabs with the personnel tab first.
        waitFor(() -> content(main).getView() != null && content(main).getView().findViewById(R.id.tabs) != null
                && "인사".equals(tabTitle(content(main).getView().findViewById(R.id.tabs), 0)));
        Fragment insa = page(content(main));
        ListView lv = rows(insa);
        TextView box = insa.getView().findViewById(R.id.csv_et_search);
        // With the box empty, the search button only reloads the page, and no keyword is saved.
        int loads = count("/api/v1/page?page=insa");
        insa.getView().findViewById(R.id.csv_bt_search).performClick();
        waitFor(() -> count("/api/v1/page?page=insa") == loads + 1 && lv.getVisibility() == View.VISIBLE);
        assertEquals("", SharedData.getSharedData(main, "save_insa_top_search_keyword_list_2301000", ""));

        box.setText("한국은행");
        insa.getView().findViewById(R.id.csv_bt_search).performClick();
        // A keyword search goes to search.inbu with the query percent-encoded and menutype=1, then
        // the list shows the single match and the keyword is saved alone.
        waitFor(() -> count("/api/v1/search.inbu?query=%ED%95%9C%EA%B5%AD%EC%9D%80%ED%96%89&pageno=1&count=20&menutype=1") == 1);
        waitFor(() -> titles(lv).equals("[[인사] 한국은행 부서장 승진]"));
        assertEquals("[한국은행]", Arrays.toString(((String) SharedData.getSharedData(main, "save_insa_top_search_keyword_list_2301000", "")).split(",")));

        // Cancel drops the search and reloads the page, a second load since the baseline, and the
        // page's rows come back.
        insa.getView().findViewById(R.id.csv_bt_cancel).performClick();
        waitFor(() -> count("/api/v1/page?page=insa") == loads + 2);
        waitFor(() -> titles(lv).contains("산업통상자원부"));
    }

    @Test
    public void drawerShowsTheMenuAndEachAppPageOpensItsScreen() {
        MainActivity main = mainScreen();
        main.findViewById(R.id.btn_top_left).performClick();
        DrawerLayout drawer = main.findViewById(R.id.layoutDrawer);
        waitFor(() -> {
            // Robolectric draws no frames, so computeScroll is called by hand on each round to
            // move the drawer to its open state.
            drawer.computeScroll(); // the host draws no frames, whose drawing moves the drawer
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        ExpandableListView groups = main.findViewById(R.id.listDrawer);
        ExpandableListAdapter menu = groups.getExpandableListAdapter();
        assertEquals("뉴스", menu.getGroup(0));
        assertEquals("서비스", menu.getGroup(4));
        ViewGroup icons = main.findViewById(R.id.ll_menu);
        // The drawer has three bottom icons; each opens its activity, checked with opens in index
        // order.
        assertEquals(3, icons.getChildCount());

        Object[][] icon = {{0, NoticeActivity.class}, {1, SuggestionActivity.class}, {2, SettingMainActivity.class}};
        for (Object[] i : icon) {
            assertEquals(((Class<?>) i[1]).getName(), opens(main, () -> icons.getChildAt((int) i[0]).performClick()));
        }
        // In the service group, children 1 and 2 open activities, while child 0 replaces the page
        // in fl_content.
        assertEquals(JeboInsaBugoSelectActivity.class.getName(), opens(main, () -> click(groups, 4, 1)));
        assertEquals(MyNewsRoomActivity.class.getName(), opens(main, () -> click(groups, 4, 2)));
        click(groups, 4, 0);
        waitFor(() -> content(main) instanceof MediaTrendFragment);
        // Groups 1 and 2 have no children, so tapping the group itself switches the page.
        click(groups, 1, -1);
        waitFor(() -> content(main) instanceof BodoFragment);
        click(groups, 2, -1);
        waitFor(() -> content(main) instanceof ScheduleFragment);
        // The tick keeps the next tap clear of the app's tap guard.
        tick();
        main.findViewById(R.id.btn_top_left).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        main.onBackPressed(); // closes the drawer alone: the page and the screen stay
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        settle(300);
        assertTrue(content(main) instanceof ScheduleFragment);
        assertFalse(main.isFinishing());
        // The first child of the news group shows a news list alone, with the bottom tabs hidden,
        // loaded from the politics page.
        click(groups, 0, 0);
        waitFor(() -> content(main) instanceof NewsListFragment);
        rows(content(main));
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
        assertTrue(server.requests().toString().contains("/api/v1/page?page=politics"));
    }

    @Test
    public void drawerFavouriteIsStarredKeptAndUnstarred() {
        MainActivity main = mainScreen();
        ExpandableListView groups = main.findViewById(R.id.listDrawer);
        // Starring the first child of group 0 adds it to group 5, which holds the favourites.
        groups.expandGroup(0);
        settle(100);
        row(groups, 0, 0).findViewById(R.id.iv_favorite).performClick();
        assertEquals("즐겨찾기에 등록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(5));
        assertEquals("정치", groups.getExpandableListAdapter().getChild(5, 0));

        // A new MainActivity shows the same favourite, so it is kept beyond the finished activity.
        main.finish();
        MainActivity next = start(MainActivity.class, new Intent(main, MainActivity.class));
        ExpandableListView again = next.findViewById(R.id.listDrawer);
        assertEquals("정치", again.getExpandableListAdapter().getChild(5, 0));
        settle(100);
        // Tapping the star again in the favourites group removes the entry.
        row(again, 5, 0).findViewById(R.id.iv_favorite).performClick();
        assertEquals(0, again.getExpandableListAdapter().getChildrenCount(5));
    }

    @Test
    public void tvButtonOpensTheLivePageInTheViewer() {
        MainActivity main = mainScreen();
        Intent[] tv = new Intent[1];
        // The button's intent must carry the server's tv page URL in its url extra.
        assertEquals(WebViewPagerActivity.class.getName(), opens(main, () -> main.findViewById(R.id.btn_top_right_2).performClick(), tv));
        assertEquals(server.baseUrl() + "/page/tv", tv[0].getStringExtra("url"));
        WebViewPagerActivity viewer = start(WebViewPagerActivity.class, tv[0]);
        // The viewer is started with that intent, and the test waits until its WebView's shadow
        // records the same URL as its last loaded page.
        waitFor(() -> {
            WebView w = find(viewer.getWindow().getDecorView(), WebView.class);
            return w != null && (server.baseUrl() + "/page/tv").equals(shadowOf(w).getLastLoadedUrl());
        });
    }
}
