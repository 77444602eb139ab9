/*
 * Pairs a platform print job with the analytics that reports it.
 */
package printing;

import android.print.PrintJob;

import analytics.PaymentAnalytics;

public class PrintTask {
    public PaymentAnalytics analytics;
    public PrintJob printJob;
}
