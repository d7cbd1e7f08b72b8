/*
 * Drives the app from the launcher through login to the main screen, then reaches the left-menu
 * pages through the drawer's bottom icons or its group and child entries, and checks what each
 * page shows, what it sends to the stub server and what the server keeps. The private helpers
 * carry the steps: drawer opens the drawer, icon and tap pick an entry and then run the main
 * looper for a second, content and list wait until the new fragment and its rows are shown, and
 * page turns a viewer intent into the page it opens on. Every test begins with loginToMain,
 * directly or through suggestion, so each one starts from a freshly logged-in main screen.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.leftmenu.BodoFragment;
import com.valdaren.newsleader.menu.leftmenu.MediaTrendFragment;
import com.valdaren.newsleader.menu.leftmenu.NoticeActivity;
import com.valdaren.newsleader.menu.leftmenu.ScheduleFragment;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Left-menu pages reached through the drawer: notices, suggestions, schedule, press releases, media. */
public class LeftMenuTest extends AppTestBase {

    /**
     * Each call taps the top-left button again before returning the drawer's expandable list.
     * Callers use the list and its adapter at once, without waiting for the drawer to finish
     * sliding open.
     */
    private static ExpandableListView drawer(MainActivity main) {
        main.findViewById(R.id.btn_top_left).performClick();
        return main.findViewById(R.id.listDrawer);
    }

    /** Taps one of the drawer's bottom icons by its name. */
    private static void icon(MainActivity main, String name) {
        // The icon row is looked up from the drawer's root view, not inside the list. Each child
        // of that row holds a tv_title whose text is compared with the name.
        ViewGroup icons = drawer(main).getRootView().findViewById(R.id.ll_menu);
        // Every child whose title matches is clicked. A name that matches none taps nothing, and
        // the caller's next() then times out after 30 seconds.
        for (int i = 0; i < icons.getChildCount(); i++)
            if (name.equals(((TextView) icons.getChildAt(i).findViewById(R.id.tv_title)).getText().toString()))
                icons.getChildAt(i).performClick();
        // One second of main-looper time runs the work that the click posted before the caller
        // looks for the started activity.
        tick();
    }

    /** Taps a drawer entry: a group, or with child a child of the (expanded) group. */
    private static void tap(MainActivity main, String group, String child) {
        ExpandableListView d = drawer(main);
        ExpandableListAdapter a = d.getExpandableListAdapter();
        // Groups are found by comparing the name with getGroup through String.equals, so the
        // adapter's group items must be the group names as strings.
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (!group.equals(a.getGroup(g))) continue;
            // packed starts on the group's own row. If a child is named but none matches, it stays
            // there and the tap falls back to the group.
            long packed = ExpandableListView.getPackedPositionForGroup(g);
            if (child != null) {
                // The group is expanded before its children are searched, as a user would do, so
                // that the child has a row in the flat list that the click targets.
                d.expandGroup(g);
                for (int c = 0; c < a.getChildrenCount(g); c++)
                    if (child.equals(a.getChild(g, c))) packed = ExpandableListView.getPackedPositionForChild(g, c);
            }
            // performItemClick needs a flat row position, so the packed group-or-child position is
            // converted first. No row view is passed, so the click goes through the list's
            // listeners alone.
            d.performItemClick(null, d.getFlatListPosition(packed), 0);
            tick();
            return;
        }
        // Reached only when no group has the given name. A child name that matches nothing does
        // not end here.
        throw new AssertionError("no drawer group " + group);
    }

    /**
     * The fragment in fl_content may not be in place yet right after a tap, so the wait needs both
     * the expected class and a created view. The unchecked cast rests on that isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T content(MainActivity main, Class<T> cls) {
        waitFor(() -> cls.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fl_content))
                && main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView() != null);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The row titles a list shows (header and footer rows left out). */
    private static List<String> titles(ListView lv) {
        // Each row is built from the adapter with no recycled view, starting after the header rows
        // and stopping before the footer rows. Rows without a tv_title are skipped, not counted. A
        // null adapter gives an empty list.
        List<String> l = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
            TextView t = a.getView(i, null, lv).findViewById(R.id.tv_title);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /**
     * The wait needs the number of titled rows to equal rows exactly, so a list with more rows
     * than expected also times out. The ListView is looked up once, before waiting, so the
     * fragment's view must already exist.
     */
    private static ListView list(Fragment f, int rows) {
        ListView lv = f.getView().findViewById(R.id.listview);
        waitFor(() -> titles(lv).size() == rows);
        return lv;
    }

    /**
     * The intent's "modes" extra is a key into the application's data holder, which resolves it to
     * the WebViewModes list; the "position" extra picks the page. With no position extra the index
     * is -1 and get throws.
     */
    private static WebViewMode page(Intent viewer) {
        WebViewModes modes = (WebViewModes) ((YonhapApplication) RuntimeEnvironment.getApplication()).data().getData(viewer.getStringExtra("modes"));
        return modes.getModes().get(viewer.getIntExtra("position", -1));
    }

    /**
     * Fills the search box and taps the search button; the schedule and press-release pages both
     * use these ids.
     */
    private static void search(Fragment f, String q) {
        ((EditText) f.getView().findViewById(R.id.csv_et_search)).setText(q);
        f.getView().findViewById(R.id.csv_bt_search).performClick();
    }

    // ---- notices

    @Test
    public void noticesListServedOnesAndOpenInTheViewer() {
        MainActivity main = loginToMain();
        icon(main, "공지사항");
        NoticeActivity n = start(NoticeActivity.class, next(main, NoticeActivity.class));
        // The notice list sits in the fragment at fl_content of the notice activity.
        ListView lv = list(n.getSupportFragmentManager().findFragmentById(R.id.fl_content), 2);
        assertEquals(Arrays.asList("서비스 점검 안내", "맞춤 뉴스 키워드 기능 추가"), titles(lv)); // SERVICE_YN=N 은 빠짐
        // The position is offset by the header count, so it targets the second data row. The
        // viewer page is then checked for text from that notice's body, which shows that the tap
        // opens the clicked notice and not the first one.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 1);
        assertTrue(page(next(n, WebViewPagerActivity.class)).getContent().contains("맞춤 뉴스 키워드를 등록"));
    }

    // ---- suggestions

    private static SuggestionActivity suggestion() {
        // Each suggestion test logs in again and opens the inquiry screen through its drawer icon.
        // The stub server is static and shared, so it still holds what earlier tests sent.
        MainActivity main = loginToMain();
        icon(main, "1:1문의");
        return start(SuggestionActivity.class, next(main, SuggestionActivity.class));
    }

    private static void write(SuggestionActivity s, String title, String content) {
        ((EditText) s.findViewById(R.id.et_title)).setText(title);
        ((EditText) s.findViewById(R.id.et_content)).setText(content);
        // A second of main-looper time passes between filling the fields and tapping send, so the
        // send tap falls outside the app's double-tap guard.
        tick();
        s.findViewById(R.id.bt_send).performClick();
    }

    @Test
    public void suggestionIsSentAndKeptByTheServer() {
        SuggestionActivity s = suggestion();
        write(s, "알림 문의", "속보 알림이 오지 않습니다.");
        waitFor(() -> "의견이 등록 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The server is asked directly what it stored for user 1001, the account loginToMain uses.
        // The newest entry is the last in SUGGESTIONS, so suggestions that earlier tests stored do
        // not disturb the check.
        JsonArray kept = server.user(1001).getAsJsonArray("SUGGESTIONS");
        JsonObject last = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("알림 문의", last.get("TITLE").getAsString());
        assertEquals("속보 알림이 오지 않습니다.", last.get("CONTENT").getAsString());
        assertTrue(last.get("DEVICE_DESCRIPTION").getAsString().contains("|OS:"));
        // An emptied title box shows that the form is reset after a successful send.
        assertEquals("", ((EditText) s.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void emptyTitleOrContentGetsItsMessage() {
        SuggestionActivity s = suggestion();
        // comment.insert posts are counted before the attempts, because the shared server keeps
        // requests from other tests. The final check compares against this baseline.
        long sent = server.requests().stream().filter(r -> r.startsWith("POST /api/v1/comment.insert")).count();
        write(s, "", "내용만 있습니다.");
        // The first alert is confirmed before the second attempt, so that latestAlert then returns
        // the new alert, which carries the empty-content message.
        assertEquals(s.getString(R.string.alert_empty_title), shadowOf(latestAlert()).getMessage().toString());
        confirmAlert();
        write(s, "제목만 있습니다", "");
        assertEquals(s.getString(R.string.alert_empty_content), shadowOf(latestAlert()).getMessage().toString());
        // settle gives a request that is already on its way time to reach the server. An unchanged
        // count then shows that neither attempt posted.
        settle(300);
        assertEquals(sent, server.requests().stream().filter(r -> r.startsWith("POST /api/v1/comment.insert")).count());
    }

    @Test
    public void blankTitleIsRefusedWithTheFailureToast() {
        SuggestionActivity s = suggestion();
        // A title of spaces gets no alert, unlike an empty one; the attempt ends in the failure
        // toast instead.
        write(s, "   ", "제목이 공백뿐입니다.");
        waitFor(() -> "의견 등록에 실패 하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The title is kept after the failure, whereas a successful send clears it.
        assertEquals("   ", ((EditText) s.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void myQuestionsShowAnsweredOnesAndTheirAnswers() {
        SuggestionActivity s = suggestion();
        // The new-mark is shown when the screen opens, and opening the second tab is expected to
        // hide it.
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_new).getVisibility());
        tick();
        s.findViewById(R.id.rl_tab_2).performClick();
        waitFor(() -> s.findViewById(R.id.iv_new).getVisibility() == View.GONE);
        ListView lv = s.findViewById(R.id.listview);
        View row = null;
        // Rows are searched by their question text, starting after the header rows; if several
        // match, the last one is used.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if ("글자 크기 문의".equals(((TextView) v.findViewById(R.id.tv_question)).getText().toString())) row = v;
        }
        assertEquals("답변보기", ((TextView) row.findViewById(R.id.tv_answer_state)).getText().toString());
        // Tapping the row's more button makes its answer view visible.
        row.findViewById(R.id.bt_more).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lv_answer).getVisibility());
        assertEquals("기사 화면 오른쪽 위 메뉴에서 글자 크기를 바꿀 수 있습니다.", ((TextView) row.findViewById(R.id.tv_reply_a_content)).getText().toString());
        // The helper's database has to be opened before the query and closed after it.
        SQLiteUtil.getInstance(s).singletonOpen();
        assertTrue(SQLiteUtil.getInstance(s).isSuggestionNew("1")); // 답변 읽음 표시
        SQLiteUtil.getInstance(s).singletonClose();
    }

    // ---- today's schedule, press releases

    @Test
    public void todaysScheduleSearchesAndKeepsKeywords() {
        MainActivity main = loginToMain();
        tap(main, "오늘의 일정", null);
        ScheduleFragment f = content(main, ScheduleFragment.class);
        // The schedule shows four rows before any search.
        ListView lv = list(f, 4);
        assertEquals("국무회의 (정부서울청사)", titles(lv).get(0));
        search(f, "국회");
        waitFor(() -> titles(lv).equals(Arrays.asList("국회 본회의")));
        // The query is sent percent-encoded as UTF-8, with page 1 and 20 rows per page.
        assertTrue(requested("/api/v1/today?query=%EA%B5%AD%ED%9A%8C&pageno=1&count=20"));
        // Saved keywords are one comma-separated preference value, and the newest one comes first.
        assertEquals("국회", SharedData.getSharedData(main, "save_today_search_keywords", "").toString().split(",")[0]);
        View keyword = ((ViewGroup) f.getView().findViewById(R.id.ll_search_keyword_view)).findViewById(R.id.tv_title);
        assertEquals("국회", ((TextView) keyword).getText().toString());
        tick();
        // performClick on a freshly built row view uses the row's own click listener, not the
        // list's item click. The tick just before it keeps that tap clear of the app's tap guard.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).performClick();
        assertEquals("SCH0002", page(next(main, WebViewPagerActivity.class)).getCid());
    }

    @Test
    public void pressReleasesPageAndSearchByCompanyOrTitle() {
        MainActivity main = loginToMain();
        tap(main, "보도자료", null);
        BodoFragment f = content(main, BodoFragment.class);
        // The first page holds 20 rows. Selecting the last row makes the list ask for the next
        // page, and 21 rows means the second page added one.
        ListView lv = list(f, 20);
        lv.setSelection(lv.getCount() - 1);
        waitFor(() -> titles(lv).size() == 21);
        assertTrue(requested("/api/v1/bodo?count=20&pageno=2"));

        // With the spinner untouched, the search covers the company name.
        search(f, "기획재정부");                       // 기관명
        waitFor(() -> titles(lv).equals(Arrays.asList("내년도 경제정책방향 발표")));
        tick();
        // Clicks the first data row (right after the headers) through the list's item click.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        assertEquals("RPR0002", page(next(main, WebViewPagerActivity.class)).getCid());

        ((Spinner) f.getView().findViewById(R.id.spinner)).setSelection(2); // 제목
        tick();
        search(f, "겨울철");
        // With the title scope only four rows match, and the request carries scope=title.
        waitFor(() -> titles(lv).size() == 4);           // 본문에만 '겨울철'이 든 환경부 자료는 빠짐
        assertTrue(requested("&scope=title&"));
    }

    @Test
    public void emptySearchGetsItsMessage() {
        MainActivity main = loginToMain();
        // The request count taken before the test marks where this test's own requests begin in
        // the shared server's log.
        int requests = server.requests().size();
        tap(main, "오늘의 일정", null);
        ScheduleFragment today = content(main, ScheduleFragment.class);
        list(today, 4);
        search(today, "");
        assertEquals("검색어를 입력하세요.", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so that the next assertion sees the toast from the
        // press-release search, not the one left by the schedule search.
        ShadowToast.reset();
        tap(main, "보도자료", null);
        BodoFragment bodo = content(main, BodoFragment.class);
        list(bodo, 20);
        search(bodo, "");
        assertEquals("검색어를 입력하세요.", ShadowToast.getTextOfLatestToast());
        settle(300);
        // No request sent after the baseline carries query=, so neither empty search reached the
        // server.
        assertTrue(server.requests().subList(requests, server.requests().size()).stream().noneMatch(r -> r.contains("query=")));
    }

    // ---- media trend, local top news

    @Test
    public void mediaTrendOpensTheDaysPage() {
        MainActivity main = loginToMain();
        // The media trend page is a child entry of the service group, so tap expands the group
        // first.
        tap(main, "서비스", "언론 보도 현황");
        ListView lv = list(content(main, MediaTrendFragment.class), 3);
        assertEquals("사회 분야 보도 현황", titles(lv).get(2));
        // The row's date must start with yesterday's date as month and day plus a space; for
        // example, at 10:00 on March 2 the 86400000 ms step back gives "3월1일".
        String yesterday = new SimpleDateFormat("M월d일").format(new Date(System.currentTimeMillis() - 86400000L));
        TextView date = lv.getAdapter().getView(lv.getHeaderViewsCount() + 2, null, lv).findViewById(R.id.tv_reg_dt);
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(yesterday + " "));
        lv.performItemClick(null, lv.getHeaderViewsCount() + 2, 2);
        String url = page(next(main, WebViewPagerActivity.class)).getUrl();
        // Pattern.quote keeps characters of the base URL, such as dots, from acting as regex
        // wildcards. The date parameter must be 14 digits and dept must be society.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(server.baseUrl()) + "/page/mediatoday\\?date=\\d{14}&dept=society"));
    }

    @Test
    public void localTopNewsRowOpensItsLink() {
        MainActivity main = loginToMain();
        // The list is opened through a child of the news group, and its rows are scanned until one
        // shows the expected source name.
        tap(main, "뉴스", "국제");
        ListView lv = content(main, NewsListFragment.class).getView().findViewById(R.id.listview);
        View[] row = new View[1];
        waitFor(() -> {
            ListAdapter a = lv.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                View v = a.getView(i, null, lv);
                TextView src = v.findViewById(R.id.tv_source);
                if (src != null && "도쿄 데일리".equals(src.getText().toString())) row[0] = v;
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent[] open = new Intent[1];
        // Other started activities are skipped until an ACTION_VIEW intent turns up; its data must
        // be the row's link.
        waitFor(() -> (open[0] = nextStarted(main)) != null && Intent.ACTION_VIEW.equals(open[0].getAction()));
        assertEquals("https://tokyo-daily.example/world/1201", open[0].getDataString());
    }
}
