package logs;

import android.util.Log;

import logging.AnalyticsLogger;

public final class LogHelper {
    /** Appends the exception's message to the builder and logs it as an error. */
    public static void log(Exception exception, StringBuilder message, AnalyticsLogger logger, String tag) {
        logger.log(Log.ERROR, tag, message.append(exception.getMessage()).toString());
    }
}
