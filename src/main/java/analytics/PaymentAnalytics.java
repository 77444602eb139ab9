/*
 * Turns a print task's outcome into a single log line through the AnalyticsLogger singleton,
 * tagged PaymentAnalytics.
 */
package analytics;

import android.util.Log;

import database.AnalyticsDatabaseHelper;
import logging.AnalyticsLogger;
import printing.PrintTask;

public class PaymentAnalytics {
    public AnalyticsDatabaseHelper databaseHelper;

    /** Writes the outcome of a print task to the log. */
    public void report(PrintTask task, boolean success, String message) {
        // For example, false with "Unable to print" logs "print failed: Unable to print" at WARN,
        // while a null message drops the colon part entirely.
        AnalyticsLogger.getInstance().log(success ? Log.INFO : Log.WARN, "PaymentAnalytics",
                "print " + (success ? "succeeded" : "failed") + (message == null ? "" : ": " + message));
    }
}
