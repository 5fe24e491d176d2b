// A small stand-in for Vitamio's io.vov.vitamio.utils.Log, written for this project.
package io.vov.vitamio.utils;

/**
 * Error logging with a format string. With args the text is String.format(format, args); a
 * format that does not fit the args is logged as it is.
 */
public class Log {

    private static final String TAG = "Vitamio";

    public static void e(String format, Object... args) {
        String text = String.valueOf(format);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (java.util.IllegalFormatException e) {
                // keep the raw text
            }
        }
        android.util.Log.e(TAG, text);
    }
}
