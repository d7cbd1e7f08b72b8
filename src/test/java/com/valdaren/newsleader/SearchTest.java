/*
 * Robolectric tests of the news search screen against the test server. openSearch logs in and
 * opens SearchActivity. search types a keyword, presses the button, waits for the two search
 * requests one search sends, and then waits for a new fragment tagged "search". tabs, list and
 * lastSearch read the result back from that fragment's tab bar, from its child list fragments and
 * from the request log. The remaining tests cover the options dialog, paging, blank input, the
 * recent-search list and the switches that turn saving and autocomplete off.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** Search all news, and recent searches / autocomplete. */
public class SearchTest extends AppTestBase {

    /**
     * Logs in, presses the search button on the main screen, and starts the activity that the
     * press asked for.
     */
    private static SearchActivity openSearch() {
        com.valdaren.newsleader.menu.main.MainActivity main = loginToMain();
        tick();
        main.findViewById(R.id.bt_search).performClick();
        return start(SearchActivity.class, next(main, SearchActivity.class));
    }

    /**
     * Counts every search API request logged so far, whatever its parameters.
     */
    private static int searches() {
        int n = 0;
        // A search sends two requests: one whose type list is "A,P" and others per tab. That is
        // why search waits for exactly two more.
        for (String r : server.requests()) if (r.startsWith("GET /api/v1/search?")) n++;
        return n;
    }

    /** Types the keyword, presses search and waits for the result tabs. */
    private static Fragment search(SearchActivity s, String q) {
        // The previous result fragment is kept so the wait below can tell a new one from the one
        // already shown.
        Fragment old = s.getSupportFragmentManager().findFragmentByTag("search");
        // Taken before the press, so the wait counts only requests from this search.
        int before = searches();
        ((EditText) s.findViewById(R.id.et_search)).setText(q);
        tick();
        s.findViewById(R.id.bt_search).performClick();
        // Waits for exactly two new search requests.
        waitFor(() -> searches() == before + 2);
        // A one-element array lets the lambda hand the fragment it found back out.
        Fragment[] f = new Fragment[1];
        // Done only when a different "search" fragment exists and has created its view, so later
        // lookups in the view do not hit null.
        waitFor(() -> (f[0] = s.getSupportFragmentManager().findFragmentByTag("search")) != old && f[0] != null && f[0].getView() != null);
        return f[0];
    }

    /**
     * Joins the title and count of each custom tab, in tab order, with single spaces, for example
     * "기사2건 포토0건". Trimming drops the trailing space.
     */
    private static String tabs(Fragment results) {
        TabLayout t = results.getView().findViewById(R.id.tabs);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.getTabCount(); i++) {
            View v = t.getTabAt(i).getCustomView();
            b.append(((TextView) v.findViewById(R.id.title)).getText()).append(((TextView) v.findViewById(R.id.count)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Child list fragments are told apart by their ARG_CMD argument, for example "A" for articles.
     * An AssertionError names the missing command.
     */
    private static ListView list(Fragment results, String cmd) {
        for (Fragment f : results.getChildFragmentManager().getFragments())
            if (cmd.equals(f.getArguments().getString("ARG_CMD"))) return f.getView().findViewById(R.id.listview);
        throw new AssertionError("no list " + cmd);
    }

    /**
     * Returns the latest search request with type=A,P, or null if there is none. Callers then fail
     * with a NullPointerException on contains.
     */
    private static String lastSearch() {
        String last = null;
        for (String r : server.requests()) if (r.startsWith("GET /api/v1/search?") && r.contains("type=A,P")) last = r;
        return last;
    }

    @Test
    public void searchWithOptionsShowsCountedTabsAndOpensArticle() {
        SearchActivity s = openSearch();
        ((EditText) s.findViewById(R.id.et_search)).setText("반도체");
        tick();
        // Opens the options dialog; the choices are clicked in its decor view below.
        s.findViewById(R.id.lay_search_option).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        d.findViewById(R.id.tv_area_2).performClick();      // 제목
        d.findViewById(R.id.tv_period_4).performClick();    // 30일
        d.findViewById(R.id.tv_oderby_2).performClick();    // 정확도순
        d.findViewById(R.id.btn_search_option_save).performClick();
        // The saved options show on the screen's three labels before any search runs.
        assertEquals("제목 30일 정확도순", ((TextView) s.findViewById(R.id.tv_search_option1)).getText() + " "
                + ((TextView) s.findViewById(R.id.tv_search_option2)).getText() + " " + ((TextView) s.findViewById(R.id.tv_search_option3)).getText());

        Fragment results = search(s, "반도체");
        // The ampersands around each parameter force whole matches. The from date is 30 days back
        // in yyyyMMdd, matching the "30일" choice; scope=title and sort=weight match the other two
        // choices.
        assertTrue(lastSearch(), lastSearch().contains("&from=" + Util.getAgoDayDate(30, "yyyyMMdd") + "&")
                && lastSearch().contains("&scope=title&") && lastSearch().contains("&sort=weight&"));
        // 제목에 '반도체'가 든 것만: 기사 A0004·A0003, 그래픽 GYH0001, 동정 AIN0004
        assertEquals("기사2건 포토0건 영상0건 그래픽1건 보도자료0건 인사부고1건", tabs(results));

        ListView articles = list(results, "A");
        // Two article rows, with no footer counted here.
        assertEquals(2, articles.getAdapter().getCount());
        tick();
        // getView builds the first row fresh and clicks it, much as the user would tap it.
        articles.getAdapter().getView(0, null, articles).performClick();
        Intent viewer = next(s, WebViewPagerActivity.class);
        // The tapped row's cid is passed both as an extra and at the end of the viewer URL.
        assertEquals("A0004", viewer.getStringExtra("cid"));
        assertTrue(viewer.getStringExtra("url").endsWith("cid=A0004"));
    }

    @Test
    public void customPeriodFromTheDatePicker() {
        SearchActivity s = openSearch();
        tick();
        s.findViewById(R.id.lay_search_option).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        d.findViewById(R.id.tv_period_end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's earliest date is one year back, compared at day precision through the same
        // date format.
        assertEquals(Util.getAgoYearDate(1, "yyyyMMdd"), Util.getDate(new Date(picker.getDatePicker().getMinDate()), "yyyyMMdd"));
        // The end date is four days before today. Calendar.MONTH is zero-based, which is the form
        // updateDate expects.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -4);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback so the chosen end date is stored before the options are
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_search_option_save).performClick();

        Fragment results = search(s, "다");
        // A custom period keeps the one-year-back start and uses the picked day as "to".
        assertTrue(lastSearch(), lastSearch().contains("&from=" + Util.getAgoYearDate(1, "yyyyMMdd") + "&to=" + Util.getAgoDayDate(4, "yyyyMMdd") + "&"));
        // 나흘 전까지: 기사 A0009·A0013, 보도자료 RPR0004
        assertEquals("기사2건 포토0건 영상0건 그래픽0건 보도자료1건 인사부고0건", tabs(results));
    }

    @Test
    public void resultTabPagesToTheNextTen() {
        SearchActivity s = openSearch();
        Fragment results = search(s, "다");
        // The keyword matches 15 articles, shown first by the tab label.
        assertTrue(tabs(results), tabs(results).startsWith("기사15건 "));
        ListView articles = list(results, "A");
        // Footer rows are subtracted, so this counts only the ten articles of page one.
        assertEquals(10, articles.getAdapter().getCount() - articles.getFooterViewsCount());
        // Scrolling to the last adapter position triggers loading of the next page.
        articles.setSelection(articles.getAdapter().getCount() - 1);
        // The count here includes footer rows: 10 + 5 = 15 once page two arrives.
        waitFor(() -> articles.getAdapter().getCount() == 15);
        // Paging asks for the article type alone, with pageno=2.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("type=A&") && r.contains("&pageno=2&")));
    }

    @Test
    public void blankKeywordSearchesNothing() {
        SearchActivity s = openSearch();
        int before = searches();
        ((EditText) s.findViewById(R.id.et_search)).setText("   ");
        tick();
        s.findViewById(R.id.bt_search).performClick();
        // Waits a fixed half second, because there is no event to wait for when nothing should
        // happen.
        settle(500);
        assertEquals(before, searches());
        // No result fragment was added.
        assertNull(s.getSupportFragmentManager().findFragmentByTag("search"));
    }

    /**
     * Reads the recent keywords top to bottom, each followed by a comma. An empty list gives "".
     */
    private static String recent(SearchActivity s) {
        ViewGroup l = s.findViewById(R.id.lay_recent_searches_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) b.append(((TextView) l.getChildAt(i).findViewById(R.id.tv_keyword)).getText()).append(',');
        return b.toString();
    }

    @Test
    public void autocompleteAndRecentSearches() {
        SearchActivity s = openSearch();
        ((EditText) s.findViewById(R.id.et_search)).setText("반");
        ViewGroup ac = s.findViewById(R.id.lay_ac_keyword);
        // Typing "반" fills the autocomplete list with two rows; the keyword checked sits in the
        // second.
        waitFor(() -> ac.getChildCount() == 2);
        assertEquals("반도체 수출", ((TextView) ac.getChildAt(1).findViewById(R.id.tv_keyword)).getText().toString());
        tick();
        ac.getChildAt(1).performClick();
        waitFor(() -> s.getSupportFragmentManager().findFragmentByTag("search") != null);
        // The query parameter is encoded with the app's own encoder, so the expected text matches
        // byte for byte.
        assertTrue(lastSearch(), lastSearch().contains("query=" + Util.getURLEncode("반도체 수출")));

        // Five more searches make six in all, counting the autocomplete one.
        for (String q : new String[]{"국회", "금리", "한파", "수출", "월드컵"}) search(s, q);
        // Back leaves the results and shows the recent-search list.
        s.onBackPressed();
        settle(200);
        // Only five are kept, so the oldest, "반도체 수출", has dropped out.
        assertEquals("월드컵,수출,한파,금리,국회,", recent(s)); // 5개까지, 최근 것이 위

        ViewGroup l = s.findViewById(R.id.lay_recent_searches_list);
        tick();
        // Deletes the second row, "수출"; the others keep their order.
        l.getChildAt(1).findViewById(R.id.iv_keyword_del).performClick();
        assertEquals("월드컵,한파,금리,국회,", recent(s));
        tick();
        // Clearing all empties the list and shows the empty-list message.
        s.findViewById(R.id.tv_del_search_saved).performClick();
        assertEquals("", recent(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_recent_searches_nothing).getVisibility());
    }

    @Test
    public void savingAndAutocompleteCanBeTurnedOff() {
        SearchActivity s = openSearch();
        search(s, "국회");
        s.onBackPressed();
        tick();
        // Turning saving off clears the list already stored; the label changes to the "turn on"
        // text.
        s.findViewById(R.id.tv_enable_search_saved).performClick();
        assertEquals("검색어 저장 켜기", ((TextView) s.findViewById(R.id.tv_enable_search_saved)).getText().toString());
        assertEquals("", recent(s));
        // With saving off, this search adds nothing to the list.
        search(s, "금리");
        s.onBackPressed();
        assertEquals("", recent(s));

        tick();
        s.findViewById(R.id.tv_enable_ac_keyword).performClick();
        assertEquals("자동완성 켜기", ((TextView) s.findViewById(R.id.tv_enable_ac_keyword)).getText().toString());
        // Counts the autocomplete lookups made so far, so the check below sees only new ones.
        long lookups = server.requests().stream().filter(r -> r.contains("/ackeyword")).count();
        ((EditText) s.findViewById(R.id.et_search)).setText("반");
        // Typing happens now; half a second gives any lookup time to be sent.
        settle(500);
        assertEquals(lookups, server.requests().stream().filter(r -> r.contains("/ackeyword")).count());
        // No request was sent and no rows were shown.
        assertEquals(0, ((ViewGroup) s.findViewById(R.id.lay_ac_keyword)).getChildCount());
    }
}
