/*
 * Drives the app's people features end to end under Robolectric: the people tab, basic, detailed
 * and premium searches, the profile web page and its scrap and modify links, new-person
 * registration with a draft and a photo, profile correction, and personnel and obituary tip forms.
 * Private helpers stand for user steps: tapping after the main looper idles, typing, reading the
 * latest toast or alert, and following the next started activity into a live instance. Each test
 * logs in, walks screens with follow, and checks what the stub server received through
 * server.registrations() or server.requests(). Gallery must have its photo set before the provider
 * is queried.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.custom.PpSrchBasicEditText;
import com.valdaren.newsleader.drawer.ExpandableAdapter;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.character.CharacterModifyActivity;
import com.valdaren.newsleader.menu.character.CharacterRegisterActivity;
import com.valdaren.newsleader.menu.character.CharacterRegisterCompleteActivity;
import com.valdaren.newsleader.menu.character.CharacterRegisterInfoActivity;
import com.valdaren.newsleader.menu.character.CharacterSearchResultActivity;
import com.valdaren.newsleader.menu.character.JeboBugoRegActivity;
import com.valdaren.newsleader.menu.character.JeboInsaBugoSelectActivity;
import com.valdaren.newsleader.menu.character.JeboInsaRegActivity;
import com.valdaren.newsleader.menu.character.JeboRegisterCompleteActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newsroom.MyStorageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** People search, profiles, registrations and tip-offs. */
public class PeopleTest extends AppTestBase {

    // ---- steps of the user
    /** Opens the people tab (home_ppsrch) of the main screen; page 0 (domestic) is laid out first. */
    private static View peopleTab(MainActivity main) {
        // Tab index 3 is the people tab; waiting for lay_ppsrch_fav ensures its content is
        // inflated before fl_content is returned, so later lookups are scoped to that container.
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(3).view.performClick();
        waitFor(() -> main.findViewById(R.id.lay_ppsrch_fav) != null);
        return main.findViewById(R.id.fl_content);
    }

    private static void type(Object root, int id, String text) {
        // The root is either an Activity or a View; any other type fails the cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        // PpSrchBasicEditText wraps an inner EditText, so text goes there; any other view must be
        // a TextView or the cast throws.
        if (v instanceof PpSrchBasicEditText) ((PpSrchBasicEditText) v).getEditText().setText(text);
        else ((TextView) v).setText(text);
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        // Idling 900 ms also runs queued main-looper work, so two taps in a row both register and
        // earlier clicks have taken effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900)); // OnOnceClickListener drops taps closer than 800 ms
        v.performClick();
    }

    /** The next activity started, past the coach mark that the main screen shows over itself. */
    private static Intent next(Activity from) {
        Intent i;
        // Skips intents whose component class ends in CoachmarkActivity; stops on null when
        // nothing more was started, or on an intent without a component, as with the implicit
        // gallery pick checked later.
        do i = nextStarted(from); while (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("CoachmarkActivity"));
        return i;
    }

    private static String toast() {
        // Gives posted work 50 ms so a toast shown from a callback is already recorded when its
        // text is read.
        settle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the alert shown last, which is then dismissed. */
    private static String alert() {
        waitFor(() -> latestAlert() != null);
        // String.valueOf turns a missing message into the text "null", which fails the caller's
        // equality check rather than throwing here.
        String m = String.valueOf(shadowOf(latestAlert()).getMessage());
        // Dismissing returns the form to input, so a validation test can fill the next field and
        // call alert() again for the next message.
        latestAlert().dismiss();
        return m;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A one-element array lets the lambda store the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(from)) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // Starting with the very intent the app built keeps its extras, such as CID or data, on
        // the new screen.
        return start(cls, next[0]);
    }

    /** Sends the form through its ready dialog and follows the app to the complete screen. */
    private static <T extends Activity> T send(Activity form, int next, Class<T> complete) {
        click(form, next);
        // Assumes the form passed its checks and showed the ready dialog; if an alert was shown
        // instead, tv_btn_send is not found and the call throws a NullPointerException.
        Dialog ready = ShadowDialog.getLatestDialog();
        ready.findViewById(R.id.tv_btn_send).performClick();
        return follow(form, complete);
    }

    private static JsonObject lastRegistration() {
        List<JsonObject> l = server.registrations();
        // Takes the newest registration; with none recorded, get(-1) throws
        // IndexOutOfBoundsException.
        return l.get(l.size() - 1);
    }

    private static void pickDate(Activity a, int id, int y, int m, int d) {
        click(a, id);
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in DatePickerDialog: pickDate(form, id, 1990, 3, 1) shows
        // 1990년 04월 01일 and is sent as 19900401.
        p.updateDate(y, m, d);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(Activity a, int id, int h, int m) {
        click(a, id);
        TimePickerDialog p = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are on a 24-hour clock: pickTime(form, id, 9, 5) shows 09:05, and after a date of
        // 2025, 0, 9 the request carries 202501090905.
        p.updateTime(h, m);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first popular person's profile, opened from the people tab. */
    private static CharacterDetailActivity profile() {
        MainActivity main = loginToMain();
        ViewGroup fav = peopleTab(main).findViewById(R.id.lay_ppsrch_fav);
        // A row counts as ready only once it has a tag, so the tap cannot hit a placeholder; the
        // first row is PPL0001 in the stub.
        waitFor(() -> fav.getChildCount() > 0 && fav.getChildAt(0).getTag() != null);
        tap(fav.getChildAt(0));
        return follow(main, CharacterDetailActivity.class);
    }

    /** The people page as the web view gets it; its script and links hand these URLs to the app. */
    private static String[] pageLinks(CharacterDetailActivity detail) throws Exception {
        WebView web = detail.findViewById(R.id.webview);
        // Refetches the exact URL the web view loaded with the same extra headers, including the
        // Bearer Authorization, so the server answers as it did for the page.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> h : shadowOf(web).getLastAdditionalHttpHeaders().entrySet())
            c.setRequestProperty(h.getKey(), h.getValue());
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Non-greedy groups take the first META value and the first peoplemodify link; the
        // assertion fails if either is absent.
        Matcher meta = Pattern.compile("var META='(.*?)';").matcher(html);
        Matcher modify = Pattern.compile("href=\"(https://peoplemodify/[^\"]*)\"").matcher(html);
        assertTrue(meta.find() && modify.find());
        // URLEncoder uses form encoding, where a space becomes +, so + is swapped for %20 to keep
        // spaces in the scrap URL. Index 0 is the scrap link, index 1 the modify link.
        return new String[]{"peoplescrap://" + URLEncoder.encode(meta.group(1), "UTF-8").replace("+", "%20"), modify.group(1)};
    }

    private static void openLink(CharacterDetailActivity detail, String url) {
        WebView web = detail.findViewById(R.id.webview);
        // Calls the activity's WebViewClient as the web view would on navigation, which is how the
        // page hands these URLs to the app; the returned flag is ignored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** People tab -> new -> consent -> form. */
    private static CharacterRegisterActivity registerForm(MainActivity main) {
        peopleTab(main).findViewById(R.id.tv_new_btn).performClick();
        CharacterRegisterInfoActivity info = follow(main, CharacterRegisterInfoActivity.class);
        info.findViewById(R.id.lay_start).performClick();
        // Start before the consent box is checked opens nothing.
        assertNull(next(info)); // not agreed yet
        info.findViewById(R.id.lay_check).performClick();
        info.findViewById(R.id.lay_start).performClick();
        return follow(info, CharacterRegisterActivity.class);
    }

    /** Drawer -> 서비스 -> 인사·부고 제보. */
    private static JeboInsaBugoSelectActivity tipSelector() {
        MainActivity main = loginToMain();
        // The top-left button opens the drawer whose menu is searched below.
        click(main, R.id.btn_top_left);
        ExpandableListView list = main.findViewById(R.id.listDrawer);
        ExpandableAdapter menu = (ExpandableAdapter) list.getExpandableListAdapter();
        // Scans every group and child for the exact label; the group is expanded first so its flat
        // position exists, and the loop goes on after a match, so a second match would also be
        // clicked.
        for (int g = 0; g < menu.getGroupCount(); g++)
            for (int c = 0; c < menu.getChildrenCount(g); c++)
                if ("인사·부고 제보".equals(menu.getChild(g, c))) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
        // With no match nothing is started and follow does not find the selector.
        return follow(main, JeboInsaBugoSelectActivity.class);
    }

    /** The phone's gallery: one JPEG file, found by its content URI. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every call; it must point at an existing file before the provider is queried
         * or opened.
         */
        static File photo;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query ignores its arguments and returns one row whose DATA column holds the
            // photo's path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{photo.getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any URI and mode open the same file read-only.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The writing operations do nothing: insert returns null, delete and update return 0.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- people home, search and profiles
    @Test
    public void peopleHomeShowsPopularAndKeptPeople() {
        MainActivity main = loginToMain();
        // The kept person is written to SQLite before the tab opens so the tab reads it on load.
        CharacterDetailActivity.SimplePeopleDataModel kept = new CharacterDetailActivity.SimplePeopleDataModel();
        kept.CID = "PPL0005";
        kept.NAME = "홍길동";
        kept.CHNNAME = "洪吉童";
        kept.BIRTHDAY = "19400101";
        // With a death date set, the name gets the (故) prefix checked below.
        kept.DEATHDAY = "20251120";
        SQLiteUtil db = SQLiteUtil.getInstance(main);
        db.singletonOpen();
        db.insertScrapPeople(kept); // kept earlier on the profile page
        db.singletonClose();

        View content = peopleTab(main);
        ViewGroup fav = content.findViewById(R.id.lay_ppsrch_fav);
        waitFor(() -> fav.getChildCount() > 0 && fav.getChildAt(0).getTag() != null);
        assertEquals("김철수 (金哲洙)", ((TextView) fav.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("[現] 산업통상자원부 장관", ((TextView) fav.getChildAt(0).findViewById(R.id.tv_job)).getText().toString());
        assertEquals(5, fav.getChildCount()); // the five domestic people of the stub
        assertEquals("(故)홍길동", ((TextView) content.findViewById(R.id.tv_profile_name1)).getText().toString());
        // The second line joins the Chinese name with the raw birthday in parentheses.
        assertEquals("洪吉童(19400101)", ((TextView) content.findViewById(R.id.tv_profile_name2)).getText().toString());

        // The name's parent is the tappable row; its CID comes from the stored record, not the
        // server.
        tap((View) content.findViewById(R.id.tv_profile_name1).getParent());
        assertEquals("PPL0005", next(main).getStringExtra("CID"));
        tap(fav.getChildAt(0));
        assertEquals("PPL0001", next(main).getStringExtra("CID"));

        tap(content.findViewById(R.id.lay_go_saved)); // 저장된 인물: My News Room on 보관함 ▸ 인물
        MyNewsRoomActivity room = follow(main, MyNewsRoomActivity.class);
        MyStorageFragment[] saved = new MyStorageFragment[1];
        // Waits until the room shows MyStorageFragment and its inner pager has reached item 5,
        // which carries the 인물 tab.
        waitFor(() -> {
            ViewPager pager = room.findViewById(R.id.pager);
            return pager != null && pager.getAdapter() != null && current(pager) instanceof MyStorageFragment
                    && (saved[0] = (MyStorageFragment) current(pager)).getViewPager() != null && saved[0].getViewPager().getCurrentItem() == 5;
        });
        assertEquals("인물", saved[0].getTabLayout().getTabAt(saved[0].getTabLayout().getSelectedTabPosition()).getText().toString());
        assertTrue(text(row(shownList(saved[0].getViewPager(), 1), 0), R.id.tv_title).contains("홍길동"));
    }

    @Test
    public void peopleSearchBasicAndDetailedWithSortAndPaging() {
        MainActivity main = loginToMain();
        View content = peopleTab(main);
        type(content, R.id.et_base_search, "국회");
        content.findViewById(R.id.et_base_search).findViewById(R.id.btn_subview_search).performClick();
        CharacterSearchResultActivity result = follow(main, CharacterSearchResultActivity.class);
        ListView list = result.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("3", ((TextView) result.findViewById(R.id.tv_search_cnt)).getText().toString());
        // The first request must carry stype=I, an empty ptype, sort=3 and the typed keyword
        // percent-encoded in UTF-8.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("stype=I&ptype=&sort=3&keyword=%EA%B5%AD%ED%9A%8C")));

        ((Spinner) result.findViewById(R.id.sp_orderby)).setSelection(2); // by birth
        waitFor(() -> server.requests().get(server.requests().size() - 1).contains("sort=2"));
        waitFor(() -> list.getChildAt(1) != null && String.valueOf(((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText()).contains("홍길동"));

        // An idle scroll state triggers loading the next page; the stub has no more, so the app
        // toasts ppsrch_not_more.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> server.requests().get(server.requests().size() - 1).contains("pageno=2"));
        waitFor(() -> result.getString(R.string.ppsrch_not_more).equals(ShadowToast.getTextOfLatestToast()));

        // The detailed search lives on the main screen; the basic keyword is cleared so only the
        // detailed fields are sent.
        click(main, R.id.lay_detail_search_enable_btn);
        type(content, R.id.et_base_search, "");
        type(content, R.id.et_search_detail_birthplace, "부산");
        type(content, R.id.et_search_detail_school, "서울대");
        content.findViewById(R.id.btn_search_detail).performClick();
        CharacterSearchResultActivity detailed = follow(main, CharacterSearchResultActivity.class);
        ListView list2 = detailed.findViewById(R.id.listview);
        waitFor(() -> list2.getAdapter().getCount() > 1);
        assertEquals("1", ((TextView) detailed.findViewById(R.id.tv_search_cnt)).getText().toString());
        // The shown keyword joins the filled detail fields with a space.
        assertEquals("부산 서울대", ((TextView) detailed.findViewById(R.id.tv_search_keyword)).getText().toString());
        // Lets the list lay out its rows so child 1 exists before it is clicked.
        settle(300);
        list2.performItemClick(list2.getChildAt(1), 1, 0);
        assertEquals("PPL0001", next(detailed).getStringExtra("CID"));
    }

    @Test
    public void peopleSearchAsksForTwoLetters() {
        MainActivity main = loginToMain();
        View content = peopleTab(main);
        View button = content.findViewById(R.id.et_base_search).findViewById(R.id.btn_subview_search);
        // With every field empty the app asks for a keyword.
        button.performClick();
        assertEquals(main.getString(R.string.ppsrch_plz_keyword), toast());
        type(content, R.id.et_base_search, "김철수");
        // A single-letter field fails the two-letter rule even though the name has three letters,
        // and nothing is started.
        type(content, R.id.et_search_detail_job, "장");
        // tap rather than performClick, since the first click was under 800 ms ago and would be
        // dropped.
        tap(button);
        assertEquals(main.getString(R.string.ppsrch_plz_keyword_two_word), toast());
        assertNull(next(main));
    }

    @Test
    public void premiumListsByCategory() {
        MainActivity main = loginToMain();
        View content = peopleTab(main);
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(2).view.performClick();
        Spinner exam = content.findViewById(R.id.sp_examination), sub = content.findViewById(R.id.sp_examination_sub);
        // The sub spinner gets its adapter last, so waiting on it means the category data is
        // loaded.
        waitFor(() -> sub.getAdapter() != null);
        assertEquals("행정고시/사법시험", ((TextView) content.findViewById(R.id.tv_examination2)).getText().toString());
        assertEquals(2, ((Spinner) content.findViewById(R.id.sp_assemblyman)).getAdapter().getCount());
        assertEquals(2, exam.getAdapter().getCount());
        // With the default selections this asks for the newest round, shown as 36회, and the
        // request carries stype=P, ptype=E and the category code.
        click(main, R.id.bt_examination); // 행정고시, its newest round first
        CharacterSearchResultActivity result = follow(main, CharacterSearchResultActivity.class);
        ListView list = result.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("36회", ((TextView) result.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("stype=P&ptype=E&") && r.contains("category=E0102")));
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_search_cnt)).getText().toString());
        settle(300);
        assertTrue(String.valueOf(((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText()).contains("이영희"));
    }

    @Test
    public void profileKeepsAndRemovesThePersonAndOpensTheCorrectionForm() throws Exception {
        CharacterDetailActivity detail = profile();
        WebView web = detail.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the app code, the person's cid and the user's sequence number.
        assertEquals(server.baseUrl() + "/page/people?appcode=AND_PHONE_MNL_KR&cid=PPL0001&userseq=1001", url);
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        String[] links = pageLinks(detail);

        // The scrap link passes the person's data to the app and enables the favourite button.
        openLink(detail, links[0]); // the page hands the person to the app
        assertTrue(detail.findViewById(R.id.btn_favorite).isEnabled());
        SQLiteUtil db = SQLiteUtil.getInstance(detail);
        // The first click keeps the person, the second removes them; the database is opened and
        // closed around each check.
        click(detail, R.id.btn_favorite);
        assertEquals("보관함에 추가하였습니다.", toast());
        db.singletonOpen();
        assertEquals("김철수", db.getListScrapPeopleFour().get(0).NAME);
        db.singletonClose();
        click(detail, R.id.btn_favorite);
        assertEquals("보관함에서 삭제하였습니다..", toast());
        db.singletonOpen();
        assertFalse(db.isScrapPeople("PPL0001"));
        db.singletonClose();

        openLink(detail, links[1]);
        Intent modify = next(detail);
        assertEquals(CharacterModifyActivity.class.getName(), modify.getComponent().getClassName());
        // The modify link starts the correction form with a data extra beginning with the person's
        // name and @@.
        assertTrue(modify.getStringExtra("data").startsWith("name=김철수@@"));
    }

    // ---- register a person
    @Test
    public void registerPersonWithDraftAndPhoto() throws Exception {
        MainActivity main = loginToMain();
        CharacterRegisterActivity form = registerForm(main);
        click(form, R.id.tv_btn_myself);
        type(form, R.id.et_name, "정하늘");
        pickDate(form, R.id.tv_birth, 1990, 3, 1);
        type(form, R.id.et_phone, "010-5555-6666");
        type(form, R.id.et_email, "sky@example.com");
        // Saving keeps the form as a draft and toasts ppsrch_reg_saved without sending anything.
        click(form, R.id.tv_btn_save);
        assertEquals(form.getString(R.string.ppsrch_reg_saved), toast());
        form.finish();

        // the draft is offered again and resumed
        main.findViewById(R.id.tv_new_btn).performClick();
        confirmAlert();
        form = follow(main, CharacterRegisterActivity.class);
        assertEquals("정하늘", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("1990년 04월 01일", ((TextView) form.findViewById(R.id.tv_birth)).getText().toString());

        // a noisy photo whose JPEG at the app's first quality is over 5 MB
        BufferedImage img = new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise, and so the JPEG size, the same on every run; random pixels
        // resist compression.
        Random r = new Random(1);
        for (int y = 0; y < 2000; y++) for (int x = 0; x < 2000; x++) img.setRGB(x, y, r.nextInt());
        Gallery.photo = File.createTempFile("photo", ".jpg");
        Gallery.photo.deleteOnExit();
        ImageIO.write(img, "jpg", Gallery.photo);
        // Registered under test.gallery so the content URI returned below resolves to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // The media permission is granted in advance so the app goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(form, R.id.iv_photo);
        Intent pick = next(form);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the gallery pick as if the user chose the photo.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/photo/1")));

        CharacterRegisterCompleteActivity done = send(form, R.id.tv_btn_next, CharacterRegisterCompleteActivity.class);
        assertEquals("인물정보 등록 신청되었습니다.", ((TextView) done.findViewById(R.id.tv_complete)).getText().toString());
        JsonObject reg = lastRegistration();
        assertEquals("people", reg.get("KIND").getAsString());
        assertEquals("1", reg.get("requestType").getAsString());
        assertEquals("Y", reg.get("requestSelfYn").getAsString());
        assertEquals("정하늘", reg.get("requestName").getAsString());
        assertEquals("19900401", reg.get("peopleBirth").getAsString());
        assertEquals("Y", reg.get("thirdPartyAgreeYn").getAsString());
        // The photo field must read as an encoded name, an underscore, digits and .jpg, followed
        // by the byte count in parentheses.
        Matcher photo = Pattern.compile("%EC%A0%95%ED%95%98%EB%8A%98_\\d+\\.jpg \\((\\d+) bytes\\)").matcher(reg.get("peoplePhoto").getAsString());
        assertTrue(photo.matches());
        long size = Long.parseLong(photo.group(1));
        // The sent photo stays under 5 MB although the file written above is larger.
        assertTrue(size > 0 && size < 5 * 1024 * 1024);
        // A successful send clears the saved draft.
        assertEquals("", SharedData.getChar_JEBO_RegStringValue(main, "CHAR_REGISTER_SAVED_JSON"));
    }

    @Test
    public void registerPersonNamesEachMissingField() {
        CharacterRegisterActivity form = registerForm(loginToMain());
        String msg3 = form.getString(R.string.ppsrch_reg_alert_msg3), msg4 = form.getString(R.string.ppsrch_reg_alert_msg4);
        click(form, R.id.tv_btn_next);
        // With nothing chosen, the first check is whether the applicant is the person or a proxy.
        assertEquals(String.format(msg3, "본인여부"), alert());
        click(form, R.id.tv_btn_prox);
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "대리인 성명"), alert());
        type(form, R.id.et_proxy_name, "정바다");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "대리인 연락처"), alert());
        type(form, R.id.et_proxy_phone, "010-7777-8888");
        // An address without a domain fails format check msg4, not the missing check msg3.
        type(form, R.id.et_proxy_email, "sea@");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg4, "대리인 e-mail"), alert());
        type(form, R.id.et_proxy_email, "sea@example.com");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "등록 인물과 관계"), alert());
        type(form, R.id.et_proxy_relationship, "자녀");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "성명(한글)"), alert());
        type(form, R.id.et_name, "정하늘");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "연락처"), alert());
        type(form, R.id.et_phone, "010-5555-6666");
        // a proxy's registration needs no e-mail of the person: it goes out without a birth date too
        CharacterRegisterCompleteActivity done = send(form, R.id.tv_btn_next, CharacterRegisterCompleteActivity.class);
        assertEquals("신규 등록", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        // On a proxy's registration requestName holds the proxy's name, not the registered
        // person's.
        assertEquals("정바다", lastRegistration().get("requestName").getAsString());
    }

    // ---- profile correction
    @Test
    public void correctionRequestFromTheProfile() throws Exception {
        CharacterDetailActivity detail = profile();
        openLink(detail, pageLinks(detail)[1]);
        CharacterModifyActivity form = follow(detail, CharacterModifyActivity.class);
        // The form is filled from the data extra the modify link carried.
        assertEquals("김철수", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        type(form, R.id.et_etc, "현직을 바로잡아 주세요.");
        type(form, R.id.et_applicant_name, "김비서");
        type(form, R.id.et_applicant_phone, "010-1111-2222");
        type(form, R.id.et_applicant_email, "sec@example.com");
        type(form, R.id.et_applicant_rel, "비서");
        CharacterRegisterCompleteActivity done = send(form, R.id.tv_btn_next, CharacterRegisterCompleteActivity.class);
        assertEquals("인물정보 수정 신청되었습니다.", ((TextView) done.findViewById(R.id.tv_complete)).getText().toString());
        JsonObject reg = lastRegistration();
        assertEquals("2", reg.get("requestType").getAsString());
        assertEquals("PPL0001", reg.get("contentsId").getAsString());
        // The birth date is taken from the profile's data, not typed into the form.
        assertEquals("19650312", reg.get("peopleBirth").getAsString());
        assertEquals("현직을 바로잡아 주세요.", reg.get("requestDesc").getAsString());
    }

    @Test
    public void correctionRequestChecksItsFields() throws Exception {
        CharacterDetailActivity detail = profile();
        openLink(detail, pageLinks(detail)[1]);
        CharacterModifyActivity form = follow(detail, CharacterModifyActivity.class);
        String msg3 = form.getString(R.string.ppsrch_reg_alert_msg3);
        // The checks run in order: request text, applicant e-mail, its format, then the
        // relationship.
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "요청내역"), alert());
        type(form, R.id.et_etc, "수정 요청");
        type(form, R.id.et_applicant_name, "김비서");
        type(form, R.id.et_applicant_phone, "010-1111-2222");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "신청인 e-mail"), alert());
        type(form, R.id.et_applicant_email, "sec.example.com");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(form.getString(R.string.ppsrch_reg_alert_msg4), "신청인 e-mail"), alert());
        type(form, R.id.et_applicant_email, "sec@example.com");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "등록 인물과 관계"), alert());

        // A modify link with unreadable data still opens the form, which then shows the load error
        // alert.
        openLink(detail, "https://peoplemodify/broken");
        follow(detail, CharacterModifyActivity.class);
        assertEquals("해당 인물의 정보를 가져오지 못했습니다.", alert());
    }

    // ---- tip-offs
    @Test
    public void personnelTipWithDraft() {
        JeboInsaBugoSelectActivity select = tipSelector();
        select.findViewById(R.id.lay_insa).performClick();
        JeboInsaRegActivity form = follow(select, JeboInsaRegActivity.class);
        type(form, R.id.et_etc, "홍보팀장 김민수 부장 승진");
        type(form, R.id.et_applicant_name, "이제보");
        // Saving keeps a draft and toasts jebo_bugo_reg_saved.
        click(form, R.id.tv_btn_save);
        assertEquals(form.getString(R.string.jebo_bugo_reg_saved), toast());
        form.finish();

        select.findViewById(R.id.lay_insa).performClick();
        // Reopening with a draft saved asks first; confirming restores the saved fields.
        confirmAlert(); // resume the draft
        form = follow(select, JeboInsaRegActivity.class);
        assertEquals("이제보", ((TextView) form.findViewById(R.id.et_applicant_name)).getText().toString());
        type(form, R.id.et_applicant_phone, "010-3333-4444");
        JeboRegisterCompleteActivity done = send(form, R.id.tv_btn_next, JeboRegisterCompleteActivity.class);
        assertEquals("인사 정보 등록 완료되었습니다.", ((TextView) done.findViewById(R.id.tv_complete)).getText().toString());
        JsonObject reg = lastRegistration();
        assertEquals("insa", reg.get("KIND").getAsString());
        assertEquals("홍보팀장 김민수 부장 승진", reg.get("requestDesc").getAsString());
        // The applicant's phone is sent as requestNumber.
        assertEquals("010-3333-4444", reg.get("requestNumber").getAsString());
    }

    @Test
    public void personnelTipNamesEmptyFields() {
        JeboInsaBugoSelectActivity select = tipSelector();
        select.findViewById(R.id.lay_insa).performClick();
        JeboInsaRegActivity form = follow(select, JeboInsaRegActivity.class);
        String msg3 = form.getString(R.string.ppsrch_reg_alert_msg3);
        // Fields are checked in order: content, applicant name, applicant phone.
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "내용"), alert());
        type(form, R.id.et_etc, "승진");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "신청인 성명"), alert());
        type(form, R.id.et_applicant_name, "이제보");
        click(form, R.id.tv_btn_next);
        assertEquals(String.format(msg3, "신청인 연락처"), alert());
    }

    @Test
    public void obituaryTipWithDateAndTimePickers() {
        JeboInsaBugoSelectActivity select = tipSelector();
        select.findViewById(R.id.lay_bugo).performClick();
        JeboBugoRegActivity form = follow(select, JeboBugoRegActivity.class);
        type(form, R.id.et_bugo_title, "박노인씨 별세");
        type(form, R.id.et_departed_name, "박노인");
        // The male button is sent as peopleGender M.
        click(form, R.id.tv_btn_male);
        type(form, R.id.et_family_info, "박아들(회사원)씨 부친상");
        pickDate(form, R.id.tv_dead_date, 2025, 0, 9);
        pickTime(form, R.id.tv_dead_date_opt1, 9, 5);
        pickDate(form, R.id.tv_graveyard_date, 2025, 0, 11);
        pickTime(form, R.id.tv_graveyard_date_opt1, 7, 30);
        assertEquals("09:05", ((TextView) form.findViewById(R.id.tv_dead_date_opt1)).getText().toString());
        type(form, R.id.et_place, "서울병원 장례식장");
        type(form, R.id.et_place_phone, "02-123-4567");
        type(form, R.id.et_emergency_phone, "010-9999-0000");
        type(form, R.id.et_applicant_name, "박아들");
        type(form, R.id.et_applicant_phone, "010-9999-0000");
        JeboRegisterCompleteActivity done = send(form, R.id.tv_btn_next, JeboRegisterCompleteActivity.class);
        assertEquals("부고 정보 등록 완료되었습니다.", ((TextView) done.findViewById(R.id.tv_complete)).getText().toString());
        JsonObject reg = lastRegistration();
        assertEquals("bugo", reg.get("KIND").getAsString());
        // Date and time join as yyyyMMddHHmm, with month 0 sent as 01.
        assertEquals("202501090905", reg.get("peopleDeathDate").getAsString());
        assertEquals("202501110730", reg.get("peopleBurialDate").getAsString());
        assertEquals("M", reg.get("peopleGender").getAsString());
        assertEquals("서울병원 장례식장", reg.get("funeralPlace").getAsString());
    }

    @Test
    public void obituaryTipNamesEachRequiredField() {
        JeboInsaBugoSelectActivity select = tipSelector();
        select.findViewById(R.id.lay_bugo).performClick();
        JeboBugoRegActivity form = follow(select, JeboBugoRegActivity.class);
        String msg3 = form.getString(R.string.ppsrch_reg_alert_msg3);
        // Each step pairs the label in the alert with the view id name to fill; the date-time
        // steps have no id and are filled through the pickers.
        String[][] steps = {{"부고 제목", "et_bugo_title"}, {"고인명(한글)", "et_departed_name"}, {"상주/가족 정보", "et_family_info"},
                {"사망일시", null}, {"발인일시", null}, {"빈소", "et_place"}, {"빈소 전화번호", "et_place_phone"},
                {"연락처", "et_emergency_phone"}, {"신청인 성명", "et_applicant_name"}, {"신청인 연락처", "et_applicant_phone"}};
        for (String[] s : steps) {
            click(form, R.id.tv_btn_next);
            assertEquals(String.format(msg3, s[0]), alert());
            if (s[0].equals("사망일시")) {
                // The same alert repeats after only a date is picked, so both date and time are
                // required.
                pickDate(form, R.id.tv_dead_date, 2025, 0, 9); // a date alone is not enough
                click(form, R.id.tv_btn_next);
                assertEquals(String.format(msg3, s[0]), alert());
                pickTime(form, R.id.tv_dead_date_opt1, 9, 5);
            } else if (s[0].equals("발인일시")) {
                pickDate(form, R.id.tv_graveyard_date, 2025, 0, 11);
                pickTime(form, R.id.tv_graveyard_date_opt1, 7, 30);
            } else {
                // The id name is resolved to its R.id value at run time and filled with a
                // placeholder.
                type(form, form.getResources().getIdentifier(s[1], "id", form.getPackageName()), "값");
            }
        }
        click(form, R.id.tv_btn_next);
        // After every field is filled, next shows the ready dialog with its send button instead of
        // an alert.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_send) != null);
    }
}
