/*
 * A one-method callback handed a single result of any type.
 */
package callbacks;

public interface PresenceCallback {
    void onResult(Object result);
}
