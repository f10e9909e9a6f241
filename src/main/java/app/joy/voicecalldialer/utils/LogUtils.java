/*
 * Builds prefixed tags within a 23-character limit, from a string or from a class's simple name.
 */
package app.joy.voicecalldialer.utils;

/**
 * Helper class for manipulating log tags. It constructs appropriate log tags
 * for using with {@link android.util.Log} and other logging mechanisms.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "gdg_";

    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(final String str) {
        // The room left for the name is 23 minus 4 = 19 characters, and longer names are cut to
        // 18. A 30-character name gives a 22-character tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static String makeLogTag(final Class clazz) {
        return makeLogTag(clazz.getSimpleName());
    }
}
