/*
 * Keeps observer entries in a plain list, in the order they were added, duplicates included.
 */
package lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {
    public final List<ObserverEntry> observers = new ArrayList<>();

    /** Adds an observer. */
    public void addObserver(ObserverEntry entry) {
        observers.add(entry);
    }
}
