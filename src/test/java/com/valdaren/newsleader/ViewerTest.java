/*
 * Exercises the article viewer, the photo gallery, scraps, sharing and attachment downloads
 * against the stub server, after logging in through the base class. The helpers at the bottom act
 * for the user and the phone. tap finds a shown text and clicks its clickable parent a second
 * after the previous tap. follow waits for the next started activity, past the guide, and starts
 * it. load plays the web page's part: it fetches the loaded URL with the app's headers, fires page
 * start and finish, and answers the app's JavaScript queries from the page's own script. Tests
 * that change scraps in the SQLite singleton or server variables clear or restore them.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.detail.PhotoDetailActivity;
import com.valdaren.newsleader.menu.detail.webview.AppInterface;
import com.valdaren.newsleader.menu.detail.webview.WebViewFragment;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.guide.CoachmarkActivity;
import com.valdaren.newsleader.menu.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Article viewer, scrap, share, photo gallery and attachment download. */
public class ViewerTest extends AppTestBase {

    @Test
    public void articleFromListLoadsWithTokenSwipesAndCopiesOrOpensItsLink() throws IOException {
        // The home list row with this title opens the viewer; follow skips the guide that the
        // first main screen starts.
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
        load(viewer); // the stub serves the page only with the user's Bearer token
        // The viewer loads the article through a view URL built from the app code and the cid.
        assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=A0001", shadowOf(shown(viewer)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.cb_favorite).getVisibility());

        tap(viewer.findViewById(R.id.bt_forward)); // the next article of the home list (newest first)
        // Runs the pager's scroll to its end before the new page is loaded.
        settles(viewer.findViewById(R.id.webview_pager));
        load(viewer);
        assertTrue(shadowOf(shown(viewer)).getLastLoadedUrl().endsWith("cid=A0004"));
        tap(viewer.findViewById(R.id.bt_more));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_more).getVisibility());
        // Copy places the share URL, not the view URL, on the clipboard.
        tap(viewer.findViewById(R.id.bt_copy));
        ClipboardManager clip = viewer.getSystemService(ClipboardManager.class);
        assertEquals(server.baseUrl() + "/share?cid=A0004", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL을 복사했습니다.", ShadowToast.getTextOfLatestToast());
        // Open sends that same share URL to an outside view intent.
        tap(viewer.findViewById(R.id.bt_open));
        Intent browser = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/share?cid=A0004", browser.getDataString());
    }

    @Test
    public void pageLinksOpenArticlePersonSummaryPopupOrBrowser() throws IOException {
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "반도체 수출 석 달 연속 증가…전년 대비 12%↑"), WebViewPagerActivity.class);
        String html = load(viewer);
        WebView page = shown(viewer);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The viewer intercepts the page's article link and starts another viewer, whose url extra
        // is the view URL built from the link's last path segment.
        String article = link(html, "view=apparticledetailview");
        assertTrue(client.shouldOverrideUrlLoading(page, article));
        Intent next = nextStarted(viewer);
        assertEquals(WebViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=" + Uri.parse(article).getLastPathSegment(), next.getStringExtra("url"));

        client.shouldOverrideUrlLoading(page, link(html, "view=apppeopledetailview")); // the minister of the ministry named
        next = nextStarted(viewer);
        assertEquals(CharacterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The person screen receives the person id in the CID extra.
        assertEquals("PPL0001", next.getStringExtra("CID"));

        client.shouldOverrideUrlLoading(page, link(html, "app://POPUP"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(server.baseUrl() + "/share?cid=A0004&preview=Y&bindingdata=", shadowOf((WebView) popup.findViewById(R.id.wv)).getLastLoadedUrl());

        // Any other address is handed to an outside view intent unchanged.
        client.shouldOverrideUrlLoading(page, "https://www.example.org/");
        next = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/", next.getDataString());
    }

    @Test
    public void paidArticleRefusesScrapAndShareWithItsMessages() throws IOException {
        MainActivity main = loginToMain();
        // Switches the list tab so the row below can be found.
        tap(main, "스포츠");
        WebViewPagerActivity viewer = follow(tap(main, "프로야구 올스타전, 역대 최다 관중"), WebViewPagerActivity.class);
        load(viewer);
        // For this paid article the more button is hidden. The star stays unchecked with its own
        // toast, and share gives another toast.
        assertEquals(View.GONE, viewer.findViewById(R.id.bt_more).getVisibility());
        CheckBox star = viewer.findViewById(R.id.cb_favorite);
        tap(star);
        assertFalse(star.isChecked());
        assertEquals(viewer.getString(R.string.scrap_paid_articles_scrap), ShadowToast.getTextOfLatestToast());
        tap(viewer.findViewById(R.id.btn_top_right_2));
        assertEquals(viewer.getString(R.string.scrap_paid_articles_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrapWithThreeHundredSavedDropsTheOldestTellsTheServerAndUnscraps() throws IOException {
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
        SQLiteUtil db = SQLiteUtil.getInstance(viewer); // the user has saved 300 before, A90 first
        db.singletonOpen();
        // Without this, the singleton's single database would still hold scraps from earlier
        // tests.
        db.deleteAllScrapNews(); // the singleton keeps one database for the JVM: drop the earlier tests' scraps
        // Fills the table to MAX_SCRAP_CNT with ids A90, A91 and onward, each stamped one
        // millisecond after the previous one, so A90 is the oldest.
        for (int i = 0; i < SQLiteUtil.MAX_SCRAP_CNT; i++) db.insertScrapNews("A9" + i, "", "", "", "", "", "", System.currentTimeMillis() - 1000000 + i);
        db.singletonClose();
        // Counts the server's scraps, so the new entry can be read at this index.
        int serverScraps = server.user(1001).getAsJsonArray("SCRAPS").size();
        load(viewer);
        CheckBox star = viewer.findViewById(R.id.cb_favorite);
        tap(star);
        assertTrue(star.isChecked());
        assertEquals(viewer.getString(R.string.scr_complete), ShadowToast.getTextOfLatestToast());
        db.singletonOpen();
        assertEquals(SQLiteUtil.MAX_SCRAP_CNT, db.getScrapNewsCount());
        // At the limit a new scrap drops the oldest entry, A90, and keeps the count at
        // MAX_SCRAP_CNT; A91 remains.
        assertTrue(db.isScrap("A0001", "") && !db.isScrap("A90", "") && db.isScrap("A91", ""));
        db.singletonClose();
        waitFor(() -> server.user(1001).getAsJsonArray("SCRAPS").size() > serverScraps);
        // The server receives the scrap as a JSON object with TYPE and CID.
        assertEquals("{\"TYPE\":\"yna\",\"CID\":\"A0001\"}", server.user(1001).getAsJsonArray("SCRAPS").get(serverScraps).toString());

        tap(star);
        assertFalse(star.isChecked());
        assertEquals(viewer.getString(R.string.scr_cancel), ShadowToast.getTextOfLatestToast());
        db.singletonOpen();
        assertFalse(db.isScrap("A0001", ""));
        db.insertScrapNews("A0002", "", "", "", "77", "", "", System.currentTimeMillis()); // a watch item kept with its seq
        // Deleting by cid and seq is expected to return 0, and afterwards the entry no longer
        // reads as scrapped.
        assertEquals(0, db.deleteScrapNews("A0002", "77"));
        assertFalse(db.isScrap("A0002", "77"));
        db.singletonClose();
    }

    @Test
    public void shareSendsTheMenusShareLinkOfTheArticle() throws IOException {
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
        load(viewer);
        tap(viewer.findViewById(R.id.btn_top_right_2));
        // Share starts a chooser that wraps a send intent. The send intent's text is the share URL
        // and its subject begins with the title and a separator.
        Intent chooser = nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "/share?cid=A0001", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("국회, 내년도 예산안 본회의 통과 | "));
    }

    @Test
    public void withoutShareTemplatesTheGoneDynamicLinksServiceFails() throws IOException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class); // the phone starts it with the app
        // Removes both share templates and keeps the returned values, so the finally block can set
        // them back.
        String shareUrl = server.variableUrl("SHARE_URL", null), previewUrl = server.variableUrl("SHARE_PREVIEW_URL", null);
        try {
            WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
            load(viewer);
            tap(viewer.findViewById(R.id.btn_top_right_2));
            // Without the templates no share link can be built, and the app toasts its failure
            // text.
            waitFor(() -> "url 생성 실패".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.variableUrl("SHARE_URL", shareUrl);
            server.variableUrl("SHARE_PREVIEW_URL", previewUrl);
            FirebaseApp.getInstance().delete(); // the app's process ends
        }
    }

    @Test
    public void photoRowOpensGalleryThatSwipesPicksFromGridScrapsAndShares() {
        MainActivity main = loginToMain();
        tap(main, "포토");
        // The photo row opens a gallery positioned on its own photo.
        PhotoDetailActivity gallery = follow(tap(main, "[포토] 눈 내린 출근길"), PhotoDetailActivity.class);
        TextView now = gallery.findViewById(R.id.tv_page_now);
        assertEquals("2", now.getText().toString()); // the photos of GET /api/v1/photo, newest first
        // The tapped photo is shown as 2 of 4.
        assertEquals(" / 4", ((TextView) gallery.findViewById(R.id.tv_page_total)).getText().toString());
        ViewPager pager = gallery.findViewById(R.id.pinch_pager);
        pager.setCurrentItem(2); // a swipe
        settles(pager);
        assertEquals("3", now.getText().toString());

        // btn_top_right_2 opens a grid of all four photos; tapping the first one moves the pager
        // back to page 1.
        tap(gallery.findViewById(R.id.btn_top_right_2));
        settle(300);
        GridView grid = gallery.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settles(pager);
        assertEquals("1", now.getText().toString());

        CheckBox star = gallery.findViewById(R.id.cb_favorite);
        tap(star);
        assertTrue(star.isChecked());
        assertEquals(gallery.getString(R.string.scr_photo_complete), ShadowToast.getTextOfLatestToast());
        // btn_top_right_1 shares the photo's share URL inside a chooser.
        tap(gallery.findViewById(R.id.btn_top_right_1));
        Intent send = nextStarted(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "/share?cid=PYH0001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void articlePhotoOpensGalleryWithoutScrapAndShare() throws IOException {
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
        String html = load(viewer);
        // The page's script holds the photo list in a PHOTOS variable. Its JSON is handed to the
        // news interface together with index 0, as a tap on the image would hand it.
        Matcher photos = Pattern.compile("var PHOTOS=(.*?);function").matcher(html);
        assertTrue(photos.find());
        // the page's photo(0) on a tap of the image
        ((AppInterface<?, ?>) shadowOf(shown(viewer)).getJavascriptInterface("news")).getPhotoList(photos.group(1), "{\"img_type\":\"\",\"index\":0,\"galleryTitle\":\"국회\"}");
        // A gallery opened from an article has one photo and hides both the star and share.
        PhotoDetailActivity gallery = follow(viewer, PhotoDetailActivity.class);
        assertEquals(" / 1", ((TextView) gallery.findViewById(R.id.tv_page_total)).getText().toString());
        assertEquals(View.GONE, gallery.findViewById(R.id.cb_favorite).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.btn_top_right_1).getVisibility());
    }

    @Test
    public void attachmentLinkDownloadsItsFileAfterTheConfirmAndToastsAFailedEnd() throws IOException {
        WebViewPagerActivity viewer = follow(tap(loginToMain(), "국회, 내년도 예산안 본회의 통과"), WebViewPagerActivity.class);
        load(viewer);
        WebView page = shown(viewer);
        // The viewer intercepts a link under ATTACH_FILE_URL_STARTWITH and asks whether to
        // download the file named by its last path segment.
        String file = WebViewFragment.ATTACH_FILE_URL_STARTWITH + "2024/12/report.pdf";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, file));
        assertEquals("report.pdf을 다운로드 받으시겠습니까?", shadowOf(latestAlert()).getMessage().toString());
        confirmAlert();
        // Idling runs the work that enqueues the download after the confirm.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = viewer.getSystemService(DownloadManager.class);
        // Exactly one request is queued; below it is checked for the file URL, the file name as
        // its description, and a destination under Download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        assertEquals(file, request.getUri().toString());
        assertEquals("report.pdf", request.getDescription().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/report.pdf"));

        request.setStatus(DownloadManager.STATUS_FAILED); // the system's downloader ends it and tells the app
        // The completion broadcast makes the app read the status and toast the failure, with an
        // empty reason here.
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("다운로드 실패. 원인 : ", ShadowToast.getTextOfLatestToast());
    }

    // ---- the user's and the phone's part

    /** The first link of the page whose address has the given part. */
    private static String link(String html, String part) {
        // Matches an href whose value contains part, quoted so that dots and question marks are
        // literal, then turns &amp; back into &.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(html);
        assertTrue(part, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** Taps the shown text where a finger would: its nearest clickable parent. */
    private static Activity tap(Activity a, String text) {
        View[] v = new View[1];
        // The one-element array lets the lambda keep the view it finds; the wait lasts until the
        // text is laid out and shown.
        waitFor(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        while (!v[0].isClickable()) v[0] = (View) v[0].getParent();
        tap(v[0]);
        return a;
    }

    private static View find(View v, String text) {
        // Searches depth-first, and the first shown TextView with exactly this text in child order
        // wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A tap a second after the last one (the app drops taps closer than 800 ms). */
    private static void tap(View v) {
        // One idle second clears the 800 ms guard and runs the queued main-thread work;
        // performClick returns true only when a click listener ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    /** The phone draws frames, which run a pager's scroll to its end (Robolectric draws none). */
    private static void settles(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is called twice, as two drawn frames would call it.
        pager.computeScroll();
        pager.computeScroll();
    }

    /** The activity of the class that the given one starts next (passing over the one-time guide), started as the phone would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        // Skips intents with no component and intents for the guide, until one targets another
        // activity; that one must be of the expected class.
        waitFor(() -> (next[0] = nextStarted(from)) != null && next[0].getComponent() != null
                && !next[0].getComponent().getClassName().equals(CoachmarkActivity.class.getName()));
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return start(cls, next[0]);
    }

    /**
     * The web page's part (a WebView renders nothing here): the page shown in the viewer is fetched from the stub
     * with the headers the app gave, finishes loading, and answers each JS question of the app from its own script.
     */
    private static String load(FragmentActivity viewer) throws IOException {
        settle(300); // a page takes a moment, in which the viewer's waits for its pages (100 ms polls) end
        WebView[] wv = new WebView[1];
        // Waits for a resumed page that has been given a URL to load.
        waitFor(() -> (wv[0] = shown(viewer)) != null && shadowOf(wv[0]).getLastLoadedUrl() != null);
        ShadowWebView s = shadowOf(wv[0]);
        String url = s.getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Sends the extra headers the app passed with loadUrl, including the Bearer token the stub
        // requires.
        s.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        assertEquals(200, c.getResponseCode());
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Remembers the callback that is current now, so only questions asked after the page
        // finishes count.
        ValueCallback<String> last = s.getLastEvaluatedJavascriptCallback();
        s.getWebViewClient().onPageStarted(wv[0], url, null);
        s.getWebViewClient().onPageFinished(wv[0], url);
        // The app asks three questions. Each new callback is answered once, and at most 1000
        // main-looper tasks are run while looking for them.
        for (int i = 0, asked = 0; asked < 3; i++) {
            assertTrue("the page was asked " + asked + " questions", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            ValueCallback<String> cb = s.getLastEvaluatedJavascriptCallback();
            if (cb == last) continue;
            // Strips javascript: and the trailing (); to get the function name, then reads what
            // that function returns in the page's script. For example, javascript:f(); finds
            // f(){return x; and answers x.
            Matcher m = Pattern.compile(s.getLastEvaluatedJavascript().replaceAll("javascript:|\\(\\);", "") + "\\(\\)\\{return (\\w+);").matcher(html);
            assertTrue(m.find());
            cb.onReceiveValue(m.group(1));
            last = cb;
            asked++;
        }
        return html;
    }

    /** The web view of the page the viewer shows (the only resumed one). */
    private static WebView shown(FragmentActivity viewer) {
        // Only the resumed WebViewFragment is the page on screen, so the other pages the pager
        // holds are passed over.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments())
            if (f instanceof WebViewFragment && f.isResumed()) return ((WebViewFragment) f).getWebView();
        return null;
    }
}
