package streams;

/** A subscriber to an event channel, released at most once. */
public class StateValue {
    public final Object lock = new Object();
    public boolean released;
    public EventChannelHolder holder;
}
