package com.valdaren.newsleader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.LoginActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part for the tests: Robolectric stands for the phone, and the stub backend (stubs/backend)
 * stands for the server. The libraries pick their platform from java.vm.name, which is "Dalvik" on a
 * phone: Retrofit then delivers callbacks on the main thread, as the app's code expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static final StubServer server;

    static {
        System.setProperty("java.vm.name", "Dalvik");
        // A spinner tells its listener once, after layout, as on a phone (by default Robolectric also calls it at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = StubServer.start();
        System.setProperty("newsleader.server", server.baseUrl());
    }

    /** As on a phone, the app runs in a task of its own, started by the launcher. */
    @Before
    public void phoneTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper until the condition holds, letting the network threads work meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the looper and the network settle for a while, for things that should not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The next activity that the given one started, as the phone would start it. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity of the class (any, when null) that the app starts, passing by others such as the coach mark. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted(from)) != null && (cls == null
                || i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName())));
        return i[0];
    }

    /** The page fragment that a pager shows. */
    protected static Fragment current(ViewPager pager) {
        return ((CustomFragmentStatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    /** The list on the selected page of a pager once it shows at least minRows rows of data. */
    protected static ListView shownList(ViewPager pager, int minRows) {
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            Fragment f = current(pager);
            lv[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.listview);
            return lv[0] != null && rows(lv[0]) >= minRows && isData(lv[0]);
        });
        return lv[0];
    }

    protected static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The list shows data, not the loading, empty or failure rows of BaseListFragment. */
    protected static boolean isData(ListView lv) {
        Object a = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        return a != null && !(a instanceof ArrayAdapter) && a.getClass().getEnclosingClass() != BaseListFragment.class;
    }

    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    protected static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** Lets the app's double-tap guards and delayed page switches pass. */
    protected static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the stub server was sent a request containing the part. */
    protected static boolean requested(String part) {
        return server.requests().stream().anyMatch(r -> r.contains(part));
    }

    /** The alert dialog shown last (CustomAlertDialog), or null. */
    protected static AlertDialog latestAlert() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Presses the positive button of the alert shown last. */
    protected static void confirmAlert() {
        waitFor(() -> latestAlert() != null);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A new phone from the launcher through the consent and the push alert, up to the login screen. */
    protected static LoginActivity introToLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valdaren.newsleader");
        IntroActivity intro = start(IntroActivity.class, launch);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_personal_agree).performClick();
        confirmAlert(); // no Play services on the host
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(intro)) != null);
        return start(LoginActivity.class, next[0]);
    }

    /** Logs in on the login screen with the phone that PhoneActivity returns, and opens the main screen. */
    protected static MainActivity login(LoginActivity login, String id, String phone) {
        Intent phoneScreen;
        do {
            phoneScreen = nextStarted(login); // the permission request may come first
        } while (phoneScreen.getComponent() == null);
        shadowOf(login).receiveResult(phoneScreen, Activity.RESULT_OK, new Intent().putExtra("phone", phone));
        ((EditText) login.findViewById(R.id.et_id)).setText(id);
        login.findViewById(R.id.bt_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(login)) != null);
        MainActivity main = start(MainActivity.class, next[0]);
        settle(300);
        return main;
    }

    /** From the launcher to the main screen as user NL1001 of the stub's data. */
    protected static MainActivity loginToMain() {
        return login(introToLogin(), "NL1001", "01012345678");
    }
}
