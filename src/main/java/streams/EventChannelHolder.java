package streams;

import java.util.concurrent.atomic.AtomicReference;

import events.EventSink;
import subscriptions.Subscription;

/** The event sink of an event channel, and the subscription that feeds it. */
public class EventChannelHolder {
    public EventSink sink;
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();
}
