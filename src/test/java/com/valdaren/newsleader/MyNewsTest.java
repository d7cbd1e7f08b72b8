/*
 * Robolectric tests that drive My News, My News Room, the keyword-alert settings, web watch,
 * social watch and saved items through the app's real views and check what the screens show, what
 * the test server was asked for and what it stored. Navigation helpers such as myNews, roomParent,
 * keywordScreen and savedItems reach a screen and then wait for its asynchronous content before
 * returning. tap waits until the server's request count stops changing before it clicks. A @Before
 * moves the main looper clock past the click throttle, and an @After empties the SQLiteUtil scrap
 * tables that savedBefore fills, because that database outlives each test's application.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.valdaren.newsleader.common.BusProvider;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.detail.webview.WebViewFragment;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newsroom.MyStorageFragment;
import com.valdaren.newsleader.menu.setting.SettingMainActivity;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMainActivity;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMyNewsActivity;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMyOccasionActivity;
import com.valdaren.newsleader.net.model.LabelArticleListModel;
import com.valdaren.newsleader.push.MyFirebaseMessagingService;
import com.valdaren.newsleader.push.PushDynamicLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** My News, keyword alerts, My News Room and saved items. */
public class MyNewsTest extends AppTestBase {

    /** On a phone the clock since boot is far past the 800 ms click throttle of OnOnceClickListener. */
    @Before
    public void phoneClock() {
        // Idling the paused main looper also moves the clock forward, so even the first click of a
        // test lands well outside the throttle window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The fragments of a class anywhere in the activity, outer ones first. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> List<T> find(FragmentActivity a, Class<T> cls) {
        // Breadth-first search: fms grows while it is being walked, so every nested manager is
        // visited after the one that holds its fragment.
        List<T> out = new ArrayList<>();
        // A list of managers rather than a recursion keeps the outer-first order promised by the
        // Javadoc.
        List<FragmentManager> fms = new ArrayList<>();
        fms.add(a.getSupportFragmentManager());
        // An index loop is needed because fms is appended to inside the loop, and a for-each over
        // it would throw ConcurrentModificationException.
        for (int i = 0; i < fms.size(); i++)
            for (Fragment f : fms.get(i).getFragments()) {
                // The isInstance check guarantees the element matches T, so the unchecked cast
                // cannot put a wrong type in the list.
                if (cls.isInstance(f)) out.add((T) f);
                // Only added fragments have their child manager searched; asking a fragment that
                // is not attached for its child manager throws.
                if (f.isAdded()) fms.add(f.getChildFragmentManager());
            }
        return out;
    }

    /** A user's tap, once the screen has what it asked for; clicks are throttled per listener (800 ms). */
    private static void tap(View v) {
        // Loops until one 300 ms settle brings no new server request. n starts at -1, so at least
        // one settle always runs. Example: with 5 requests, a settle that raises the count to 7
        // forces another round, and a settle that leaves it at 7 ends the loop.
        for (int n = -1; n != server.requests().size(); settle(300)) n = server.requests().size();
        // One more second between clicks keeps consecutive taps on the same listener more than 800
        // ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test here rather than later.
        assertTrue(v.performClick());
        settle(200);
    }

    /**
     * String.valueOf turns a tab with null text into "null" instead of throwing, and List.toString
     * gives the "[a, b]" form that the tests compare against literals.
     */
    private static List<String> titles(TabLayout tabs) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) l.add(String.valueOf(tabs.getTabAt(i).getText()));
        return l;
    }

    /** The tab row of a LayoutParentFragment (its pages hold tab rows of their own). */
    private static TabLayout parentTabs(View parent) {
        // The search goes through rl_tabs first, because a plain findViewById(R.id.tabs) on the
        // parent could return a tab row nested inside one of its pages.
        return parent.findViewById(R.id.rl_tabs).findViewById(R.id.tabs);
    }

    /** The view of the room's LayoutParentFragment once its tabs are there. */
    private static View roomParent(MyNewsRoomActivity room) {
        // Both parts are needed: the fragment can be in the manager before onCreateView has run,
        // and getView() is still null until then.
        waitFor(() -> !find(room, LayoutParentFragment.class).isEmpty() && find(room, LayoutParentFragment.class).get(0).getView() != null);
        // The extra settle gives the tab row time to be filled after the view exists.
        settle(300);
        return find(room, LayoutParentFragment.class).get(0).getView();
    }

    /**
     * The tests select room tabs by index (1 news, 2 contents, 3 personnel and obituaries, 4
     * storage), so this order also fixes those indices.
     */
    private static final String ROOM_TABS = "[알림, 뉴스, 콘텐츠, 인사·부고, 보관함]";

    /** The page of My News (bottom tab 2) at the given index of its tab row: 0 my news, 1 web watch, 2 social watch. */
    private static LayoutChildFragment myNews(MainActivity main, int page) {
        // Index 2 of the main bottom tab row opens My News; it is tapped even when that tab is
        // already selected.
        tap(((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).view);
        // get(0) is the outermost LayoutParentFragment because find lists outer fragments before
        // nested ones.
        View parent = find(main, LayoutParentFragment.class).get(0).getView();
        // Page 0 is the one shown on arrival, so only later pages need a tap on the parent's tab
        // row.
        if (page > 0) tap(parentTabs(parent).getTabAt(page).view);
        // After a tab tap the pager can briefly still show the old page or none, so the cast below
        // waits until the current page is a LayoutChildFragment.
        waitFor(() -> current(parent.findViewById(R.id.pager)) instanceof LayoutChildFragment);
        settle(300);
        return (LayoutChildFragment) current(parent.findViewById(R.id.pager));
    }

    /** Label tabs once the labels have come. */
    private static TabLayout labelTabs(LayoutChildFragment labels) {
        // The label tab row starts empty and is filled when the labels arrive from the server.
        waitFor(() -> labels.getTabLayout().getTabCount() > 0);
        settle(300);
        return labels.getTabLayout();
    }

    // ---- My News lists
    @Test
    public void myNewsShowsOneListPerLabelInTheMenusTypeOrder() {
        MainActivity main = loginToMain();
        LayoutChildFragment labels = myNews(main, 0);
        // The expected order is the order of the label tabs, with no sorting done by the test.
        assertEquals("[국회, 반도체, 금리]", titles(labelTabs(labels)).toString());
        // The label pager's visible list is the first label's article list.
        ListView lv = shownList(labels.getViewPager(), 1);
        // The trailing '&' ends the parameter, so a request for label 130 or 131 would not count
        // as label 13.
        assertTrue(requested("labelseqs=13&"));
        assertEquals(4, rows(lv));
        assertEquals("국회, 내년도 예산안 본회의 통과", text(row(lv, 0), R.id.tv_title));
    }

    @Test
    public void noKeywordBannerLeadsToTheKeywordSettingsAndBack() {
        // This user starts with no My News keyword, which is why the no-keyword banner is expected
        // to become visible.
        MainActivity main = login(introToLogin(), "NL1004", "01044445555");
        View banner = myNews(main, 0).getView().findViewById(R.id.view_bnr_keyword2);
        // The banner reference is kept, so the same view can be checked again after the keyword is
        // saved.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        tap(banner.findViewById(R.id.ll_bnr_keyword2_keyword_set2));
        Intent settings = nextStarted(main);
        assertEquals(SettingKeyWordMyNewsActivity.class.getName(), settings.getComponent().getClassName());
        // The intent captured from MainActivity is started by hand, as the test's activities are
        // built one by one.
        SettingKeyWordMyNewsActivity set = start(SettingKeyWordMyNewsActivity.class, settings);
        saveKeyword(set, 0, "반도체");
        // The top-left button closes the keyword screen; isFinishing confirms it closed itself.
        tap(set.findViewById(R.id.btn_top_left));
        assertTrue(set.isFinishing());
        // The result is delivered to MainActivity by hand, and it is a cancel, so My News must
        // reload its labels even when no RESULT_OK comes back.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The single saved keyword now gives the only label tab.
        assertEquals("[반도체]", titles(labelTabs(myNews(main, 0))).toString());
        // The same banner view instance is hidden once a keyword exists.
        assertEquals(View.GONE, banner.getVisibility());
    }

    // ---- My News Room
    @Test
    public void myNewsRoomOpensFromTheMainButtonWithItsTabs() {
        MainActivity main = loginToMain();
        // The first right-hand top button of the main screen opens My News Room.
        tap(main.findViewById(R.id.btn_top_right_1));
        MyNewsRoomActivity room = start(MyNewsRoomActivity.class, next(main, MyNewsRoomActivity.class));
        View parent = roomParent(room);
        assertEquals(ROOM_TABS, titles(parentTabs(parent)).toString());
        ViewPager pager = parent.findViewById(R.id.pager);
        assertTrue(rows(shownList(pager, 1)) > 0); // push history
        tap(parentTabs(parent).getTabAt(1).view);
        // The room's news tab has its own label list, which is checked separately from the My News
        // labels.
        assertEquals("[반도체, 금리]", titles(labelTabs((LayoutChildFragment) current(pager))).toString());
        tap(parentTabs(parent).getTabAt(2).view);
        LayoutChildFragment conts = (LayoutChildFragment) current(pager);
        assertEquals("[사진, 영상, 그래픽]", titles(labelTabs(conts)).toString());
        // The third content label has graphic type G, and its list request asks for 50 items from
        // page 1.
        tap(conts.getTabLayout().getTabAt(2).view);
        shownList(conts.getViewPager(), 1);
        assertTrue(requested("type=G&count=50&pageno=1"));
        tap(parentTabs(parent).getTabAt(3).view);
        LayoutChildFragment inbu = (LayoutChildFragment) current(pager);
        assertEquals("[인사, 부고, 동정]", titles(labelTabs(inbu)).toString());
        ListView insa = shownList(inbu.getViewPager(), 1);
        // The personnel tab's first label list shows personnel-notice articles.
        assertEquals("[인사] 산업통상자원부 국장급 전보", text(row(insa, 0), R.id.tv_title));
    }

    @Test
    public void myNewsRoomOpensFromTheDrawerAndFromSuggestionsWithoutMenuData() {
        // The room entry is found by its text in the drawer's expandable menu, not by a fixed
        // group and child index.
        MainActivity main = loginToMain();
        ExpandableListView drawer = main.findViewById(R.id.listDrawer);
        ExpandableListAdapter menus = drawer.getExpandableListAdapter();
        for (int g = 0; g < menus.getGroupCount(); g++)
            for (int c = 0; c < menus.getChildrenCount(g); c++)
                if ("내 뉴스룸".equals(menus.getChild(g, c))) {
                    // Flat list positions exist only for children of expanded groups, so the group
                    // is expanded before its child's flat position is computed.
                    drawer.expandGroup(g);
                    // The loop does not stop at the first match, so every child with this label
                    // would be clicked.
                    drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
        // Opened from the drawer, the room receives the menu entry as its "data" extra.
        assertNotNull(next(main, MyNewsRoomActivity.class).getSerializableExtra("data"));

        tap(main.findViewById(1300000)); // the drawer's 1:1 icon
        SuggestionActivity suggestion = start(SuggestionActivity.class, next(main, SuggestionActivity.class));
        // From the suggestion screen the room opens without any menu data.
        tap(suggestion.findViewById(R.id.btn_top_right_1));
        Intent bare = next(suggestion, MyNewsRoomActivity.class);
        assertNull(bare.getSerializableExtra("data"));
        // Even without menu data the room builds the same five tabs.
        assertEquals(ROOM_TABS, titles(parentTabs(roomParent(start(MyNewsRoomActivity.class, bare)))).toString());
    }

    @Test
    public void contentPushRestartsIntoTheRoomThroughMenuMoverAndOpensTheArticle() {
        // A data-only FCM message for a content push carrying a title, a body and an article id.
        RemoteMessage m = new RemoteMessage.Builder("1234567890@fcm.googleapis.com").setMessageId("room1")
                .addData("push_type", "CONTENT").addData("noti_title", "속보").addData("noti_contents", "반도체 수출").addData("news_cid", "A0004").build();
        // The service is created and handed the message directly, as a delivered push would be.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(m);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent's saved intent is what a tap on the notification would launch.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        next(start(PushDynamicLinkActivity.class, tap), IntroActivity.class); // not logged in: through the intro
        // Logging in resumes the pending push, so MainActivity goes on to start the room by
        // itself.
        MainActivity main = loginToMain();
        MyNewsRoomActivity room = start(MyNewsRoomActivity.class, next(main, MyNewsRoomActivity.class));
        assertEquals(ROOM_TABS, titles(parentTabs(roomParent(room))).toString());
        // The room then opens the viewer for the pushed article's cid.
        Intent viewer = next(room, WebViewPagerActivity.class);
        assertEquals("A0004", viewer.getStringExtra("cid"));
        // The room stays on its first tab while the article opens over it.
        assertEquals(0, parentTabs(roomParent(room)).getSelectedTabPosition());
        // The application's menu move that the push started must be over once the article has
        // opened.
        assertFalse(((YonhapApplication) room.getApplication()).mover().isMenuMoveRunning());
    }

    @Test
    public void roomScrollToTopReachesItsLists() {
        MainActivity main = loginToMain();
        tap(main.findViewById(R.id.btn_top_right_1));
        MyNewsRoomActivity room = start(MyNewsRoomActivity.class, next(main, MyNewsRoomActivity.class));
        ListView lv = shownList(roomParent(room).findViewById(R.id.pager), 1);
        // Jumping to the last row makes the first visible position nonzero, so a later return to 0
        // shows a real scroll.
        lv.setSelection(lv.getCount() - 1);
        settle(300);
        assertTrue(lv.getFirstVisiblePosition() > 0);
        List<Integer> posted = new ArrayList<>();
        // Otto dispatches by parameter type, so this subscriber receives every Integer posted on
        // the bus while it is registered.
        Object subscriber = new Object() {
            @Subscribe
            public void top(Integer i) {
                posted.add(i);
            }
        };
        // The bus is a shared singleton, so the subscriber is removed in finally even if the tap
        // throws or fails its assertion.
        BusProvider.getInstance().register(subscriber);
        try {
            tap(room.findViewById(R.id.bt_top));
        } finally {
            BusProvider.getInstance().unregister(subscriber);
        }
        assertEquals("[0]", posted.toString()); // the button posts on the bus that every list page listens on
        // A full second lets the list's scroll to the top finish before its position is read.
        settle(1000);
        assertEquals(0, lv.getFirstVisiblePosition());
    }

    // ---- My News items in the viewer
    @Test
    public void myNewsItemOpensTheViewerAndWebWatchItemsGoWithoutTheToken() {
        MainActivity main = loginToMain();
        ListView lv = shownList(myNews(main, 0).getViewPager(), 1);
        // Tapping the first My News row opens the article viewer.
        tap(row(lv, 0));
        WebView page = viewerPage(start(WebViewPagerActivity.class, next(main, WebViewPagerActivity.class)));
        // The viewer loads the article page with the app code and the row's cid.
        assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=A0001", shadowOf(page).getLastLoadedUrl());
        // Article pages get the login token as a Bearer Authorization header.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));

        LayoutChildFragment web = myNews(main, 1);
        ListView wl = shownList(web.getViewPager(), 0);
        // The period switch refetches the web watch list, so the list is looked up again.
        tap(wl.findViewById(R.id.tv_sel_period)); // the last 7 days
        wl = shownList(web.getViewPager(), 1);
        // getItemAtPosition counts header views, so the header count is the index of the first
        // data row.
        String url = ((LabelArticleListModel.Data) wl.getItemAtPosition(wl.getHeaderViewsCount())).getUrl();
        tap(row(wl, 0));
        Intent watch = next(main, WebViewPagerActivity.class);
        // The web watch row starts the viewer with a watch_type extra that article rows do not
        // have.
        assertEquals(4000, watch.getIntExtra("watch_type", 0));
        page = viewerPage(start(WebViewPagerActivity.class, watch));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // A load with no extra headers leaves the recorded header map null, not empty.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders()); // loaded with no headers
    }

    private static WebView viewerPage(WebViewPagerActivity viewer) {
        // A one-element array lets the lambda hand back its result, since a captured local
        // variable must be effectively final.
        WebView[] w = new WebView[1];
        waitFor(() -> {
            // The pager also keeps neighbouring pages, so the fragment is matched on its
            // "position" argument against the current item.
            int at = ((ViewPager) viewer.findViewById(R.id.webview_pager)).getCurrentItem();
            // A fragment counts only once its view exists and its WebView has loaded a URL, so
            // waitFor also waits for the load.
            for (WebViewFragment f : find(viewer, WebViewFragment.class))
                if (f.getArguments().getInt("position") == at && f.getView() != null && shadowOf((WebView) f.getView().findViewById(R.id.frag_webview)).getLastLoadedUrl() != null)
                    w[0] = f.getView().findViewById(R.id.frag_webview);
            return w[0] != null;
        });
        return w[0];
    }

    // ---- keyword alerts
    /** Settings > keywords > the given keyword screen. */
    private static <T extends Activity> T keywordScreen(MainActivity main, int button, Class<T> cls) {
        // The third right-hand top button opens the settings screen, and lay_btn2 in it opens the
        // keyword menu.
        tap(main.findViewById(R.id.btn_top_right_3));
        Activity settings = start(SettingMainActivity.class, next(main, SettingMainActivity.class));
        tap(settings.findViewById(R.id.lay_btn2));
        Activity keywords = start(SettingKeyWordMainActivity.class, next(settings, SettingKeyWordMainActivity.class));
        tap(keywords.findViewById(button));
        T screen = start(cls, next(keywords, cls));
        // Waiting for the keyword rows here lets callers open row dialogs at once.
        keywordRows(screen);
        return screen;
    }

    private static JsonObject label(int user, String keyword) {
        // Linear search of the user's labels as the test server stores them, matched on the exact
        // KEYWORD_ORG text.
        for (JsonElement l : server.user(user).getAsJsonArray("LABELS"))
            if (keyword.equals(l.getAsJsonObject().get("KEYWORD_ORG").getAsString())) return l.getAsJsonObject();
        // null means the server has no such keyword, which is how deletion is detected.
        return null;
    }

    private static String labelSeqs(int user, String type) {
        StringBuilder b = new StringBuilder();
        // Label sequence numbers of one LABEL_TYPE, in the server's stored order. Example: labels
        // 51 and 52 of type P give "51 52 ", trimmed to "51 52"; no label of the type gives "".
        for (JsonElement l : server.user(user).getAsJsonArray("LABELS"))
            if (type.equals(l.getAsJsonObject().get("LABEL_TYPE").getAsString())) b.append(l.getAsJsonObject().get("LABEL_SEQ").getAsString()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void myNewsKeywordsAreAddedEditedReorderedAndDeleted() {
        MainActivity main = login(introToLogin(), "NL1005", "01055556666");
        SettingKeyWordMyNewsActivity set = keywordScreen(main, R.id.bt_keyword_mynews, SettingKeyWordMyNewsActivity.class);

        // Row 2 is the empty add row after this user's two keywords, so the add dialog opens.
        Dialog d = keywordDialog(set, 2);
        ((EditText) d.findViewById(R.id.et_input)).setText("인공지능  규제");
        // Choosing OR stores CONDITION as "O".
        tap(d.findViewById(R.id.tv_btn_or));
        // Turning on the exclusion setting stores PER_KEY_NOT_YN as "Y".
        tap(d.findViewById(R.id.tv_btn_igonre_set));
        ((EditText) d.findViewById(R.id.et_input_ignore)).setText("코스피");
        tap(((ViewGroup) ((ViewGroup) d.findViewById(R.id.lay_type_ignore)).getChildAt(0)).getChildAt(1)); // 경제
        tap(d.findViewById(R.id.btn_save));
        // The dialog closes only after a successful save, so the server data can be read next.
        waitFor(() -> !d.isShowing());
        JsonObject added = label(1005, "인공지능 규제");
        assertEquals("O", added.get("CONDITION").getAsString());
        assertEquals("Y", added.get("PER_KEY_NOT_YN").getAsString());
        assertEquals("코스피", added.get("PER_KEY_NOT_ORG").getAsString());
        assertEquals("economy", added.get("PER_KEY_NOT_SECT").getAsString());

        // Row 0 is an existing keyword, so this edits it, and its sequence number is kept.
        saveKeyword(set, 0, "수출 반도체");
        assertNotNull(label(1005, "수출 반도체"));
        // The edit changed a keyword in place, and the new one was appended with its own sequence
        // number.
        assertEquals("51 52 " + added.get("LABEL_SEQ").getAsString(), labelSeqs(1005, "P"));

        tap(set.findViewById(R.id.lay_change_order));
        // Dragging row 0 onto row 1 swaps the first two keywords.
        drag(set.findViewById(R.id.lv_person), 0, 1);
        tap(set.findViewById(R.id.tv_trans_save));
        // The new order reaches the server only after the order is saved, so the check waits for
        // it.
        waitFor(() -> labelSeqs(1005, "P").startsWith("52 51"));

        // After the swap, row 2 is the added keyword and shows its edit icon, so the edit dialog
        // opens.
        Dialog e = keywordDialog(set, 2);
        tap(e.findViewById(R.id.btn_delete));
        confirmAlert();
        waitFor(() -> label(1005, "인공지능 규제") == null);
    }

    /** Drags a keyword row by its handle onto another row, as a finger would. */
    private static void drag(ListView lv, int from, int to) {
        settle(300);
        // All events share one down time so the list handles them as one gesture.
        long t = SystemClock.uptimeMillis();
        View handle = lv.getChildAt(from).findViewById(R.id.iv_keyword_change);
        // The down event goes to the handle in its own coordinates, which starts the drag.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // y is just inside the dragged row and dy is the gap to the target row. Example: rows with
        // tops 0 and 120 give y 5 and dy 120, so the moves go to 5 and then 130.
        int y = lv.getChildAt(from).getTop() + 5, dy = lv.getChildAt(to).getTop() - lv.getChildAt(from).getTop();
        lv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, y, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y + dy + 5, 0));
        // The list is given time to react to the move before the finger lifts.
        settle(200);
        lv.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, y + dy + 5, 0));
        settle(200);
    }

    @Test
    public void eachKeywordRuleGivesItsMessage() {
        MainActivity main = login(introToLogin(), "NL1002", "01022223333");
        SettingKeyWordMyNewsActivity set = keywordScreen(main, R.id.bt_keyword_mynews, SettingKeyWordMyNewsActivity.class);
        // A snapshot of the user's server data, to show that no rejected keyword was sent.
        String labels = server.user(1002).toString();
        Dialog d = keywordDialog(set, 1);
        // Each pair is an input and the error string it must produce: a symbol, the word "or",
        // blanks only, a single character and too many words.
        Object[][] rules = {{"반도체!", R.string.set_keyword_error03}, {"반도체 or 수출", R.string.set_keyword_error06},
                {"   ", R.string.set_keyword_error04}, {"반", R.string.set_keyword_error05},
                {"가나 다라 마바 사아", R.string.set_keyword_error01}};
        for (Object[] rule : rules) {
            ((EditText) d.findViewById(R.id.et_input)).setText((String) rule[0]);
            tap(d.findViewById(R.id.btn_save));
            // A rejected keyword keeps the dialog open with its error shown inside it.
            assertTrue(d.isShowing());
            assertEquals(set.getString((int) rule[1]), text(d.getWindow().getDecorView(), R.id.tv_error_msg));
        }
        // The settle gives any stray save request time to arrive before the server data is
        // compared.
        settle(500);
        assertEquals(labels, server.user(1002).toString());
    }

    // ---- occasion keywords
    @Test
    public void occasionKeywordsMainPaperSwitchAndPressList() {
        MainActivity main = login(introToLogin(), "NL1005", "01055556666");
        SettingKeyWordMyOccasionActivity occ = keywordScreen(main, R.id.bt_keyword_occasion, SettingKeyWordMyOccasionActivity.class);
        // Reordering is refused with a toast while there are no occasion keywords.
        tap(occ.findViewById(R.id.lay_change_order));
        assertEquals("먼저 인사부고 키워드를 추가해주세요.", ShadowToast.getTextOfLatestToast());
        saveKeyword(occ, 0, "기획재정부");
        // Keywords added on the occasion screen are stored with LABEL_TYPE "M".
        assertEquals("M", label(1005, "기획재정부").get("LABEL_TYPE").getAsString());

        CheckBox major = occ.findViewById(R.id.cb_movement_major);
        assertFalse(major.isChecked());
        // The checkbox is clicked directly rather than through tap, so the throttle window is
        // idled off here by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        major.performClick();
        // The checkbox's state is saved to the server as the user's MOVEMENT_MAJOR flag.
        waitFor(() -> "Y".equals(server.user(1005).get("MOVEMENT_MAJOR").getAsString()));
        waitFor(() -> "중앙언론 인사부고 알림을 수신합니다.".equals(ShadowToast.getTextOfLatestToast()));

        tap(occ.findViewById(R.id.ib_what_is));
        waitFor(() -> latestAlert() != null);
        // The help alert ends with the list of outlets covered by the switch.
        assertTrue(text(latestAlert().getWindow().getDecorView(), android.R.id.message).endsWith("한빛일보, 미래신문, 새벽경제, 동녘방송"));
    }

    // ---- web watch
    /** The selected page of a label pager once its list header with the given view is there. */
    private static View pageWith(LayoutChildFragment labels, int id) {
        // The label tabs must exist before the label pager has a current page.
        labelTabs(labels);
        // The header view shows that the selected page's own layout has been built.
        waitFor(() -> current(labels.getViewPager()).getView() != null && current(labels.getViewPager()).getView().findViewById(id) != null);
        return current(labels.getViewPager()).getView();
    }

    @Test
    public void webWatchListsByDayOrPeriodAndPages() {
        MainActivity main = loginToMain();
        LayoutChildFragment web = myNews(main, 1);
        View page = pageWith(web, R.id.tv_sel_period);
        assertEquals("[반도체, 금리]", titles(web.getTabLayout()).toString());
        // LocalDate.toString gives the ISO yyyy-MM-dd form that the date parameter uses.
        String today = LocalDate.now().toString();
        // The day view asks for the first label, 11, with an empty search keyword and no lastseq.
        waitFor(() -> requested("/api/v1/wwatch?userseq=1001&labelseq=11&stype=title&keyword=&lastseq=&count=20&date=" + today + "&version=2"));
        assertEquals(2, rows(shownList(web.getViewPager(), 2)));

        tap(page.findViewById(R.id.tv_sel_period)); // the last 7 days
        // In the period view, a scroll past the last row asks for the next page after seq 9004,
        // with scount 7 for seven days.
        waitFor(() -> requested("&lastseq=9004&count=20&date=" + today + "&version=2&scount=7")); // paging after the last row
        ListView lv = shownList(web.getViewPager(), 3);
        // The month option asks again with scount 30.
        tap(page.findViewById(R.id.tv_period_month));
        waitFor(() -> requested("&lastseq=9004&count=20&date=" + today + "&version=2&scount=30"));
        // The choice is kept in SharedData, so the period view and 30-day count survive a restart.
        assertEquals(false, SharedData.getSharedData(main, "wwch_option_day_period", true));
        assertEquals("30", SharedData.getSharedData(main, "wwch_option_period_scount", ""));

        ((EditText) page.findViewById(R.id.et_search)).setText("장비");
        tap(page.findViewById(R.id.fl_search));
        waitFor(() -> rows(lv) == 1 && isData(lv));
        assertEquals("반도체 장비 국산화 속도 낸다", text(row(lv, 0), R.id.tv_title));
    }

    // ---- social watch
    @Test
    public void socialWatchShowsTheGraphAndThePostsOfEachSns() {
        MainActivity main = loginToMain();
        LayoutChildFragment social = myNews(main, 2);
        View page = pageWith(social, R.id.sns_webview_graph);
        WebView graph = page.findViewById(R.id.sns_webview_graph);
        waitFor(() -> shadowOf(graph).getLastLoadedUrl() != null);
        // The graph page is loaded with the user, the label, a 7-day period and type 0.
        assertEquals(server.baseUrl() + "/page/socialwatch?userseq=1001&labelseq=11&period=7&type=0", shadowOf(graph).getLastLoadedUrl());
        // The graph page gets the Bearer token header like article pages.
        assertTrue(shadowOf(graph).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        ListView lv = shownList(social.getViewPager(), 2); // today's posts of every SNS

        ViewGroup sns = page.findViewById(R.id.ll_sns_select_list);
        // One selector per SNS; the second one is picked next.
        assertEquals(3, sns.getChildCount());
        tap(sns.getChildAt(1).findViewById(R.id.ll_sns_area)); // 트위터
        waitFor(() -> rows(lv) == 1 && isData(lv));
        assertEquals("반도체 수출 석 달째 증가라니 반가운 소식", text(row(lv, 0), R.id.tv_title));
        // Picking the second SNS also reloads the graph with type=1.
        assertTrue(shadowOf(graph).getLastLoadedUrl().endsWith("period=7&type=1"));

        ((Spinner) page.findViewById(R.id.sp_sns_graph_period)).setSelection(1);
        waitFor(() -> shadowOf(graph).getLastLoadedUrl().endsWith("period=14&type=1"));
    }

    // ---- saved items
    /** SQLiteUtil is a process-wide singleton that outlives the test's app, so no saved items are left to other tests. */
    @After
    public void noSavedItemsLeft() {
        // The database is opened and closed around the deletes, the same way the app's own calls
        // use the singleton.
        SQLiteUtil db = SQLiteUtil.getInstance(RuntimeEnvironment.getApplication());
        db.singletonOpen();
        db.deleteAllScrapNews();
        // PPL0002 is the one person savedBefore adds, so only that person is removed.
        db.deleteScrapManyPeople(new String[]{"PPL0002"});
        db.singletonClose();
    }

    /** The user's saved items as earlier scraps left them in the app's database: two articles, a photo, a video and a person. */
    private void savedBefore() {
        // Clearing first means the inserts below never add to items left from an earlier test.
        noSavedItemsLeft();
        SQLiteUtil db = SQLiteUtil.getInstance(RuntimeEnvironment.getApplication());
        db.singletonOpen();
        // Descending ages make the newest item MYH0001 and the oldest A0005, which fixes the sort
        // orders checked later.
        long now = System.currentTimeMillis();
        // Only the id, the title and the save time are set; the tests read the displayed article
        // data from the server.
        db.insertScrapNews("A0005", "한국은행, 기준금리 동결", "", "", "", "", "", now - 3000);
        db.insertScrapNews("PYH0001", "[포토] 예산안", "", "", "", "", "", now - 2000);
        db.insertScrapNews("A0004", "반도체 수출", "", "", "", "", "", now - 1000);
        db.insertScrapNews("MYH0001", "[영상] 한파 속 출근길 풍경", "", "", "", "", "", now - 500);
        CharacterDetailActivity.SimplePeopleDataModel person = new CharacterDetailActivity.SimplePeopleDataModel();
        person.CID = "PPL0002";
        person.NAME = "이영희";
        db.insertScrapPeople(person);
        db.singletonClose();
    }

    /** The room's saved-items tab. */
    private static MyStorageFragment savedItems(MainActivity main) {
        tap(main.findViewById(R.id.btn_top_right_1));
        MyNewsRoomActivity room = start(MyNewsRoomActivity.class, next(main, MyNewsRoomActivity.class));
        View parent = roomParent(room);
        // Tab 4 of the room is the saved-items tab.
        tap(parentTabs(parent).getTabAt(4).view);
        MyStorageFragment saved = (MyStorageFragment) current(parent.findViewById(R.id.pager));
        // The saved-items fragment fills its own tab row, which must hold tabs before the caller
        // picks one.
        waitFor(() -> saved.getTabLayout().getTabCount() > 0);
        return saved;
    }

    @Test
    public void savedItemsShowTheirCardsSortedAndOpen() {
        savedBefore();
        MainActivity main = loginToMain();
        MyStorageFragment saved = savedItems(main);
        // A fixed row of six saved-item tabs; the tests index into it as 3 videos and 5 people.
        assertEquals("[뉴스, 웹워치, 사진, 영상, 그래픽, 인물]", titles(saved.getTabLayout()).toString());
        ListView news = shownList(saved.getViewPager(), 2);
        // Only the two articles are sent, newest first, as A0004 was saved after A0005.
        assertTrue(requested("/api/v1/bookmark.list?cids=A0004,A0005"));
        // The title comes from the server's bookmark list, not from the short title kept in the
        // local database.
        assertEquals("반도체 수출 석 달 연속 증가…전년 대비 12%↑", text(row(news, 0), R.id.tv_title));

        ((Spinner) news.findViewById(R.id.sp_orderby)).setSelection(1); // oldest first
        // Oldest first reverses the cid order in the request.
        waitFor(() -> requested("/api/v1/bookmark.list?cids=A0005,A0004"));
        ListView sorted = shownList(saved.getViewPager(), 2);
        // The list is replaced after the reorder, so the test waits for the new first row rather
        // than reading it at once.
        waitFor(() -> text(row(sorted, 0), R.id.tv_title).startsWith("한국은행"));
        tap(row(sorted, 0));
        Activity room = saved.getActivity();
        // The viewer gets a key in its "modes" extra, and the WebViewModes kept in the
        // application's data store under that key give the page URL.
        assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=A0005",
                ((WebViewModes) ((YonhapApplication) room.getApplication()).data().getData(next(room, WebViewPagerActivity.class).getStringExtra("modes"))).getModes().get(0).getUrl());

        tap(saved.getTabLayout().getTabAt(3).view);
        ListView videos = shownList(saved.getViewPager(), 1);
        // The list shows the play time as minutes and seconds.
        assertEquals("01:32", text(row(videos, 0), R.id.tv_playtime_l)); // the server's HH:MM:SS play time

        tap(saved.getTabLayout().getTabAt(5).view);
        ListView people = shownList(saved.getViewPager(), 1);
        tap(row(people, 0));
        // Tapping a saved person opens the person's detail screen with the person's CID.
        assertEquals("PPL0002", next(room, CharacterDetailActivity.class).getStringExtra("CID"));
    }

    @Test
    public void savedItemsAreDeletedAfterSelectionAndConfirm() {
        savedBefore();
        MainActivity main = loginToMain();
        MyStorageFragment saved = savedItems(main);
        ListView news = shownList(saved.getViewPager(), 2);
        View page = current(saved.getViewPager()).getView();
        // The first delete button switches the page into select mode.
        tap(news.findViewById(R.id.bt_delete));
        // Deleting with nothing selected gives only a toast and no alert.
        tap(page.findViewById(R.id.ll_delete));
        assertEquals(saved.getString(R.string.alert_msg_delete_count_zero), ShadowToast.getTextOfLatestToast());

        // In select mode, tapping a row selects it instead of opening it; this is A0004, the
        // newest.
        tap(row(news, 0));
        assertEquals("1", text(page, R.id.tv_delete_count));
        tap(page.findViewById(R.id.ll_delete));
        waitFor(() -> latestAlert() != null);
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 확인
        // Only the unselected article is left in the list.
        waitFor(() -> rows(news) == 1 && isData(news));
        assertTrue(text(row(news, 0), R.id.tv_title).startsWith("한국은행"));
        SQLiteUtil db = SQLiteUtil.getInstance(main);
        db.singletonOpen();
        // The deletion also removes the scrap from the local database.
        assertFalse(db.isScrap("A0004", ""));
        db.singletonClose();
    }

    // ---- keyword alert helpers
    private static ListView keywordRows(Activity a) {
        ListView lv = a.findViewById(R.id.lv_person);
        // The list is filled after the server answers, so an empty list means it is not loaded
        // yet.
        waitFor(() -> lv.getCount() > 0);
        return lv;
    }

    /** Opens the add (empty row) or edit dialog of a keyword row. */
    private static Dialog keywordDialog(Activity a, int row) {
        ListView lv = keywordRows(a);
        settle(200);
        // getChildAt counts only visible rows, so the adapter position is offset by the first
        // visible one. Example: row 2 with row 0 first visible is child 2.
        View r = lv.getChildAt(row - lv.getFirstVisiblePosition());
        View add = r.findViewById(R.id.iv_keyword_add);
        // The empty row shows the add icon and a filled row shows the edit icon, so the visible
        // one decides which dialog opens.
        tap(add.getVisibility() == View.VISIBLE ? add : r.findViewById(R.id.iv_keyword_edit));
        // The dialog the tap just opened is the latest one created.
        return ShadowDialog.getLatestDialog();
    }

    private static void saveKeyword(Activity a, int row, String keyword) {
        Dialog d = keywordDialog(a, row);
        ((EditText) d.findViewById(R.id.et_input)).setText(keyword);
        tap(d.findViewById(R.id.btn_save));
        // Waiting for the dialog to close ensures the save went through, and the settle lets the
        // screen reload its rows.
        waitFor(() -> !d.isShowing());
        settle(300);
    }
}
