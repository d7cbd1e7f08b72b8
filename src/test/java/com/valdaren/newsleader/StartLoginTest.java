package com.valdaren.newsleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.valdaren.newsleader.menu.main.IntroActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, login, main screen, news lists and drawer (J1 to J14). */
public class StartLoginTest extends AppTestBase {

    @Test
    public void launcherShowsIntroThroughTheApplication() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valdaren.newsleader");
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        IntroActivity intro = start(IntroActivity.class, launch);
        assertNotNull(intro.findViewById(android.R.id.content));
        assertEquals(YonhapApplication.class, intro.getApplication().getClass());
    }

    @Test
    public void loginReachesMainScreen() {
        com.valdaren.newsleader.menu.main.MainActivity main = loginToMain();
        assertNotNull(main.findViewById(R.id.tabs));
    }
}
