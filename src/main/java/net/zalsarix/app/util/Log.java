package net.zalsarix.app.util;

import net.zalsarix.app.App;

/** Verbose logging that reaches android.util.Log only while App.LOG_ENABLED is set. */
public class Log {
    public static void v(String tag, String msg) {
        if (App.LOG_ENABLED) android.util.Log.v(tag, msg);
    }
}
