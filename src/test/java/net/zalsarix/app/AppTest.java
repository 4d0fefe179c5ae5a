/*
 * Robolectric tests for App that check the application type and ENV switching, the navigation
 * URL's resource fallback and its storage in settings, lifecycle logging gated by LOG_ENABLED, and
 * the billing and visibility flags. The tests change static App fields (ENV, LOG_ENABLED) that
 * later tests also see.
 */
package net.zalsarix.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The test expects creating this activity to set isBillingStarted, while PlainActivity leaves
     * that flag unchanged.
     */
    public static class BillingActivity extends Activity {}
    public static class PlainActivity extends Activity {}

    /**
     * Reads a private static boolean of App by reflection and throws if no field has that name.
     */
    private static boolean flag(String name) throws Exception {
        Field f = App.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    @Test
    public void startsAsAppInProd() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(App.ENV_PROD, App.ENV);
        assertFalse(App.isDev());
        App.ENV = App.ENV_DEV;
        assertTrue(App.isDev());
        // A null ENV counts as not dev.
        App.ENV = null;
        assertFalse(App.isDev());
        assertFalse(App.isAndroidTest());
    }

    @Test
    public void naviUrlFallsBackThenStores() {
        Context c = App.getAppContext();
        String url = c.getString(R.string.navigationUrl);
        assertEquals(url, App.getNaviUrl());
        // The stored value takes precedence over the resource default and is saved under the key
        // "navi_url".
        App.setNaviUrl("https://www.example.com/other");
        assertEquals("https://www.example.com/other", App.getNaviUrl());
        assertEquals("https://www.example.com/other", App.getSettings().getString("navi_url", null));
        // The list comes from resources and does not include the stored URL.
        assertEquals(Arrays.asList(url, c.getString(R.string.navigationUrlLocal)), App.getAllNaviUrls());
    }

    @Test
    public void logsLifecycleOnlyWhenEnabled() {
        // With logging off, create, start and resume log nothing under the tag "App".
        Robolectric.buildActivity(PlainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("App").isEmpty());
        App.LOG_ENABLED = true;
        Robolectric.buildActivity(PlainActivity.class).setup().pause().stop().destroy();
        App.LOG_ENABLED = false;
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("App")) logged.add(item.msg);
        assertEquals(Arrays.asList("onActivityCreated: PlainActivity", "onActivityStarted: PlainActivity",
                "onActivityResumed: PlainActivity", "onActivityPaused: PlainActivity",
                "onActivityStopped: PlainActivity", "onActivityDestroyed: PlainActivity"), logged);
    }

    @Test
    public void tracksBillingAndVisibility() throws Exception {
        ActivityController<BillingActivity> billing = Robolectric.buildActivity(BillingActivity.class).create();
        assertTrue(flag("isBillingStarted"));
        // Creating and destroying an activity that is not a billing activity leaves the flag set.
        Robolectric.buildActivity(PlainActivity.class).create().destroy();
        assertTrue(flag("isBillingStarted"));
        billing.start().resume();
        assertTrue(flag("isAppVisible"));
        // Pausing alone is enough to clear visibility.
        billing.pause();
        assertFalse(flag("isAppVisible"));
        billing.stop().destroy();
        assertFalse(flag("isBillingStarted"));
    }
}
