/*
 * Records being unsubscribed; calling unsubscribe again changes nothing.
 */
package subscriptions;

public class Subscription {
    public boolean unsubscribed;

    public void unsubscribe() {
        unsubscribed = true;
    }
}
