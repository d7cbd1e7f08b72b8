/*
 * Robolectric tests that hand data-only messages straight to the app's messaging service and then
 * check the notifications, badge and activities that follow. push builds a RemoteMessage from
 * key/value pairs and delivers it, and notifications are read back from the shadow
 * NotificationManager. tapLatest replays a tap by pulling the saved intent out of the last
 * notification and starting PushDynamicLinkActivity with it, so every tap test must push first.
 * Most tests log in first; the logged-out test instead checks that the payload is saved and acted
 * on after login. Server-side results, such as the stored token, are read back through the test
 * server.
 */
package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.valdaren.newsleader.badge.BadgePreferences;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.leftmenu.NoticeActivity;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.push.MyFirebaseMessagingService;
import com.valdaren.newsleader.push.PushDynamicLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push notifications and links into the app. */
public class PushTest extends AppTestBase {
    /**
     * Source of each push's message id. JUnit makes a new instance for each test, so ids restart
     * at "m1" in every test.
     */
    private int messageId;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager nm() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a push to the messaging service that the manifest registers, as the phone would. */
    private void push(String... keyValues) {
        // The pre-increment gives the first push "m1" and the next "m2". Repeated payloads
        // therefore still get distinct ids, and the duplicate test still expects one notification,
        // so that skipping cannot rest on this id.
        RemoteMessage.Builder b = new RemoteMessage.Builder("1234567890@fcm.googleapis.com").setMessageId("m" + ++messageId);
        // Arguments are read as key, value pairs. An odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        // Building a fresh service for each push runs its onCreate before onMessageReceived. No
        // field of one service instance carries over to the next push.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    /** The user taps the notification shown last. */
    private static Activity tapLatest() {
        // The shadow's last entry is taken as the most recent post. With no notification the index
        // is -1 and get throws.
        Notification n = shadowOf(nm()).getAllNotifications().get(shadowOf(nm()).getAllNotifications().size() - 1);
        // getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Whatever component the saved intent names, the tap is replayed by starting
        // PushDynamicLinkActivity with its extras.
        return start(PushDynamicLinkActivity.class, tap);
    }

    /** As on a phone, the providers of the manifest are created when the app starts. */
    @Before
    public void phoneProviders() {
        // Acquiring a client for this authority makes Robolectric create the provider registered
        // under it before the test body runs. Closing releases only the client, so the provider
        // stays in place for image loading.
        app().getContentResolver().acquireContentProviderClient("com.valdaren.newsleader.com.squareup.picasso").close();
    }

    @Test
    public void pushShowsNotificationOnChannelWithPictureAndBadge() {
        loginToMain();
        // The image URL points at the test server, so the picture download is served locally.
        // Every value is a string, as RemoteMessage data requires.
        push("push_type", "CONTENT", "noti_title", "속보", "noti_contents", "국회 예산안 통과", "news_cid", "A0001",
                "image", server.baseUrl() + "/img/a0001.jpg", "push_send_date", "2024-05-01 10:00:00");
        List<Notification> shown = shadowOf(nm()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        // The channel is looked up through the id stored on the notification, so the post fails
        // this check if the channel was never created.
        assertNotNull(nm().getNotificationChannel(n.getChannelId()));
        assertEquals("속보", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("국회 예산안 통과", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shadowOf(Looper.getMainLooper()).idle(); // the picture starts loading
        System.gc(); // a collection meanwhile must not lose it
        // The list still holds one entry, so the picture arrives by updating that notification,
        // not by adding a second one.
        waitFor(() -> shadowOf(nm()).getAllNotifications().get(0).extras.containsKey(Notification.EXTRA_PICTURE));
        // A single push raises the stored badge count from zero to one.
        assertEquals(1, BadgePreferences.getBadgeCount(app()));
        // findFirst().get() throws NoSuchElementException if no broadcast with this action was
        // sent.
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().get();
        assertEquals(1, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void duplicatePushIsSkippedAndAtMostEightAreShown() {
        // Same type, notice_seq and send date as the next push; only the message id differs.
        push("push_type", "NOTICE", "noti_title", "공지", "notice_seq", "3", "push_send_date", "2024-05-01 10:00:00");
        push("push_type", "NOTICE", "noti_title", "공지", "notice_seq", "3", "push_send_date", "2024-05-01 10:00:00");
        // Two identical payloads leave one active notification.
        assertEquals(1, nm().getActiveNotifications().length);
        // Pushes for A0001 to A0008, with send times one minute apart. None carries noti_contents.
        for (int i = 1; i <= 8; i++)
            push("push_type", "CONTENT", "noti_title", "기사 " + i, "news_cid", "A000" + i, "push_send_date", "2024-05-01 10:0" + i + ":00");
        // Nine notifications were posted but only eight stay active.
        assertEquals(8, nm().getActiveNotifications().length);
        // The content pushes have no noti_contents, yet EXTRA_TEXT of every survivor starts with
        // the article title prefix. So each survivor shows its title as text, and the notice is
        // the one removed.
        for (StatusBarNotification s : nm().getActiveNotifications()) // the oldest went
            assertTrue(s.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("기사"));
    }

    @Test
    public void tapContentPushOpensViewer() {
        loginToMain();
        // Logged in, so the tap goes straight to the article rather than through the intro.
        push("push_type", "CONTENT", "noti_title", "속보", "noti_contents", "국회 예산안 통과", "news_cid", "A0001");
        Activity pushActivity = tapLatest();
        Intent viewer = next(pushActivity, WebViewPagerActivity.class);
        // The viewer URL is built from the server base, a fixed appcode and the news_cid of the
        // push.
        assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=A0001", viewer.getStringExtra("url"));
        // The link activity only forwards and then finishes itself.
        assertTrue(pushActivity.isFinishing());
    }

    @Test
    public void tapNoticePushOpensNotice() {
        loginToMain();
        push("push_type", "NOTICE", "noti_title", "공지", "noti_contents", "서비스 점검 안내", "notice_seq", "3");
        // The tap leads from the link activity to NoticeActivity, which is then started to follow
        // its next hop.
        NoticeActivity notice = start(NoticeActivity.class, next(tapLatest(), NoticeActivity.class));
        // notice_seq from the payload becomes the seq parameter of the notice page URL.
        assertEquals(server.baseUrl() + "/page/notice?seq=3", next(notice, WebViewPagerActivity.class).getStringExtra("url"));
    }

    @Test
    public void tapCommentPushOpensAnswer() {
        loginToMain();
        push("push_type", "COMMENT", "noti_title", "답변", "noti_contents", "문의에 답변이 등록되었습니다.", "comment_seq", "1");
        // comment_seq routes the tap to SuggestionActivity.
        SuggestionActivity suggestion = start(SuggestionActivity.class, next(tapLatest(), SuggestionActivity.class));
        // Polls until the answer list exists and is shown, because it appears only after the
        // answer data loads.
        waitFor(() -> {
            View answer = suggestion.findViewById(R.id.lv_answer);
            return answer != null && answer.isShown();
        });
    }

    @Test
    public void tapPushLoggedOutGoesThroughLoginToNotice() {
        // No login here, so the app has no session when the tap arrives.
        push("push_type", "NOTICE", "noti_title", "공지", "noti_contents", "서비스 점검 안내", "notice_seq", "3");
        // Without a session the tap restarts the app at IntroActivity with ACTION_MAIN instead of
        // opening the notice.
        Intent restart = next(tapLatest(), IntroActivity.class);
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        // The payload is kept as JSON under save_push_data. A substring check on one key/value
        // pair avoids depending on key order.
        assertTrue(((String) SharedData.getSharedData(app(), "save_push_data", "")).contains("\"notice_seq\":\"3\""));
        // After a normal login, the main screen acts on the saved payload and opens the notice by
        // itself.
        MainActivity main = loginToMain();
        NoticeActivity notice = start(NoticeActivity.class, next(main, NoticeActivity.class));
        assertEquals(server.baseUrl() + "/page/notice?seq=3", next(notice, WebViewPagerActivity.class).getStringExtra("url"));
    }

    @Test
    public void linksOpenViewer() {
        loginToMain();
        // Both a custom-scheme link and an https link must reach the same article.
        for (String link : new String[]{"ynanewsleader://view/A0002", "https://app.news.example/cid/A0002"}) {
            // CATEGORY_BROWSABLE is added, as a browser does, so only manifest filters that accept
            // browser links match.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            // Resolution runs through the package manager, so this checks the manifest's intent
            // filters, not just the activity code.
            ResolveInfo ri = app().getPackageManager().resolveActivity(view, 0);
            assertEquals(PushDynamicLinkActivity.class.getName(), ri.activityInfo.name);
            // The path segment after "view" or "cid" becomes the cid of the viewer URL.
            Intent viewer = next(start(PushDynamicLinkActivity.class, view), WebViewPagerActivity.class);
            assertEquals(server.baseUrl() + "/view?appcode=AND_PHONE_MNL_KR&cid=A0002", viewer.getStringExtra("url"));
        }
    }

    @Test
    public void badLinkPathShowsLinkError() {
        // Started without logging in. The path "abc" is refused, while "A0002" in the link test is
        // accepted.
        Activity a = start(PushDynamicLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ynanewsleader://view/abc")));
        assertEquals("LINK ERROR..", ShadowToast.getTextOfLatestToast());
        // After the error toast the activity finishes instead of forwarding.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newTokenIsSavedAndSentAtLogin() throws Exception {
        // The lookup is limited to this package and the messaging action, so it finds the service
        // the manifest registers for this event.
        List<ResolveInfo> services = app().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName()), 0);
        // Exactly one registered service is expected, so the class used below is unambiguous.
        assertEquals(1, services.size());
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        ((com.google.firebase.messaging.FirebaseMessagingService) Robolectric.buildService(cls).create().get()).onNewToken("tok-57");
        loginToMain();
        // The token saved earlier must travel with the login request; the test server stores it
        // for user 1001 under LOGIN_TOKENID.
        assertEquals("tok-57", server.user(1001).get("LOGIN_TOKENID").getAsString());
    }
}
