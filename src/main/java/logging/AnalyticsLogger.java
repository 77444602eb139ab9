/*
 * An eagerly created, process-wide singleton that passes each log call straight to the platform
 * Log at the given priority.
 */
package logging;

import android.util.Log;

public class AnalyticsLogger {
    private static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    public static AnalyticsLogger getInstance() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
