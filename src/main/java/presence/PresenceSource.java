/*
 * Presence data: a volatile active flag, a lock object, the current value, a count and the list of
 * entries.
 */
package presence;

import java.util.ArrayList;
import java.util.List;

public class PresenceSource {
    public volatile boolean active;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final List<Object> entries = new ArrayList<>();
}
