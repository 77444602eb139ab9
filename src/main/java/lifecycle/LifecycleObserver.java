/*
 * An empty marker type for anything registered with a lifecycle.
 */
package lifecycle;

public interface LifecycleObserver {
}
