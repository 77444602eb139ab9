/*
 * An empty type held by a TaskState as its holder.
 */
package pipeline;

public class ListenerSet {
}
