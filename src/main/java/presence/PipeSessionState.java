/*
 * Gathers a session's stop flag, presence source, camera id flow and subscriber slot; the first
 * three are final, so they are created with the state and never replaced.
 */
package presence;

import java.util.concurrent.atomic.AtomicBoolean;

import streams.StateValue;

public class PipeSessionState {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final PresenceSource source = new PresenceSource();
    public final CameraIdFlow flow = new CameraIdFlow();
    public final Presence presence = new Presence();

    /** The subscriber, once there is one. */
    public static class Presence {
        public StateValue value;

        /**
         * A null value means no subscriber yet, so callers check this before getValue.
         */
        public boolean isSet() {
            return value != null;
        }

        public StateValue getValue() {
            return value;
        }
    }
}
