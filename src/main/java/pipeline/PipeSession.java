/*
 * Groups a pipeline's session state with the handler thread and the executor that it runs on.
 */
package pipeline;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import presence.PipeSessionState;

public class PipeSession {
    public final PipeSessionState state = new PipeSessionState();
    public HandlerThread thread;
    public Executor executor;
}
