/*
 * A job whose cancel records only that it was cancelled.
 */
package jobs;

public class CoroutineJob {
    public boolean cancelled;

    public void cancel(Throwable cause) {
        cancelled = true;
    }
}
