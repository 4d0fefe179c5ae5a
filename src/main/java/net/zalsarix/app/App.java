/*
 * Sets up app-wide static state when the process starts: the application context, the environment
 * flag, and a private SharedPreferences store. It also registers itself to receive every
 * activity's lifecycle callbacks. Static getters expose this state to other code, so they return
 * null until onCreate has run. The navigation URL is read and written through HSettings under one
 * key, with a string resource as the default. The lifecycle callbacks log each transition and
 * track visibility and whether an activity whose class name contains "Billing" is alive.
 */
package net.zalsarix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

import net.zalsarix.app.util.HSettings;
import net.zalsarix.app.util.Log;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static final String ENV_PROD = "prod";
    public static final String ENV_DEV = "dev";
    public static String ENV;
    public static boolean LOG_ENABLED = true;
    private static boolean isAppVisible, isBillingStarted;

    // settings
    private static final String TAG = "App";
    private static Context context;
    private static SharedPreferences settings;
    private static final String PREFS_NAME = "prefrences";
    private static final String PREF_KEY_NAVI_URL = "navi_url";

    public void onCreate() {
        super.onCreate();

        // Kept static so getAppContext and getNaviUrl work from code that has no Context of its
        // own; they depend on this line having run first.
        context = getApplicationContext();
        ENV = ENV_PROD;
        // Because ENV is set to prod just above, this comparison is false and LOG_ENABLED ends up
        // false.
        LOG_ENABLED = ENV_DEV.equals(ENV);
        Log.v(TAG, "onCreate, ENV: " + ENV + ", APP_VERSION: " + BuildConfig.VERSION_NAME + ", INT: " + BuildConfig.VERSION_CODE);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the secondary dex files are loaded before onCreate or
        // any other app class runs.
        MultiDex.install(this);
    }

    public static boolean isDev() {
        // The null check covers calls made before onCreate assigns ENV.
        return ENV != null && ENV.equals(ENV_DEV);
    }

    public static Context getAppContext() {
        return context;
    }

    public static SharedPreferences getSettings() {
        return settings;
    }

    public static String getNaviUrl() {
        // The navigationUrl resource string is passed as the default value for the navi_url key.
        return HSettings.getString(PREF_KEY_NAVI_URL, getAppContext().getString(R.string.navigationUrl));
    }

    public static void setNaviUrl(String url) {
        Log.v(TAG, "setNaviUrl: " + url);
        HSettings.putString(PREF_KEY_NAVI_URL, url);
    }

    public static List<String> getAllNaviUrls() {
        List<String> list = new ArrayList<>();
        list.add(getAppContext().getString(R.string.navigationUrl));
        list.add(getAppContext().getString(R.string.navigationUrlLocal));
        return list;
    }

    public static boolean isAndroidTest() {
        try {
            // Loading succeeds only when Espresso is on the classpath; any Exception, such as
            // ClassNotFoundException, gives false.
            Class.forName("androidx.test.espresso.Espresso");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String name = activity.getClass().getSimpleName();
        Log.v(TAG, "onActivityCreated: " + name);
        // Any simple name containing "Billing" matches, for example "BillingActivity";
        // onActivityDestroyed clears the flag for the same match.
        if (name.contains("Billing")) isBillingStarted = true;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.v(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.v(TAG, "onActivityResumed: " + activity.getClass().getSimpleName());
        isAppVisible = true;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.v(TAG, "onActivityPaused: " + activity.getClass().getSimpleName());
        // When moving between activities, the next one resumes after the current one pauses, so
        // the flag ends true again.
        isAppVisible = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.v(TAG, "onActivityStopped: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Log.v(TAG, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        String name = activity.getClass().getSimpleName();
        Log.v(TAG, "onActivityDestroyed: " + name);
        if (name.contains("Billing")) isBillingStarted = false;
    }
}
