/*
 * Reads user settings from the default shared preferences, looking up each key from string
 * resources. Numeric settings are stored as strings and parsed on each read, and only the
 * rate-dialog flag is also written here.
 */
package app.joy.voicecalldialer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.joy.voicecalldialer.R;

public class PrefUtils {

    public static boolean isAutoCallEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_auto_call), false);
    }

    /**
     * An unset value falls back to a default resource string. A stored value that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    public static int getDelayBeforeAutoCall(final Context context) {
        final String str = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.key_time_before_call),
                context.getString(R.string.default_auto_call_delay)
        );
        return Integer.parseInt(str);
    }

    /**
     * Defaults to true when never set, as the rate-dialog flag does, while the other flags default
     * to false.
     */
    public static boolean isAutoPickFirstContactEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_auto_pick), true);
    }

    /**
     * Uses the same read-then-parse pattern as the delay, but parses a double, so a non-numeric
     * string also throws here.
     */
    public static double getSearchTolerance(final Context context) {
        final String str = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.key_search_tolerance),
                context.getString(R.string.default_search_tolerance)
        );
        return Double.parseDouble(str);
    }

    public static boolean isShowingDialWindowBeforeCallEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_show_dial_window_before_call),
                false);
    }

    public static boolean isShowingOnlyOneContactResultEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_one_contact),
                false);
    }

    public static boolean showRateDialog(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.key_show_rate_dialog), true);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later showRateDialog call already sees the new value.
     */
    public static void setShowRateDialog(final Context context, final boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_show_rate_dialog), show)
                .apply();
    }
}
