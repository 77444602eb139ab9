/*
 * Whether a collection is running, plus the job that runs it.
 */
package presence;

import java.util.concurrent.atomic.AtomicBoolean;

import jobs.CoroutineJob;

public class CameraIdFlow {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public CoroutineJob job;
}
