package presence;

import java.util.concurrent.atomic.AtomicBoolean;

public class PipeSessionState {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final PresenceSource source = new PresenceSource();
    public final CameraIdFlow flow = new CameraIdFlow();
    public final Presence presence = new Presence();

    /** The subscriber, once there is one. */
    public static class Presence {
        public Object value;

        public boolean isSet() {
            return value != null;
        }

        public Object getValue() {
            return value;
        }
    }
}
