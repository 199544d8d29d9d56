/*
 * Launches SplashActivity under Robolectric with different messages stored under scheme_message
 * and checks the single intent it starts: the stored page when allowed, otherwise the home page on
 * BASE_URL.
 */
package com.pelnelix.ventures.pjfbovsfpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.share.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensStoredPageOnceThenHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Stored with the keys WXEntryActivity writes; native false makes src a page relative to
        // BASE_URL.
        SharePU.putString(app, "{\"native\":false,\"src\":\"news.html\",\"paramStr\":\"id=7\"}", "scheme_message", "scheme");

        Intent page = start(launch);
        assertEquals(TMWebActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals(TMServerConfig.BASE_URL + "news.html", page.getStringExtra("url"));
        assertEquals("id=7", page.getStringExtra("param"));
        assertEquals(2, page.getIntExtra("type", 0));
        // The message is removed once read, so the second launch below falls back to BASE_URL.
        assertNull(SharePU.getString(app, "scheme_message", "scheme"));

        assertEquals(TMServerConfig.BASE_URL, start(launch).getStringExtra("url"));
    }

    @Test
    public void storedNativePageOpensItsClass() {
        // SplashActivity is the launcher and so exported, which lets it stand in as the stored
        // page.
        SharePU.putString(app, "{\"native\":true,\"src\":\"" + SplashActivity.class.getName() + "\",\"paramStr\":\"p\"}", "scheme_message", "scheme");
        Intent page = start(new Intent(app, SplashActivity.class));
        assertEquals(SplashActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("p", page.getStringExtra("multi_window_arguments"));
    }

    @Test
    public void storedInnerPageOtherSiteOrBadMessageOpensHome() {
        // LoginActivity isn't exported so src is cleared; the other host fails isServerPage;
        // paramStr as an object makes getAsString throw, landing in the catch. Each case ends on
        // BASE_URL.
        for (String stored : new String[] {"{\"native\":true,\"src\":\"" + LoginActivity.class.getName() + "\"}",
                "{\"native\":false,\"src\":\"https://example.org/a\"}", "{\"native\":false,\"src\":\"a.html\",\"paramStr\":{}}"}) {
            SharePU.putString(app, stored, "scheme_message", "scheme");
            assertEquals(TMServerConfig.BASE_URL, start(new Intent(app, SplashActivity.class)).getStringExtra("url"));
        }
    }

    /**
     * Also checks that SplashActivity finishes itself after starting the page.
     */
    private Intent start(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }
}
