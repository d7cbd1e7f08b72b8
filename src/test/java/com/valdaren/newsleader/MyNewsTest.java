package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.mynews.MyNewsListFragment;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMyNewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My News, keyword alerts, My News Room and saved items (J30 to J38). */
public class MyNewsTest extends AppTestBase {
    @org.junit.Before public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }
    @org.junit.After public void dbg2() { System.out.println("REQS " + String.join("\n", server.requests())); }

    /** The fragments of a class anywhere in the activity, outer ones first. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> List<T> find(FragmentActivity a, Class<T> cls) {
        List<T> out = new ArrayList<>();
        List<FragmentManager> fms = new ArrayList<>();
        fms.add(a.getSupportFragmentManager());
        for (int i = 0; i < fms.size(); i++)
            for (Fragment f : fms.get(i).getFragments()) {
                if (cls.isInstance(f)) out.add((T) f);
                if (f.isAdded()) fms.add(f.getChildFragmentManager());
            }
        return out;
    }

    /** A user's tap: clicks are throttled per listener (800 ms), so the clock moves on first. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
        settle(200);
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) l.add(String.valueOf(tabs.getTabAt(i).getText()));
        return l;
    }

    /** The page fragment that a pager shows. */
    private static Fragment current(ViewPager pager) {
        return ((CustomFragmentStatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    /** The list on the selected page of a pager once it shows at least minRows rows of data. */
    private static ListView shownList(ViewPager pager, int minRows) {
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            Fragment f = current(pager);
            lv[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.listview);
            return lv[0] != null && rows(lv[0]) >= minRows && isData(lv[0]);
        });
        return lv[0];
    }

    private static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The list shows data, not the loading, empty or failure rows of BaseListFragment. */
    private static boolean isData(ListView lv) {
        Object a = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        return a != null && !(a instanceof ArrayAdapter) && a.getClass().getEnclosingClass() != BaseListFragment.class;
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    /** The page of My News (bottom tab 2) at the given index of its tab row: 0 my news, 1 web watch, 2 social watch. */
    private static LayoutChildFragment myNews(MainActivity main, int page) {
        tap(((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).view);
        View parent = find(main, LayoutParentFragment.class).get(0).getView();
        if (page > 0) tap(((TabLayout) parent.findViewById(R.id.tabs)).getTabAt(page).view);
        waitFor(() -> current(parent.findViewById(R.id.pager)) instanceof LayoutChildFragment);
        settle(300);
        return (LayoutChildFragment) current(parent.findViewById(R.id.pager));
    }

    /** Label tabs once the labels have come. */
    private static TabLayout labelTabs(LayoutChildFragment labels) {
        waitFor(() -> labels.getTabLayout().getTabCount() > 0);
        settle(300);
        return labels.getTabLayout();
    }

    // ---- J30
    @Test
    public void myNewsShowsOneListPerLabelInTheMenusTypeOrder() {
        MainActivity main = loginToMain();
        LayoutChildFragment labels = myNews(main, 0);
        assertEquals("[국회, 반도체, 금리]", titles(labelTabs(labels)).toString());
        ListView lv = shownList(labels.getViewPager(), 1);
        assertTrue(requested("labelseqs=13&"));
        assertEquals(4, rows(lv));
        assertEquals("국회, 내년도 예산안 본회의 통과", text(row(lv, 0), R.id.tv_title));
    }

    @Test
    public void noKeywordBannerLeadsToTheKeywordSettingsAndBack() {
        MainActivity main = login(introToLogin(), "NL1004", "01044445555");
        View banner = myNews(main, 0).getView().findViewById(R.id.view_bnr_keyword2);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        tap(banner.findViewById(R.id.ll_bnr_keyword2_keyword_set2));
        Intent settings = nextStarted(main);
        assertEquals(SettingKeyWordMyNewsActivity.class.getName(), settings.getComponent().getClassName());
        SettingKeyWordMyNewsActivity set = start(SettingKeyWordMyNewsActivity.class, settings);
        saveKeyword(set, 0, "반도체");
        tap(set.findViewById(R.id.btn_top_left));
        assertTrue(set.isFinishing());
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("[반도체]", titles(labelTabs(myNews(main, 0))).toString());
        assertEquals(View.GONE, banner.getVisibility());
    }

    // ---- J35 helpers
    private static ListView keywordRows(Activity a) {
        ListView lv = a.findViewById(R.id.lv_person);
        waitFor(() -> lv.getCount() > 0 && latestAlertNotLoading());
        return lv;
    }

    private static boolean latestAlertNotLoading() {
        return true;
    }

    /** Opens the add (empty row) or edit dialog of a keyword row. */
    private static Dialog keywordDialog(Activity a, int row) {
        ListView lv = keywordRows(a);
        settle(200);
        View r = lv.getChildAt(row - lv.getFirstVisiblePosition());
        View add = r.findViewById(R.id.iv_keyword_add);
        tap(add.getVisibility() == View.VISIBLE ? add : r.findViewById(R.id.iv_keyword_edit));
        return ShadowDialog.getLatestDialog();
    }

    private static void saveKeyword(Activity a, int row, String keyword) {
        Dialog d = keywordDialog(a, row);
        ((EditText) d.findViewById(R.id.et_input)).setText(keyword);
        tap(d.findViewById(R.id.btn_save));
        waitFor(() -> !d.isShowing());
        settle(300);
    }
}
