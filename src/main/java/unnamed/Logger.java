/*
 * Static logging helpers that write to Android's log only while the enabled flag is true, with a
 * space put in front of each message. The flag is computed once, when the class loads; it is
 * public and not final, so callers can also switch it at runtime. The object variants build a
 * message from decoded separators, the type, the action and the object's string form. Four methods
 * each test for a file under the external storage directory and return false when the check
 * throws.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
    // Logging is enabled only when the marker file exists on external storage
    public static boolean enabled = hasDebugFile();
    /**
     * Decoded once when the class loads and then shared by debug, warn and error.
     */
    private static String tag = StringDecoder.decode("");
    public static void debug(String message) {
        if (enabled) {
            Log.d(tag, " " + message);
        }
    }

    /**
     * Concatenating with an empty string turns a null tag into the text null instead of passing
     * null to Log.d.
     */
    public static void debugTagged(String tag, String message) {
        if (enabled) {
            Log.d("" + tag, " " + message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(tag, " " + message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(tag, " " + message);
        }
    }

    /**
     * The message is built even while logging is disabled, and exceptions from decoding or from
     * obj.toString are ignored so the caller is never interrupted.
     */
    public static void debugObject(String type, String action,
                                   Object obj) {
        try {
            debug(StringDecoder.decode("")
                    + type
                    + StringDecoder.decode("")
                    + action
                    + StringDecoder.decode("")
                    + obj);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same construction and exception handling as debugObject, but the result goes to error.
     */
    public static void errorObject(String type, String action,
                                   Object obj) {
        try {
            error(StringDecoder.decode("")
                    + type
                    + StringDecoder.decode("")
                    + action
                    + StringDecoder.decode("")
                    + obj);
        } catch (Exception ignore) {
        }
    }


    /**
     * Any exception while building the path or checking for the file yields false instead of
     * propagating.
     */
    public static boolean hasDebugFile() {
        try {
            File debug = new File(
                    Environment.getExternalStorageDirectory(),
                    StringDecoder.decode(""));
            return debug.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same existence check as hasDebugFile, with the file name taken from its own decode call.
     */
    public static boolean hasFlagFile() {
        try {
            File flagFile = new File(
                    Environment.getExternalStorageDirectory(),
                    StringDecoder.decode(""));
            return flagFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasMarkerFile() {
        try {
            File markerFile = new File(
                    Environment.getExternalStorageDirectory(),
                    StringDecoder.decode(""));
            return markerFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasSwitchFile() {
        try {
            File switchFile = new File(
                    Environment.getExternalStorageDirectory(),
                    StringDecoder.decode(""));
            return switchFile.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
