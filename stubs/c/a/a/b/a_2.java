// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.b;

import android.util.Log;

/** The billing library's logger. */
public class a_2 {
    /** Logs a warning. */
    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
