/*
 * Drives the app's start and login screens under Robolectric against the stub server held by the
 * base class. Each test starts IntroActivity from the launcher intent and clicks through the
 * consent dialog and the push alert. It then follows the started intents to LoginActivity,
 * MainActivity and the screens after them. Server settings such as init status, offered version
 * and token lifetimes are changed before a flow and put back in finally blocks, so later tests see
 * the default values. What the app keeps between starts (consent, a seen update, auto login, the
 * closed banner) carries over from one start to the next within a test, and several tests depend
 * on that.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.LoginActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.main.PhoneActivity;
import com.valdaren.newsleader.menu.guide.CoachmarkActivity;
import com.valdaren.newsleader.menu.setting.SettingMainActivity;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Start and login. */
public class StartLoginTest extends AppTestBase {

    /**
     * Builds the intent the home screen would use, so IntroActivity starts as it does from the
     * launcher. The package name must match the application id, or the package manager returns
     * null.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.valdaren.newsleader");
    }

    /**
     * Message of the newest alert, or an empty string when there is none, so the conditions given
     * to waitFor can call startsWith or equals without a null check.
     */
    private static String alertText() {
        AlertDialog a = latestAlert();
        return a == null ? "" : String.valueOf(shadowOf(a).getMessage());
    }

    /**
     * Resolves a string resource, so assertions follow the app's own wording instead of copies of
     * it.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** From the launcher through the consent (when asked) and the push alert; init is then on its way. */
    private static IntroActivity startApp(boolean consent) {
        // The consent dialog only appears until it has been agreed once, so callers pass false on
        // later starts in the same test; clicking agree on an absent dialog would throw.
        IntroActivity intro = start(IntroActivity.class, launcher());
        if (consent) ShadowDialog.getLatestDialog().findViewById(R.id.btn_personal_agree).performClick();
        // Every start in these tests reaches the alert whose message begins with
        // fail_init_fcm_error, and its positive button lets the start go on with init.
        waitFor(() -> alertText().startsWith(str(R.string.fail_init_fcm_error)));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return intro;
    }

    /**
     * Only the id is typed here. The phone field must already hold a number, set through the phone
     * screen's result, or login stops with a message, as emptyIdOrPhoneGetsItsMessage checks.
     */
    private static void typeAndLogin(LoginActivity login, String id) {
        ((EditText) login.findViewById(R.id.et_id)).setText(id);
        login.findViewById(R.id.bt_login).performClick();
    }

    // start
    @Test
    public void startAsksConsentSetsChannelsAndReachesLogin() {
        // Counts the requests seen so far, so the init call is looked for only among the requests
        // this start made.
        int before = server.requests().size();
        IntroActivity intro = startApp(true);
        // Channels exist before login is reached, so the start creates them.
        assertFalse(intro.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
        next(intro, LoginActivity.class);
        // The init request carries the app code as a query parameter.
        assertTrue(server.requests().subList(before, server.requests().size()).contains("GET /api/v1/init?appcode=AND_PHONE_MNL_KR"));
        // agreeing is remembered: the next start goes straight to the push alert
        IntroActivity again = start(IntroActivity.class, launcher());
        // No consent dialog appears this time, so the first alert to show is the push alert.
        waitFor(() -> latestAlert() != null);
        assertTrue(alertText().startsWith(str(R.string.fail_init_fcm_error)));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(again, LoginActivity.class);
    }

    @Test
    public void decliningConsentClosesAndAsksAgain() {
        IntroActivity intro = start(IntroActivity.class, launcher());
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_personal_decline).performClick();
        // Declining finishes the intro right away, so the app goes no further.
        assertTrue(intro.isFinishing());
        start(IntroActivity.class, launcher());
        Dialog again = ShadowDialog.getLatestDialog();
        // A different dialog instance, still showing and offering agree, means the refusal was not
        // stored.
        assertNotSame(consent, again);
        assertTrue(again.isShowing());
        assertNotNull(again.findViewById(R.id.btn_personal_agree));
    }

    @Test
    public void rootedPhoneIsRefused() {
        // A build tag containing test-keys marks the phone as rooted; the intro then toasts and
        // finishes before any dialog is created.
        ShadowBuild.setTags("release-keys,test-keys");
        IntroActivity intro = start(IntroActivity.class, launcher());
        assertEquals("루팅된 단말기에서는 사용이 불가합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedInitShowsRetryWithStatus() {
        IntroActivity intro;
        // With 503 on init, the start fails after the push alert. The finally block puts back 200,
        // so the retry below and later tests get a working init.
        server.initStatus(503);
        try {
            intro = startApp(true);
            waitFor(() -> alertText().startsWith(str(R.string.service_network_error)));
        } finally {
            server.initStatus(200);
        }
        // The message ends with the status the app reports, which is STATUS:0 although the server
        // answered 503.
        assertTrue(alertText().endsWith("STATUS:0"));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // retry
        next(intro, LoginActivity.class);
    }

    // updates
    @Test
    public void onceUpdateIsOfferedOncePerVersion() {
        // A higher version with the ONCE policy produces the alert on the first start only.
        server.lastVersion("9.0.0", "ONCE");
        try {
            IntroActivity intro = startApp(true);
            waitFor(() -> alertText().equals("새 버전이 있습니다."));
            latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // confirm: go on
            next(intro, LoginActivity.class);
            // On the second start consent is already given and the same version is not offered
            // again, so login follows with no alert left.
            IntroActivity again = startApp(false);
            next(again, LoginActivity.class);
            assertNull(latestAlert());
        } finally {
            // A null version clears the offer.
            server.lastVersion(null, "ONCE");
        }
    }

    @Test
    public void continueUpdateIsOfferedEveryTimeAndForceOnlyExitsOrUpdates() {
        try {
            server.lastVersion("9.0.0", "CONTINUE");
            // CONTINUE brings up the alert on both starts; consent is clicked only when i is 0.
            for (int i = 0; i < 2; i++) {
                IntroActivity intro = startApp(i == 0);
                waitFor(() -> alertText().equals("새 버전이 있습니다."));
                latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                next(intro, LoginActivity.class);
            }
            // With FORCE the negative button reads as exit, so the only way on is the positive
            // button.
            server.lastVersion("9.0.0", "FORCE");
            IntroActivity intro = startApp(false);
            waitFor(() -> alertText().equals("새 버전이 있습니다."));
            assertEquals(str(R.string.alert_exit), latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // update
            // Update starts a view intent for the app's store page. The intro finishes and starts
            // nothing after it.
            Intent store = next(intro, null);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.valdaren.newsleader", store.getDataString());
            assertTrue(intro.isFinishing());
            assertNull(nextStarted(intro));

            server.lastVersion(null, "ONCE");
            server.forceVersion("9.0.0"); // FORCE_VERSION: exit closes the app, update opens the store
            // Both buttons finish the intro. Only the positive one starts a view intent; the
            // negative starts nothing, which the ternary compares as a null action.
            for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                IntroActivity forced = startApp(false);
                waitFor(() -> alertText().equals("필수 업데이트가 있습니다."));
                latestAlert().getButton(button).performClick();
                // Gives the click handling a moment to run before the intro is checked for
                // finishing.
                settle(100);
                assertTrue(forced.isFinishing());
                Intent started = nextStarted(forced);
                assertEquals(button == DialogInterface.BUTTON_POSITIVE ? Intent.ACTION_VIEW : null, started == null ? null : started.getAction());
            }
        } finally {
            server.lastVersion(null, "ONCE");
            server.forceVersion(null);
        }
    }

    // phone number
    @Test
    public void phoneScreenReturnsTheNumberThatLoginFormats() {
        LoginActivity login = introToLogin();
        Intent phoneScreen = next(login, PhoneActivity.class);
        // The phone screen is started from the very intent login sent, so its result can be handed
        // back with that intent.
        PhoneActivity phone = start(PhoneActivity.class, phoneScreen);
        ((EditText) phone.findViewById(R.id.et_phone_number)).setText("01012345678");
        ((EditText) phone.findViewById(R.id.et_phone_confirm)).setText("010-1234-5678");
        phone.findViewById(R.id.bt_phone_confirm).performClick();
        assertTrue(phone.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // receiveResult delivers the phone screen's result to login's onActivityResult, as the
        // system would.
        shadowOf(login).receiveResult(phoneScreen, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        // Login shows 01012345678 formatted as 010-1234-5678.
        assertEquals("010-1234-5678", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        login.findViewById(R.id.v_edit).performClick(); // tapping the field opens it again
        // Reopening passes the formatted number back in the phone extra.
        assertEquals("010-1234-5678", next(login, PhoneActivity.class).getStringExtra("phone"));
    }

    // login
    @Test
    public void autoLoginOnTheNextStart() {
        LoginActivity login = introToLogin();
        ((CheckBox) login.findViewById(R.id.cb_auto)).setChecked(true);
        // The number arrives as a result without opening the phone screen, and login formats it
        // the same way.
        shadowOf(login).receiveResult(next(login, PhoneActivity.class), Activity.RESULT_OK, new Intent().putExtra("phone", "01012345678"));
        // The id is typed in lower case and comes back as NL1001 on the next start.
        typeAndLogin(login, "nl1001");
        next(login, MainActivity.class); // left unopened: the app is closed and started again
        IntroActivity intro = startApp(false);
        // With auto login on, the login screen fills in the id and phone and goes on to
        // MainActivity without a tap.
        LoginActivity again = start(LoginActivity.class, next(intro, LoginActivity.class));
        assertEquals("NL1001", ((EditText) again.findViewById(R.id.et_id)).getText().toString());
        assertEquals("010-1234-5678", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        next(again, MainActivity.class);
    }

    @Test
    public void emptyIdOrPhoneGetsItsMessage() {
        LoginActivity login = introToLogin();
        // With both fields empty, the combined id and phone message is shown.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(str(R.string.alert_msg_id_phone_number_check), alertText());
        latestAlert().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the button is locked meanwhile
        // With the id filled and the phone empty, the phone message is shown.
        typeAndLogin(login, "NL1001");
        assertEquals(str(R.string.alert_msg_phone_number), alertText());
        latestAlert().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((EditText) login.findViewById(R.id.et_phone)).setText("010-1234-5678");
        // With the phone filled and the id empty, the id message is shown.
        typeAndLogin(login, "");
        assertEquals(str(R.string.alert_msg_id), alertText());
    }

    @Test
    public void wrongPhoneGetsTheServerMessageWithCallButton() {
        LoginActivity login = introToLogin();
        // The number here differs from 010-1234-5678, the one the other flows log in with, and the
        // server answers with the message compared below.
        shadowOf(login).receiveResult(next(login, PhoneActivity.class), Activity.RESULT_OK, new Intent().putExtra("phone", "01099998888"));
        typeAndLogin(login, "NL1001");
        waitFor(() -> alertText().equals(str(R.string.login_error_msg2)));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's positive button starts a dial intent for the number shown below.
        Intent call = next(login, null);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://02-0000-3000", call.getDataString());
    }

    // login footer
    @Test
    public void footerOpensDialerAndPagesAndBannerStaysClosed() {
        LoginActivity login = introToLogin();
        next(login, PhoneActivity.class);
        assertEquals("02-0000-1000", ((TextView) login.findViewById(R.id.phone_text_1)).getText().toString());
        assertEquals("개인정보 처리방침", ((TextView) login.findViewById(R.id.phone_text_4)).getText().toString());
        // The first button dials the shown number; the other three open the stub server's doc page
        // with their id in the query.
        String[] expected = {"tel://02-0000-1000", server.baseUrl() + "/page/doc?id=question",
                server.baseUrl() + "/page/doc?id=report", server.baseUrl() + "/page/doc?id=privacy"};
        int[] buttons = {R.id.bt_call_1, R.id.bt_call_2, R.id.bt_call_3, R.id.bt_call_4};
        for (int i = 0; i < 4; i++) {
            login.findViewById(buttons[i]).performClick();
            assertEquals(expected[i], nextStarted(login).getDataString());
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.include_banner).getVisibility());
        login.findViewById(R.id.bt_banner_close).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.include_banner).getVisibility());
        // A fresh login screen keeps the banner hidden, so closing it was stored.
        LoginActivity again = start(LoginActivity.class, new Intent(login, LoginActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.include_banner).getVisibility());
    }

    // token refresh
    private static int firstIndex(List<String> l, String prefix) {
        // Returns the index of the first request line that starts with prefix, or -1, so the order
        // of two requests can be compared.
        for (int i = 0; i < l.size(); i++) if (l.get(i).startsWith(prefix)) return i;
        return -1;
    }

    @Test
    public void expiredJwtIsRefreshedAndTheRequestGoesOn() {
        int before = server.requests().size();
        // The refresh lifetime stays at 24 hours, so the refresh succeeds and the page request
        // runs after it.
        server.tokenLifetimes(20000, 24 * 3600000L); // the app takes 25 s off: its JWT counts as expired at once
        try {
            loginToMain();
            waitFor(() -> firstIndex(server.requests().subList(before, server.requests().size()), "GET /api/v1/page") >= 0);
        } finally {
            // Restores the 30 minute and 24 hour lifetimes that the other tests expect.
            server.tokenLifetimes(30 * 60000L, 24 * 3600000L);
        }
        List<String> l = server.requests().subList(before, server.requests().size());
        int refresh = firstIndex(l, "POST /auth/refresh");
        // The refresh must happen, and it must come before the page request.
        assertTrue(refresh >= 0 && refresh < firstIndex(l, "GET /api/v1/page"));
    }

    @Test
    public void expiredRefreshTokenSendsToLoginAndBack() {
        MainActivity main;
        // With both tokens at 20 s, the refresh token is expired too, so the refresh cannot
        // succeed and the app opens login again.
        server.tokenLifetimes(20000, 20000);
        try {
            main = loginToMain();
        } finally {
            server.tokenLifetimes(30 * 60000L, 24 * 3600000L);
        }
        Intent relogin = next(main, LoginActivity.class);
        // The intent marks this login as a re-login through the reLogin extra.
        assertTrue(relogin.getBooleanExtra("reLogin", false));
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Main is paused as it would be behind the login screen, so resuming it later lets the
        // waiting request run.
        ins.callActivityOnPause(main);
        // Counts from here, so that the login request must be the first one the re-login makes.
        int before = server.requests().size();
        LoginActivity login = start(LoginActivity.class, relogin);
        assertEquals(str(R.string.timeout_refresh_token), ShadowToast.getTextOfLatestToast());
        // The phone field stays filled from the earlier login.
        assertEquals("010-1234-5678", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        typeAndLogin(login, "NL1001");
        // The re-login ends by finishing the login screen, not by starting another screen that is
        // checked here.
        waitFor(login::isFinishing);
        assertEquals(str(R.string.timeout_refresh_token), ShadowToast.getTextOfLatestToast()); // same user: no fatal_error
        ins.callActivityOnResume(main); // back on the main screen, the waiting list request goes on
        waitFor(() -> firstIndex(server.requests().subList(before, server.requests().size()), "GET /api/v1/page") >= 0);
        // Index 0 in the slice means POST /auth/login went out before anything else, including the
        // page request.
        assertEquals(0, firstIndex(server.requests().subList(before, server.requests().size()), "POST /auth/login"));
    }

    // coach mark
    @Test
    public void coachMarkOnceOnMainAndAgainFromSettings() {
        MainActivity main = loginToMain();
        // The first main screen after login starts the guide.
        CoachmarkActivity guide = start(CoachmarkActivity.class, next(main, CoachmarkActivity.class));
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(4);
        assertNotNull(guide.findViewById(R.id.btn_start).getAnimation()); // the start button slides in
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(guide.isFinishing());
        MainActivity again = start(MainActivity.class, new Intent(main, MainActivity.class));
        settle(300);
        // Drains every intent the second main screen started and checks that each one's component
        // is not the guide.
        for (Intent i; (i = nextStarted(again)) != null; )
            assertNotEquals(CoachmarkActivity.class.getName(), String.valueOf(i.getComponent()));
        // btn_top_right_3 opens settings, and lay_btn10 there reopens the guide with is_reshow
        // set.
        main.findViewById(R.id.btn_top_right_3).performClick();
        SettingMainActivity settings = start(SettingMainActivity.class, next(main, SettingMainActivity.class));
        settings.findViewById(R.id.lay_btn10).performClick();
        Intent reshow = next(settings, CoachmarkActivity.class);
        assertTrue(reshow.getBooleanExtra("is_reshow", false));
        guide = start(CoachmarkActivity.class, reshow);
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(4);
        // When the guide is reopened with is_reshow, page 4 shows the start button without its
        // animation, and close finishes the guide.
        assertNull(guide.findViewById(R.id.btn_start).getAnimation());
        guide.findViewById(R.id.btn_close).performClick();
        assertTrue(guide.isFinishing());
    }
}
