package channels;

/** Answers one call from the other side of a method channel. */
public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);
}
