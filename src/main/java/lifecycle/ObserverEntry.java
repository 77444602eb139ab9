/*
 * An immutable record that ties an observer to its owner and an int state, and is kept in a
 * Lifecycle's observer list.
 */
package lifecycle;

public class ObserverEntry {
    public final int state;
    public final LifecycleObserver observer;
    public final LifecycleOwner owner;

    public ObserverEntry(int state, LifecycleObserver observer, LifecycleOwner owner) {
        this.state = state;
        this.observer = observer;
        this.owner = owner;
    }
}
