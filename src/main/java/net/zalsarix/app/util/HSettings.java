package net.zalsarix.app.util;

import net.zalsarix.app.App;

/** String values kept in the app's SharedPreferences (App.getSettings()). */
public class HSettings {
    public static String getString(String key, String defValue) {
        return App.getSettings().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        App.getSettings().edit().putString(key, value).apply();
    }
}
