package events;

/** The receiving end of an event channel. */
public interface EventSink {
    void success(Object event);

    void error(String code, String message);
}
