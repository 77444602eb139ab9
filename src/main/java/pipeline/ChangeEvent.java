/*
 * An empty type, one of the changes a Dispatcher is handed.
 */
package pipeline;

public class ChangeEvent {
}
