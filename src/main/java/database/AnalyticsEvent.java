/*
 * One payment event, field for field a row of the PAYMENT_EVENT table.
 */
package database;

public class AnalyticsEvent {
    public String eventId;
    public String environment;
    public String sdkVersion;
    public String releaseVersion;
    public String source;
    public String requestId;
    public String contexts;
    public long timestamp;
}
