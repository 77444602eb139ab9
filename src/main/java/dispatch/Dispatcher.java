package dispatch;

/** Takes a ChangeHandler or a ChangeEvent. */
public interface Dispatcher {
    void dispatch(Object change);
}
