/*
 * An empty type passed as a change to a Dispatcher.
 */
package pipeline;

public class ChangeHandler {
}
