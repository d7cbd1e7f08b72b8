/*
 * Robolectric tests of the settings screens: the main settings rows, the version screen and its QA
 * switch, logout, the push switches saved on the test server, do-not-disturb hours, the OS channel
 * and its sound, text size reaching the article page, and the start page. Each tap first lets a
 * second pass on the main looper and then runs what the click posted. open chains a tap with
 * starting the activity that the tap asked for, so screens are reached as the user reaches them.
 * push(key) reads user 1001's push settings back from the server, so assertions check what was
 * saved, not only what the screen shows.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.custom.SettingCheckView;
import com.valdaren.newsleader.custom.SettingSwitch;
import com.valdaren.newsleader.menu.detail.webview.AppInterface;
import com.valdaren.newsleader.menu.detail.webview.WebViewFragment;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.guide.CoachmarkActivity;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.LoginActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.setting.SettingBeginningActivity;
import com.valdaren.newsleader.menu.setting.SettingMainActivity;
import com.valdaren.newsleader.menu.setting.SettingTextSizeActivity;
import com.valdaren.newsleader.menu.setting.SettingVersionActivity;
import com.valdaren.newsleader.menu.setting.push.AlarmPreference;
import com.valdaren.newsleader.menu.setting.push.SettingPushActivity;
import com.valdaren.newsleader.menu.setting.push.SettingPushAlarmSoundActivity;
import com.valdaren.newsleader.menu.setting.push.SettingPushRejectionActivity;
import com.valdaren.newsleader.push.YNAChannel;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings. */
public class SettingsTest extends AppTestBase {

    /** A user's tap: the app drops taps closer than 800 ms, so time passes first. */
    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        // One second is longer than the 800 ms window, so the app never drops this tap as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        // Runs work the click posted, such as starting activities or toasts, before the caller
        // inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        tap(from, id);
        // next gives the intent that from started for cls, and start launches that activity.
        return start(cls, next(from, cls));
    }

    private static SettingMainActivity openSettings(MainActivity main) {
        // The third top-right button of the main screen opens settings.
        return open(main, R.id.btn_top_right_3, SettingMainActivity.class);
    }

    @Test
    public void settingsRowsOpenPrivacyPageDialerAndGuide() {
        SettingMainActivity settings = openSettings(loginToMain());
        // The privacy row opens the server's document page in the system browser, not in the app.
        tap(settings, R.id.lay_btn6);
        Intent page = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/page/doc?id=privacy", page.getDataString());
        tap(settings, R.id.lay_btn7);
        // Each phone row starts an intent with a tel URI; the three rows use three different
        // numbers.
        assertEquals("tel://02-0000-2000", nextStarted(settings).getDataString());
        tap(settings, R.id.lay_btn8);
        assertEquals("tel://02-0000-1000", nextStarted(settings).getDataString());
        tap(settings, R.id.lay_btn11);
        assertEquals("tel://02-0000-4000", nextStarted(settings).getDataString());
        tap(settings, R.id.lay_btn10);
        // The guide row opens the coach marks with is_reshow set.
        assertTrue(next(settings, CoachmarkActivity.class).getBooleanExtra("is_reshow", false));
        // The installed and latest versions are equal here, so no new-version mark is shown.
        assertEquals(View.GONE, settings.findViewById(R.id.iv_new_ver).getVisibility());
    }

    @Test
    public void newVersionOnServerShowsBadge() {
        MainActivity main = loginToMain();
        // as the init data reads when the store has a newer version than the installed 2.3.13
        ((YonhapApplication) main.getApplication()).data().getInitModel().getDATA().getLAST_VERSION().setAPPS_VERSION("V2.4.0");
        assertEquals(View.VISIBLE, openSettings(main).findViewById(R.id.iv_new_ver).getVisibility());
    }

    @Test
    public void versionScreenShowsVersionsAndSevenTitleTapsSwitchQaMode() {
        // The fifth row opens the version screen.
        SettingVersionActivity version = open(openSettings(loginToMain()), R.id.lay_btn5, SettingVersionActivity.class);
        assertEquals("2.3.13", ((TextView) version.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("2.3.13", ((TextView) version.findViewById(R.id.tv_new_version)).getText().toString());
        // The update row stays hidden because both versions are 2.3.13.
        assertEquals(View.GONE, version.findViewById(R.id.lay_update).getVisibility());
        // Five title taps reveal the build date without yet changing the mode.
        for (int i = 0; i < 5; i++) tap(version, R.id.iv_page_title);
        assertEquals(View.VISIBLE, version.findViewById(R.id.ll_build_date).getVisibility());
        // Taps six and seven switch QA mode on, both in the static flag and in preferences under
        // is_qa, and show an alert.
        tap(version, R.id.iv_page_title);
        tap(version, R.id.iv_page_title);
        assertTrue(Define.isQa);
        assertEquals(true, SharedData.getSharedData(version, "is_qa", false));
        assertNotNull(latestAlert());
        // The alert is dismissed so it cannot intercept the following taps.
        latestAlert().dismiss();
        // Another seven taps switch QA mode off again.
        for (int i = 0; i < 7; i++) tap(version, R.id.iv_page_title);
        assertFalse(Define.isQa);
    }

    @Test
    public void versionScreenWithoutVersionDataShowsMessageAndCloses() {
        MainActivity main = loginToMain();
        ((YonhapApplication) main.getApplication()).data().getInitModel().getDATA().setLAST_VERSION(null); // init data without it
        SettingVersionActivity version = open(openSettings(main), R.id.lay_btn5, SettingVersionActivity.class);
        assertEquals("데이터에 문제가 있습니다. 잠시후에 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        // Shows the retry message and finishes instead of showing empty fields.
        assertTrue(version.isFinishing());
    }

    @Test
    public void logoutTurnsAutoLoginOffAndGoesBackToIntroAndLogin() {
        LoginActivity first = introToLogin();
        ((CheckBox) first.findViewById(R.id.cb_auto)).setChecked(true);
        MainActivity main = login(first, "NL1001", "01012345678");
        assertEquals("Y", SharedData.getSharedData(main, SharedData.Type.AUTO_LOGIN.name(), ""));
        SettingMainActivity settings = openSettings(main);
        // The ninth row logs out: it stores "N" and finishes settings with a result.
        tap(settings, R.id.lay_btn9);
        assertTrue(settings.isFinishing());
        assertEquals("N", SharedData.getSharedData(settings, SharedData.Type.AUTO_LOGIN.name(), ""));
        // The settings result is handed back to main by hand, which makes main finish too.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(main.isFinishing());
        // Requests sent before this point are ignored by the last assertion.
        int before = server.requests().size();
        IntroActivity intro = start(IntroActivity.class, next(main, IntroActivity.class));
        confirmAlert(); // no Play services on the host
        LoginActivity login = start(LoginActivity.class, next(intro, LoginActivity.class));
        settle(500);
        // After logout the login form opens empty and unchecked.
        assertEquals("", ((EditText) login.findViewById(R.id.et_id)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.cb_auto)).isChecked());
        // No login request was sent after logout, so auto login did not fire.
        assertFalse(server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.startsWith("POST /auth/login")));
    }

    private static void flip(Activity a, int switchId) {
        // The clickable part of a SettingSwitch is its inner bt_switch.
        tap(a.findViewById(switchId).findViewById(R.id.bt_switch));
    }

    private static boolean checked(Activity a, int switchId) {
        return ((SettingSwitch) a.findViewById(switchId)).isChecked();
    }

    private static String push(String key) {
        // The value stored on the server, not the one on screen.
        return server.user(1001).getAsJsonObject("PUSH").get(key).getAsString();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SettingPushActivity openPush() {
        SettingPushActivity push = open(openSettings(loginToMain()), R.id.lay_btn1, SettingPushActivity.class);
        // A filled do-not-disturb message means the settings have loaded, so the switches reflect
        // server values.
        waitFor(() -> ((TextView) push.findViewById(R.id.tv_rejection_msg)).length() > 0);
        return push;
    }

    @Test
    public void pushSwitchesLoadFromAndSaveToServer() {
        // Read before opening, so the expected flipped value and toast are known.
        String weekend = push("REJECT_ONLY_WEEKEND");
        SettingPushActivity push = openPush();
        assertEquals("Y".equals(push("RECEIVE_YN")), checked(push, R.id.switch_receive));
        assertEquals("Y".equals(weekend), checked(push, R.id.switch_weekend_rejection));
        assertTrue(checked(push, R.id.switch_badge)); // badge on until changed (the switch shows below Android 8)
        flip(push, R.id.switch_weekend_rejection);
        // Waits for the server value to change, then for the toast that matches the direction of
        // the change.
        waitFor(() -> !push("REJECT_ONLY_WEEKEND").equals(weekend));
        waitForToast("Y".equals(weekend) ? "주말(토,일)에 알림 수신합니다." : "주말(토,일)에 알림 수신 거부되었습니다.");
        // Starts from the loaded state, so the test works whether receiving was on or off.
        boolean on = checked(push, R.id.switch_receive);
        flip(push, R.id.switch_receive);
        waitFor(() -> push("RECEIVE_YN").equals(on ? "N" : "Y"));
        // The first save's toast must appear before the second flip, or the later toast check
        // could pass on the wrong message.
        waitForToast(on ? "알림을 수신하지 않습니다." : "알림을 수신합니다."); // the first save's answer is shown before the second flip
        // The second flip restores the starting value on the server.
        flip(push, R.id.switch_receive);
        waitFor(() -> push("RECEIVE_YN").equals(on ? "Y" : "N"));
        waitForToast(on ? "알림을 수신합니다." : "알림을 수신하지 않습니다.");
        // The dim layer covers the other options while receiving is off.
        assertEquals(on ? View.GONE : View.VISIBLE, push.findViewById(R.id.view_dim).getVisibility());
    }

    @Test
    public void pushOnWhileOsNotificationsOffShowsOsDialogAndSwitchGoesBack() {
        SettingPushActivity push = openPush();
        // Turns receiving off first if it is on, so the next flip always means turning it on.
        if (checked(push, R.id.switch_receive)) {
            flip(push, R.id.switch_receive);
            waitFor(() -> push("RECEIVE_YN").equals("N"));
        }
        // Notifications are now off at the OS level for the app.
        shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        flip(push, R.id.switch_receive);
        // The switch goes back to off at once instead of saving "Y".
        assertFalse(checked(push, R.id.switch_receive));
        Dialog os = ShadowDialog.getLatestDialog();
        // The dialog's message is the string for notifications turned off at the OS level.
        assertEquals(push.getString(R.string.push_to_os_app_off), ((TextView) os.findViewById(R.id.tv_push_to_os_msg)).getText().toString());
        os.findViewById(R.id.btn_push_to_os_setting).performClick();
        // The dialog's button opens the OS notification settings of the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(push).getAction());
        settle(300);
        // After a short wait the server still holds "N", so nothing was saved.
        assertEquals("N", push("RECEIVE_YN"));
    }

    @Test
    public void doNotDisturbHoursSavedAndPushScreenReloads() {
        SettingPushActivity push = openPush();
        tap(push, R.id.bt_rejection);
        Intent toRejection = next(push, SettingPushRejectionActivity.class);
        SettingPushRejectionActivity rejection = start(SettingPushRejectionActivity.class, toRejection);
        // The time rows work only with do-not-disturb on, so it is switched on if it is off.
        if (!checked(rejection, R.id.switch_rejection)) flip(rejection, R.id.switch_rejection);
        // A range from 23:30 to 06:40 crosses midnight.
        pickTime(rejection, R.id.bt_rejection_time_start, 23, 30);
        pickTime(rejection, R.id.bt_rejection_time_end, 6, 40);
        tap(rejection, R.id.btn_top_right);
        waitFor(rejection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rejection).getResultCode());
        assertEquals("Y", push("IS_USE_REJECTION"));
        assertEquals("23:30", push("REJECT_START_TIME"));
        // The end hour is stored with two digits, "06", as given by the dial's 6.
        assertEquals("06:40", push("REJECT_END_TIME"));
        // Hands the OK result back by hand, which makes the push screen reload and show its toast.
        shadowOf(push).receiveResult(toRejection, Activity.RESULT_OK, null);
        waitForToast("수신거부시간 설정이 변경되었습니다.");
        // The reloaded message begins with the new range.
        assertTrue(((TextView) push.findViewById(R.id.tv_rejection_msg)).getText().toString().startsWith("23:30 ~ 06:40"));
    }

    /** Opens the time picker of a row, sets the dial and presses OK, as the user does. */
    private static void pickTime(SettingPushRejectionActivity a, int row, int hour, int minute) {
        tap(a, row);
        // The picker is found in the fragment manager by the tag the app gave it when showing it.
        TimePickerDialog picker = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("");
        View v = picker.requireView();
        ((RadialPickerLayout) v.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        v.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Runs the time-set callback before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doNotDisturbOpenedBeforeSettingsLoadedShowsMessageAndCloses() {
        SettingMainActivity settings = openSettings(loginToMain());
        tap(settings, R.id.lay_btn1);
        // A slow network: the row is tapped while the settings are still on their way.
        ActivityController<SettingPushActivity> c = Robolectric.buildActivity(SettingPushActivity.class, next(settings, SettingPushActivity.class)).create();
        SettingPushActivity push = c.get();
        // The tap lands before start and resume, as on a slow network.
        push.findViewById(R.id.bt_rejection).performClick();
        c.start().resume().visible();
        // The do-not-disturb screen opens without data.
        SettingPushRejectionActivity rejection = start(SettingPushRejectionActivity.class, next(push, SettingPushRejectionActivity.class));
        assertEquals(rejection.getString(R.string.service_null_data_error), ShadowToast.getTextOfLatestToast());
        // It shows the data error and closes.
        assertTrue(rejection.isFinishing());
    }

    @Test
    public void alertMethodAndSoundGoToOsChannelAndRecreateIt() {
        SettingPushActivity push = openPush();
        tap(push, R.id.bt_method);
        Intent channel = nextStarted(push);
        // The method row opens the OS settings of one channel.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        // It names the app's current channel id.
        assertEquals(YNAChannel.getChannelId(push), channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        tap(push, R.id.bt_sound);
        // Choosing reset in the sound dialog opens the sound screen with INIT_CHANNEL set.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_init).performClick();
        Intent toSound = next(push, SettingPushAlarmSoundActivity.class);
        assertTrue(toSound.getBooleanExtra("INIT_CHANNEL", false));
        ActivityController<SettingPushAlarmSoundActivity> sound = Robolectric.buildActivity(SettingPushAlarmSoundActivity.class, toSound).setup();
        // Gives every sound source media info so that playing the preview does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the phone plays the sound files
        tap(sound.get(), R.id.scv_2);
        // The second sound option stores the file name alarm_02.
        assertEquals("alarm_02", AlarmPreference.getPushSoundFileName(push));
        String before = YNAChannel.getChannelId(push);
        // Leaving the sound screen recreates the channel under a new id, since the sound of an
        // existing channel cannot be changed.
        sound.pause().stop().destroy();
        String after = YNAChannel.getChannelId(push);
        assertFalse(before.equals(after));
        NotificationChannel created = ((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(after);
        // The new channel's sound URI ends in the raw resource id of alarm_02.
        assertEquals(push.getResources().getIdentifier("alarm_02", "raw", push.getPackageName()),
                Integer.parseInt(created.getSound().getLastPathSegment()));
    }

    @Test
    public void textSizeFromSettingsAndViewerDialogReachesThePage() {
        MainActivity main = loginToMain();
        SettingTextSizeActivity size = open(openSettings(main), R.id.lay_btn4, SettingTextSizeActivity.class);
        // With the stored size at its default of 2, the third option is checked. Option n stores n
        // - 1.
        assertTrue(((SettingCheckView) size.findViewById(R.id.scv_3)).isChecked());
        tap(size, R.id.scv_5);
        // The fifth option stores 4.
        assertEquals(4, SharedData.getSharedData(size, SharedData.DesignSetting.TEXT_SIZE.name(), 2));
        WebViewPagerActivity viewer = openArticle(main);
        WebView page = currentPage(viewer);
        // The page reads "article-font5" through the "news" JavaScript interface, one more than
        // the stored 4.
        assertEquals("article-font5", ((AppInterface<?, ?>) shadowOf(page).getJavascriptInterface("news")).getString("font"));
        // The font button shows only once the page has finished and answered the app's questions.
        pageLoaded(page);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bt_font_size).getVisibility());
        tap(viewer, R.id.bt_font_size);
        ShadowDialog.getLatestDialog().findViewById(R.id.scv_1).performClick();
        // The first option in the viewer's dialog stores 0.
        assertEquals(0, SharedData.getSharedData(viewer, SharedData.DesignSetting.TEXT_SIZE.name(), 2));
        // The open page is restyled at once with "article-font1", without a reload.
        assertEquals("fontSetting('article-font1')", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** Taps the first article of the home list. */
    private static WebViewPagerActivity openArticle(MainActivity main) {
        // Only the visible rows are searched.
        ListView list = main.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Article rows are clickable and contain rl_left; headers and ads are skipped.
            if (row.hasOnClickListeners() && row.findViewById(R.id.rl_left) != null) {
                tap(row);
                break;
            }
        }
        WebViewPagerActivity viewer = start(WebViewPagerActivity.class, next(main, WebViewPagerActivity.class));
        // Gives the viewer time to set up its pager and pages.
        settle(300);
        return viewer;
    }

    /** The page shown: the viewer's fragment that the pager made primary. */
    private static WebView currentPage(WebViewPagerActivity viewer) {
        // The pager marks its primary page as menu-visible, so this picks the page on screen among
        // those kept.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments())
            if (f instanceof WebViewFragment && f.isMenuVisible()) return ((WebViewFragment) f).getWebView();
        throw new AssertionError("no page shown");
    }

    /** Stands for the page's engine: the page finishes and its JS answers the app's questions (the stub's article page answers true). */
    private static void pageLoaded(WebView page) {
        // Reports the last loaded URL as finished, starting the app's follow-up questions to the
        // page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        for (String question : new String[]{"getBookMarkYN", "getSnsYn", "getServiceYn"}) {
            // Runs queued tasks one at a time, up to 50, until the next question has been
            // evaluated. The answer must come before the following question is asked.
            for (int i = 0; i < 50 && !("javascript:" + question + "();").equals(shadowOf(page).getLastEvaluatedJavascript()); i++)
                shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals("javascript:" + question + "();", shadowOf(page).getLastEvaluatedJavascript());
            // Answers "true" the way the page's JavaScript would.
            shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        }
        // Runs what the answers caused, such as showing buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void beginningPageSavedAndOpenedAtNextStart() {
        SettingBeginningActivity beginning = open(openSettings(loginToMain()), R.id.lay_btn3, SettingBeginningActivity.class);
        ExpandableListView list = beginning.findViewById(R.id.ex_list);
        // Waits for the four menu groups from the server.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        list.expandGroup(1); // 인사·부고
        // Converts child 1 of group 1 to its position in the flat list, counting group rows and
        // the expanded children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        list.performItemClick(null, flat, 0); // 부고
        assertEquals("'인사·부고 > 부고'", ((TextView) beginning.findViewById(R.id.tv_menu_name)).getText().toString());
        tap(beginning, R.id.btn_top_right);
        assertEquals("초기화면 설정을 저장하였습니다.", ShadowToast.getTextOfLatestToast());
        // Saving stores the chosen menu's id.
        assertEquals("2302000", SharedData.getSharedData(beginning, SharedData.BeginningValue.BEGINNING_ID.name(), ""));
        // The screen closes after saving.
        assertTrue(beginning.isFinishing());

        MainActivity main = nextStart();
        // On the next start the saved id is checked with the server first.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/api/v1/menu.exist") && r.contains("menuid=2302000")));
        // Main selects the second top tab and then the saved sub-tab.
        waitFor(() -> main.getTabLayout(main.getApplicationContext()).getSelectedTabPosition() == 1);
        waitFor(() -> selectedTab(main.getWindow().getDecorView(), "부고"));
    }

    @Test
    public void beginningPageWhoseMenuIsGoneFallsBackToTheFirstAndSavesIt() {
        MainActivity main = loginToMain();
        // Overwrites the saved start page with an id that the server's menus lack.
        SharedData.saveSharedData(main, SharedData.BeginningValue.BEGINNING_ID.name(), "9999999"); // a menu the server no longer has
        SettingBeginningActivity beginning = open(openSettings(main), R.id.lay_btn3, SettingBeginningActivity.class);
        ExpandableListView list = beginning.findViewById(R.id.ex_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        // Opening the screen has already replaced the unknown id with another, non-empty one.
        String first = String.valueOf(SharedData.getSharedData(beginning, SharedData.BeginningValue.BEGINNING_ID.name(), ""));
        assertFalse(first.isEmpty() || first.equals("9999999"));
        // Saving keeps that replacement.
        tap(beginning, R.id.btn_top_right);
        assertEquals(first, SharedData.getSharedData(beginning, SharedData.BeginningValue.BEGINNING_ID.name(), ""));
    }

    /** Whether a shown tab bar has the named tab selected. */
    private static boolean selectedTab(View v, String name) {
        // Only a tab bar on screen counts; hidden ones may hold stale selections.
        if (v instanceof TabLayout && v.isShown()) {
            TabLayout.Tab t = ((TabLayout) v).getTabAt(((TabLayout) v).getSelectedTabPosition());
            if (t != null && name.equals(String.valueOf(t.getText()))) return true;
        }
        // Depth-first search through every child view; true on the first match.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (selectedTab(((ViewGroup) v).getChildAt(i), name)) return true;
        return false;
    }

    /** The app started again from the launcher, logging in with the saved phone number. */
    private static MainActivity nextStart() {
        // Starts from the launcher's intent for the package, as a user would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.valdaren.newsleader");
        IntroActivity intro = start(IntroActivity.class, launch);
        confirmAlert(); // no Play services on the host
        LoginActivity login = start(LoginActivity.class, next(intro, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_id)).setText("NL1001");
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = start(MainActivity.class, next(login, MainActivity.class));
        // Gives the main screen time to load its menus and tabs.
        settle(300);
        return main;
    }

}
