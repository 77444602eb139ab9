/*
 * Anything that can hand out its Lifecycle for observers to join.
 */
package lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
